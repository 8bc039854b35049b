/*
 * Base state of a conversation: it carries the agent's text and lists the reactions offered to the
 * user.
 */
package com.miralia.gossip.homeplatform.conversation;

import java.util.Vector;

public abstract class ConversationState {
	String text;
	abstract Vector getReactions();
	
	abstract ConversationState getNextState(Reaction reaction, Object reference);

	String getAgentText() {
		return text;
	}
}
