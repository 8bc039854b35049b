/*
 * Conversation-setup message that delivers a BusinessCard to its recipient under the
 * MY_BUSINESS_CARD identifier. The card is fixed at construction, and toString builds its readable
 * text from the card's demand profile.
 */
package com.miralia.gossip.global.message;

import com.miralia.agent.MessageIdentifier;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.message.SetupConversationMessage;
import com.miralia.gossip.global.BusinessCard;

public class MyBusinessCard extends SetupConversationMessage {

	private final BusinessCard businessCard;

	public BusinessCard getBusinessCard() {
		return businessCard;
	}

	public String toString() {
		return "Joe, fix me conversation about " + businessCard.getDemandProfile() + ".";
	}

	public MessageIdentifier getIdentifier() {
		return GossipMessageIdentifiers.MY_BUSINESS_CARD;
	}

	public MyBusinessCard(MessageReceiver to, BusinessCard businessCard) {
		super(to);
		this.businessCard = businessCard;
	}

}
