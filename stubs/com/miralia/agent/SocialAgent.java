/* Stand-in for com.miralia.agent.SocialAgent, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

/** An agent that talks to other agents with messages. */
public interface SocialAgent extends Agent {
}
