/*
 * Conversation-setup message that suggests another agent to its recipient as a conversation
 * partner. The partner is fixed at construction, and its ID name appears in the readable text sent
 * under FOUND_PARTNER.
 */
package com.miralia.gossip.global.message;

import com.miralia.agent.MessageIdentifier;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.message.SetupConversationMessage;

public class FoundPartner extends SetupConversationMessage {

	private final MessageReceiver partner;

	public MessageReceiver getPartner() {
		return this.partner;
	}

	public String toString() {
		return "Why don't you talk to " + partner.getID().getName() + "?";
	}

	public MessageIdentifier getIdentifier() {
		return GossipMessageIdentifiers.FOUND_PARTNER;
	}

	public FoundPartner(MessageReceiver to, MessageReceiver partner) {
		super(to);
		this.partner = partner;
	}

}
