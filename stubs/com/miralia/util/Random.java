/* Stand-in for com.miralia.util.Random, from the maker's utility library (not served by any registry). */
package com.miralia.util;

/** Shared random numbers. */
public class Random {
	private static final java.util.Random random = new java.util.Random();

	/** A random int from 0 up to, not including, bound (0 when bound is not positive). */
	public static int Integer(int bound) {
		return bound > 0 ? random.nextInt(bound) : 0;
	}
}
