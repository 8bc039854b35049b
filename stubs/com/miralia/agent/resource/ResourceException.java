/* Stand-in for com.miralia.agent.resource.ResourceException, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.resource;

/** A resource could not do what was asked. */
public class ResourceException extends Exception {
	public ResourceException(String message) {
		super(message);
	}
}
