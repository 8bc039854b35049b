/* Stand-in for com.miralia.agent.Agent, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

/** An agent: it has an identity, an owner, and the room it is in. */
public interface Agent {
	AgentID getAgentID();

	AgentID getID();

	OwnerID getOwnerID();

	/** The room the agent is in, or null while it travels. */
	Room getCurrentRoom();
}
