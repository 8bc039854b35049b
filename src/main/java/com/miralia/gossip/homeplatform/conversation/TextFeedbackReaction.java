/*
 * Reaction that also stores a free-text string, set and read through its accessors.
 */
package com.miralia.gossip.homeplatform.conversation;

abstract class TextFeedbackReaction extends Reaction {
	String typedText;
	void setTypedText(String text) {
		this.typedText = text;
	}
	String getTypedText() {
		return typedText;
	}
}
