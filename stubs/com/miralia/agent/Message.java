/* Stand-in for com.miralia.agent.Message, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

import java.io.Serializable;

/** A message from one agent to another. */
public interface Message extends Serializable {
	MessageIdentifier getIdentifier();

	String getType();

	MessageReceiver getSender();

	MessageReceiver getReceiver();

	void setReceiver(MessageReceiver receiver);
}
