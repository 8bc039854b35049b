/*
 * Request message asking the recipient for data of a named type, such as the URL or LOCATION
 * constants, whose strings match those in MyData. getType and getDataType both return that same
 * string.
 */
package com.miralia.gossip.global.message;

import com.miralia.agent.MessageIdentifier;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.message.AbstractMessage;

public class WantData extends AbstractMessage {

	public static final String URL = "URL";
	public static final String LOCATION = "Location";

	private String type;

	public String getType() {
		return type;
	}

	public String getDataType() {
		return type;
	}

	public String toString() {
		return "Can I have a " + type + "?";
	}

	public MessageIdentifier getIdentifier() {
		return GossipMessageIdentifiers.WANT_DATA;
	}

	public WantData(MessageReceiver to, String type) {
		super(to);
		this.type = type;
	}

}
