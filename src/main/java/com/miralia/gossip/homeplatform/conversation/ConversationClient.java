/*
 * Base for front ends that show a state's text and reactions and return the chosen reaction; react
 * lets a client push a reaction to its conversation directly.
 */
package com.miralia.gossip.homeplatform.conversation;

import java.util.Vector;

abstract class ConversationClient {
	
	Conversation conversation;

	abstract Reaction presentReactions(String text, Vector reactions);
	
	void react(Reaction reaction) {
		conversation.handleReaction(reaction);
	}
	
	ConversationClient(Conversation conversation) {
		this.conversation = conversation;
	}
	
}
