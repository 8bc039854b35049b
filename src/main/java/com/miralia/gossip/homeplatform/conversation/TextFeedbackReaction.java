package com.miralia.gossip.homeplatform.conversation;

abstract class TextFeedbackReaction extends Reaction {
	String text;
	void setTypedText(String text) {
		this.text = text;
	}
	String getTypedText() {
		return text;
	}
}
