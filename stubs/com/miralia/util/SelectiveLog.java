/* Stand-in for com.miralia.util.SelectiveLog, the maker's log selector (not served by any registry). */
package com.miralia.util;

/** Turns every log topic on. */
public class SelectiveLog {
	public static void create() {
		System.setProperty("miralia.log", "all");
	}
}
