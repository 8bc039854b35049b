/*
 * Reaction that always leads to the state fixed at construction and ignores the reference object.
 */
package com.miralia.gossip.homeplatform.conversation;

class SimpleReaction extends Reaction {
	
	ConversationState nextState;
		
	public ConversationState nextState(Object reference) {
		return nextState;
	}

	SimpleReaction(String text, ConversationState nextState) {
		this.text = text;
		this.nextState = nextState;
	}
}
