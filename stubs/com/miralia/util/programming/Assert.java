/* Stand-in for com.miralia.util.programming.Assert, from the maker's utility library (not served by any registry). */
package com.miralia.util.programming;

import java.util.Collection;
import java.util.Iterator;

/** Design-by-contract checks; a failed check throws an IllegalStateException with the message. */
public class Assert {
	public static void assert_(boolean condition, String message) {
		if (!condition)
			throw new IllegalStateException(message);
	}

	public static void assertNotNull(Object o, String message) {
		assert_(o != null, message);
	}

	/** Checks the invariant of objects that have one. */
	public static void assertInvariant(Object o, String message) {
		assert_(!(o instanceof Invariant) || ((Invariant) o).isInvariant(), message);
	}

	public static void assertHomogeneousCollection(Collection c, Class type, String message) {
		for (Iterator i = c.iterator(); i.hasNext();)
			assert_(type.isInstance(i.next()), message);
	}
}
