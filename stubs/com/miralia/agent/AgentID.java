/* Stand-in for com.miralia.agent.AgentID, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

import java.io.Serializable;
import java.util.UUID;

/** The identity of an agent: its name, which may change, its owner and a key that never changes. */
public class AgentID implements Identity, Serializable, Cloneable {
	private final String key = UUID.randomUUID().toString();
	private String name;
	private final OwnerID ownerID;

	public AgentID(String name, OwnerID ownerID) {
		this.name = name;
		this.ownerID = ownerID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public OwnerID getOwnerID() {
		return ownerID;
	}

	public boolean equals(Object o) {
		return o instanceof AgentID && ((AgentID) o).key.equals(key);
	}

	public int hashCode() {
		return key.hashCode();
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	public String toString() {
		return ownerID + "'s " + name;
	}
}
