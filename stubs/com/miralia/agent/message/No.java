/* Stand-in for com.miralia.agent.message.No, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.message;

import com.miralia.agent.MessageIdentifier;
import com.miralia.agent.MessageReceiver;

/** Declines a proposal. */
public class No extends AbstractMessage {
	public No(MessageReceiver sender) {
		super(sender);
	}

	public MessageIdentifier getIdentifier() {
		return AgentMessageIdentifiers.NO;
	}
}
