/* Stand-in for com.miralia.util.ClassLoaders, from the maker's utility library (not served by any registry). */
package com.miralia.util;

/** Named class loaders; every name is served by the loader of the program's own classes. */
public class ClassLoaders {
	public static ClassLoader get(String name) {
		return ClassLoaders.class.getClassLoader();
	}
}
