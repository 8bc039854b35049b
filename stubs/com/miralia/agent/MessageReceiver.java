/* Stand-in for com.miralia.agent.MessageReceiver, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

/** Something that messages can be sent to: an agent, or a facilitating agent of a room. */
public interface MessageReceiver {
	AgentID getID();

	/** Whether messages still reach it. */
	boolean isValid();

	void receiveMessage(Message message);
}
