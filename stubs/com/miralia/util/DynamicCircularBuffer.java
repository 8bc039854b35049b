/* Stand-in for com.miralia.util.DynamicCircularBuffer, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * A buffer of objects, newest first (index 0). It grows while growth is
 * allowed; once growth is switched off its size is its capacity, it is full,
 * and a new object pushes the oldest one out.
 */
public class DynamicCircularBuffer implements Serializable {
	private final LinkedList objects = new LinkedList();
	private boolean growthAllowed = true;
	private int capacity;

	public int getSize() {
		return objects.size();
	}

	public boolean isFull() {
		return !growthAllowed && objects.size() >= capacity;
	}

	public void setGrowthAllowed(boolean allowed) {
		growthAllowed = allowed;
		capacity = objects.size();
	}

	public void addObject(Object o) {
		if (isFull())
			removeObject();
		objects.addFirst(o);
	}

	public Object getObject(int index) {
		return objects.get(index);
	}

	/** Removes the oldest object. */
	public void removeObject() {
		objects.removeLast();
	}

	public boolean isInvariant() {
		return growthAllowed || objects.size() <= capacity;
	}

	public String toString() {
		return objects.toString();
	}
}
