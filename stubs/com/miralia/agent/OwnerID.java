/* Stand-in for com.miralia.agent.OwnerID, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

import java.io.Serializable;
import java.util.UUID;

/** The identity of an owner: a name that may change, and a key that never does. */
public class OwnerID implements Identity, Serializable {
	private final String key = UUID.randomUUID().toString();
	private String name;

	OwnerID(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean equals(Object o) {
		return o instanceof OwnerID && ((OwnerID) o).key.equals(key);
	}

	public int hashCode() {
		return key.hashCode();
	}

	public String toString() {
		return name;
	}
}
