/* Stand-in for com.miralia.util.programming.Invariant, from the maker's utility library (not served by any registry). */
package com.miralia.util.programming;

/** An object that can check its own class invariant. */
public interface Invariant {
	boolean isInvariant();
}
