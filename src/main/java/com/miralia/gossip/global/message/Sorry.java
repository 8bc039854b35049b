/*
 * Plain message with no payload, not a setup message, that answers a request negatively under the
 * SORRY identifier.
 */
package com.miralia.gossip.global.message;

import com.miralia.agent.MessageIdentifier;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.message.AbstractMessage;

public class Sorry extends AbstractMessage {

	public String toString() {
		return "Sorry, haven't got one.";
	}

	public MessageIdentifier getIdentifier() {
		return GossipMessageIdentifiers.SORRY;
	}

	public Sorry(MessageReceiver to) {
		super(to);
	}

}
