/*
 * Plain message with no payload that prompts the recipient to ask for something. It carries only
 * its addressee and the WANT_REQUEST identifier.
 */
package com.miralia.gossip.global.message;

import com.miralia.agent.MessageIdentifier;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.message.AbstractMessage;

public class WantRequest extends AbstractMessage {

	public String toString() {
		return "Come on, ask me something!";
	}

	public MessageIdentifier getIdentifier() {
		return GossipMessageIdentifiers.WANT_REQUEST;
	}

	public WantRequest(MessageReceiver to) {
		super(to);
	}

}
