/* Stand-in for com.miralia.agent.Owner, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

import java.io.Serializable;

/** The user who owns agents, with the key pair that would sign them. */
public class Owner implements Serializable {
	private final OwnerID ownerID;
	private final byte[] privateKey;
	private final byte[] publicKey;

	public Owner(String name, byte[] privateKey, byte[] publicKey) {
		this.ownerID = new OwnerID(name);
		this.privateKey = privateKey;
		this.publicKey = publicKey;
	}

	/** An owner without keys. */
	public Owner(String name) {
		this(name, null, null);
	}

	public OwnerID getOwnerID() {
		return ownerID;
	}
}
