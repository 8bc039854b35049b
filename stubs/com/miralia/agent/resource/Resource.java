/* Part of the stand-in for the maker's agent platform (not served by any registry): the base of a room's resources. */
package com.miralia.agent.resource;

import java.io.Serializable;

/** A named service of a room; agents use it through its view. */
public abstract class Resource implements Serializable {
	private final String name;

	protected Resource(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** What an agent may use: the resource itself when it is a view, else nothing. */
	public ResourceView getView() {
		return this instanceof ResourceView ? (ResourceView) this : null;
	}
}
