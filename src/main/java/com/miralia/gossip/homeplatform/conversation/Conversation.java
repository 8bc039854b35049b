/*
 * Runs a menu dialogue as a state machine. The current state supplies text and reactions, the
 * client returns one reaction, and that reaction's nextState, given the shared reference object,
 * becomes the current state. The loop in startConversation never returns; only the client can end
 * the run. main wires three demo states into a cycle.
 */
package com.miralia.gossip.homeplatform.conversation;

import java.util.Vector;

public class Conversation {
	
	ConversationClient conversationClient;
	
	/**
	 * Defaults to a fresh Object so reactions never receive null unless setReference passes null.
	 */
	Object reference = new Object();
	
	ConversationState currentState;
	
	void setConversationClient(ConversationClient client) {
		this.conversationClient = client;
	}
	
	/**
	 * Asks the reaction itself; the current state's own getNextState is not consulted.
	 */
	ConversationState getNextState(Reaction reaction, Object ref) {
		return reaction.nextState(ref);
		
	}
	
	String getAgentText() {
		return currentState.getAgentText();
	}
	
	Vector getReactions() {
		return currentState.getReactions();
	}

	void setReference(Object ref) {
		reference = ref;
	}

	void handleReaction(Reaction reaction) {
		currentState = getNextState(reaction, reference);
	}

	/**
	 * setConversationClient must be called first, or the first pass of the loop throws
	 * NullPointerException.
	 */
	void startConversation(ConversationState state) {
		currentState = state;
		while (true) {
			handleReaction(conversationClient.presentReactions(getAgentText(), getReactions()));
		}

	}
	
	public static void main(String[] args) {
		final SelectOne s1 = new SelectOne("Een");
		final SelectOne s2 = new SelectOne("Twee");
		final SelectOne s3 = new SelectOne("Drie");
		
		s1.addReactions(new Reaction[] {
				new SimpleReaction("to s2", s2),
				new SimpleReaction("to s3", s3)
			});

		s2.addReactions(new Reaction[] {
				new SimpleReaction("to s1", s1),
				new SimpleReaction("to s3", s3)
			});
		
		s3.addReactions(new Reaction[] {
				new SimpleReaction("to s1", s1),
				new SimpleReaction("to s2", s2),
				new Reaction("bijzonder") {
					// Uses the reference object and then always returns to s1.
					ConversationState nextState(Object ref) {
						System.out.println("ik doe nu iets met "+ref);
						return s1;
					}
				}
			});
		
				Conversation conversation = new Conversation();
		
		// The client holds the conversation and the conversation holds the client, a two-way link
		// needed before starting.
		conversation.setConversationClient(new TextConversationClient(conversation));
		
		conversation.startConversation(s1);
		
	}

	Conversation() {
	}
}
