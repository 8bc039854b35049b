/* Stand-in for com.miralia.agent.message.SetupConversationMessage, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.message;

import com.miralia.agent.MessageReceiver;

/** A message that arranges a conversation rather than taking part in one. */
public abstract class SetupConversationMessage extends AbstractMessage {
	public SetupConversationMessage(MessageReceiver sender) {
		super(sender);
	}
}
