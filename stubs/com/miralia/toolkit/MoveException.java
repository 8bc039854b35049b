/* Stand-in for com.miralia.toolkit.MoveException, from the maker's agent toolkit (not served by any registry). */
package com.miralia.toolkit;

/** A move to another place failed. */
public class MoveException extends Exception {
	public MoveException(String message) {
		super(message);
	}
}
