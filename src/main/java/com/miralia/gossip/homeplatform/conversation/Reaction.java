/*
 * Base for user choices: it has display text and decides which state follows, given the
 * conversation's reference.
 */
package com.miralia.gossip.homeplatform.conversation;

public abstract class Reaction {
	String text;
	String getText() {
		return text;
	}
	
	abstract ConversationState nextState(Object reference);

	Reaction() {
	}
	
	Reaction(String text) {
		this.text = text;
	}
}
