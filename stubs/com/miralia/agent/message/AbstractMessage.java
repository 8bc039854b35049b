/* Stand-in for com.miralia.agent.message.AbstractMessage, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.message;

import com.miralia.agent.Message;
import com.miralia.agent.MessageReceiver;

/** A message made by its sender, who then addresses it with setReceiver. */
public abstract class AbstractMessage implements Message {
	private final MessageReceiver sender;
	private MessageReceiver receiver;

	public AbstractMessage(MessageReceiver sender) {
		this.sender = sender;
	}

	/** The name of its identifier. */
	public String getType() {
		return String.valueOf(getIdentifier());
	}

	public MessageReceiver getSender() {
		return sender;
	}

	public MessageReceiver getReceiver() {
		return receiver;
	}

	public void setReceiver(MessageReceiver receiver) {
		this.receiver = receiver;
	}
}
