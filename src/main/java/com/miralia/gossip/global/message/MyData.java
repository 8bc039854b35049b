/*
 * Reply message that delivers a piece of data together with a string naming its type, such as the
 * URL or LOCATION constants. getType and getDataType return the same field, and the data is held
 * as Object, so a receiver casts it according to that type.
 */
package com.miralia.gossip.global.message;

import com.miralia.agent.MessageIdentifier;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.message.AbstractMessage;

public class MyData extends AbstractMessage {

	public static final String URL = "URL";
	public static final String LOCATION = "Location";

	private final String type;
	private final Object data;

	public String getType() {
		return type;
	}

	public String getDataType() {
		return type;
	}

	public Object getData() {
		return this.data;
	}

	public String toString() {
		return "Here it is, a nice " + type;
	}

	public MessageIdentifier getIdentifier() {
		return GossipMessageIdentifiers.MY_DATA;
	}

	public MyData(MessageReceiver to, String type, Object data) {
		super(to);
		this.type = type;
		this.data = data;
	}

}
