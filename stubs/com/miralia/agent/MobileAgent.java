/* Stand-in for com.miralia.agent.MobileAgent, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

/** An agent that can be asked to move on. */
public interface MobileAgent extends Agent {
	/** @throws Refusal when the agent does not want to move now */
	void requestMove() throws Refusal;
}
