/* Stand-in for com.miralia.agent.message.End, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.message;

import com.miralia.agent.MessageIdentifier;
import com.miralia.agent.MessageReceiver;

/** Ends a conversation. */
public class End extends AbstractMessage {
	public End(MessageReceiver sender) {
		super(sender);
	}

	public MessageIdentifier getIdentifier() {
		return AgentMessageIdentifiers.END;
	}
}
