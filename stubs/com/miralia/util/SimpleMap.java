/* Stand-in for com.miralia.util.SimpleMap, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import java.util.HashMap;

/** A synchronized key to value map. */
public class SimpleMap {
	private final HashMap map = new HashMap();

	public synchronized Object get(Object key) {
		return map.get(key);
	}

	public synchronized void put(Object key, Object value) {
		map.put(key, value);
	}
}
