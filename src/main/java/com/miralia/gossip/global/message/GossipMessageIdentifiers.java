/*
 * Declares the identifiers for the gossip message types, each built once through
 * MessageIdentifier.getNewInstance with its own name, alongside the identifiers inherited from the
 * agent interface. Most message classes in this package return one of these from getIdentifier.
 */
package com.miralia.gossip.global.message;

import com.miralia.agent.MessageIdentifier;
import com.miralia.agent.message.AgentMessageIdentifiers;

public interface GossipMessageIdentifiers extends AgentMessageIdentifiers {

	MessageIdentifier MY_BUSINESS_CARD = MessageIdentifier.getNewInstance("MyBusinessCard");

	MessageIdentifier FOUND_PARTNER = MessageIdentifier.getNewInstance("FoundPartner");
	MessageIdentifier NOT_INTERESTED = MessageIdentifier.getNewInstance("NotInterested");
	MessageIdentifier LETS_TALK = MessageIdentifier.getNewInstance("LetsTalk");
	MessageIdentifier WANT_DATA = MessageIdentifier.getNewInstance("WantData");
	MessageIdentifier MY_DATA = MessageIdentifier.getNewInstance("MyData");
	MessageIdentifier WANT_REQUEST = MessageIdentifier.getNewInstance("WantRequest");
	MessageIdentifier SORRY = MessageIdentifier.getNewInstance("Sorry");
}
