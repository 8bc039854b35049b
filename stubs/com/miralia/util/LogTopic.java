/* Stand-in for com.miralia.util.LogTopic, the maker's logging library (not served by any registry). */
package com.miralia.util;

/** A named log channel; see {@link Log} for the setting that turns it on. */
public class LogTopic {
	private final String name;

	public LogTopic(String name) {
		this.name = name;
	}

	boolean isOn() {
		String selection = System.getProperty("miralia.log");
		return selection != null && (selection.equals("all") || name.contains(selection));
	}

	public void print(Object o) {
		if (isOn())
			System.err.print(o);
	}

	public void println(Object o) {
		if (isOn())
			System.err.println("[" + name.trim() + "] " + o);
	}
}
