/*
 * Conversation-setup message that announces what the sender offers, its supply profile, and what
 * it wants to learn about, its demand profile, both Matchable values fixed at construction. Unlike
 * the other setup messages here, it uses the MY_PROFILE identifier from the generic agent
 * identifiers rather than a gossip-specific one.
 */
package com.miralia.gossip.global.message;

import com.miralia.agent.MessageIdentifier;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.message.AgentMessageIdentifiers;
import com.miralia.agent.message.SetupConversationMessage;
import com.miralia.agent.trade.Matchable;

public class MyProfile extends SetupConversationMessage {

	private final Matchable demandProfile;
	private final Matchable supplyProfile;

	public Matchable getDemandProfile() {
		return this.demandProfile;
	}

	public Matchable getSupplyProfile() {
		return this.supplyProfile;
	}

	public String toString() {
		return "Hi! I'm all about " + supplyProfile + ". I'd like to know more about" + demandProfile + ".";
	}

	public MessageIdentifier getIdentifier() {
		return AgentMessageIdentifiers.MY_PROFILE;
	}

	public MyProfile(MessageReceiver to, Matchable demandProfile, Matchable supplyProfile) {
		super(to);
		this.demandProfile = demandProfile;
		this.supplyProfile = supplyProfile;
	}

}
