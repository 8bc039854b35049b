/* Stand-in for com.miralia.agent.event.AgentEventSource, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.event;

/** An agent that tells its listeners what happens to it. */
public interface AgentEventSource {
	void addAgentListener(AgentListener listener);

	void removeAgentListener(AgentListener listener);
}
