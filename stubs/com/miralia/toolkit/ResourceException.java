/* Stand-in for com.miralia.toolkit.ResourceException, from the maker's agent toolkit (not served by any registry). */
package com.miralia.toolkit;

/** A room's resource could not be used. */
public class ResourceException extends Exception {
	public ResourceException(String message) {
		super(message);
	}
}
