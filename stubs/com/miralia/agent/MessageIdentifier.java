/* Stand-in for com.miralia.agent.MessageIdentifier, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

import java.io.Serializable;

/** The kind of a message. Identifiers are equal when their names are, on any platform. */
public class MessageIdentifier implements Serializable {
	private final String name;

	private MessageIdentifier(String name) {
		this.name = name;
	}

	public static MessageIdentifier getNewInstance(String name) {
		return new MessageIdentifier(name);
	}

	public boolean equals(Object o) {
		return o instanceof MessageIdentifier && ((MessageIdentifier) o).name.equals(name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
