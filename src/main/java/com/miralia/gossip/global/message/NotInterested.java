/*
 * Conversation-setup message with no payload that declines a conversation. It carries only its
 * addressee and the NOT_INTERESTED identifier.
 */
package com.miralia.gossip.global.message;

import com.miralia.agent.MessageIdentifier;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.message.SetupConversationMessage;

public class NotInterested extends SetupConversationMessage {

	public String toString() {
		return "I don't wish to talk to you.";
	}

	public MessageIdentifier getIdentifier() {
		return GossipMessageIdentifiers.NOT_INTERESTED;
	}

	public NotInterested(MessageReceiver to) {
		super(to);
	}

}
