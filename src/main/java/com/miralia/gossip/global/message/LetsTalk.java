/*
 * Conversation-setup message with no payload that invites the recipient to speak. It carries only
 * its addressee and the LETS_TALK identifier.
 */
package com.miralia.gossip.global.message;

import com.miralia.agent.MessageIdentifier;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.message.SetupConversationMessage;

public class LetsTalk extends SetupConversationMessage {

	public String toString() {
		return "So, what do you have to say?";
	}

	public MessageIdentifier getIdentifier() {
		return GossipMessageIdentifiers.LETS_TALK;
	}

	public LetsTalk(MessageReceiver to) {
		super(to);
	}

}
