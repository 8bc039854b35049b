/* Stand-in for com.miralia.util.Log, the maker's logging library (not served by any registry). */
package com.miralia.util;

import java.util.Hashtable;

/**
 * Hands out one LogTopic per name. A topic prints to System.err when the
 * setting (system property) "miralia.log" is "all" or holds a part of its name.
 */
public class Log {
	private static final Hashtable topics = new Hashtable();

	public static synchronized LogTopic topic(String name) {
		LogTopic topic = (LogTopic) topics.get(name);
		if (topic == null) {
			topic = new LogTopic(name);
			topics.put(name, topic);
		}
		return topic;
	}
}
