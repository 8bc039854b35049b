/*
 * State that offers an ordered list of reactions and lets the chosen reaction decide the next
 * state. Reactions can be added one by one, from an array, or through the constructor.
 */
package com.miralia.gossip.homeplatform.conversation;

import java.util.Vector;

public class SelectOne extends ConversationState {
	
	private Vector reactions = new Vector();
	
	void addReaction(Reaction reaction) {
		reactions.add(reaction);
	}
	
	void addReactions(Reaction[] reactions) {
		for ( int i = 0; i < reactions.length; i++) {
			addReaction(reactions[i]);
		}
	}
	
	/**
	 * Returns the live list, so its order is the order clients number the choices in.
	 */
	Vector getReactions() {
		return reactions;
	}
	
	ConversationState getNextState(Reaction reaction, Object reference) {
		return reaction.nextState(reference);
	}

	/**
	 * Without arguments the prompt text is "select one".
	 */
	public SelectOne () {
		text = "select one";
	}
	
	public SelectOne (String text, Reaction[] reactions) {
		// Reactions are appended in array order, which sets their menu numbers.
		for ( int i = 0; i < reactions.length; i++) {
			addReaction(reactions[i]);
		}
		this.text = text;
	}
	
	public SelectOne(String text) {
		this.text = text;
	}
}
