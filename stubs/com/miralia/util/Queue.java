/* Stand-in for com.miralia.util.Queue, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import java.util.LinkedList;

/** A thread-safe FIFO queue whose retrieve() waits until something is entered. */
public class Queue {
	private final LinkedList items = new LinkedList();

	public synchronized void enter(Object o) {
		items.addLast(o);
		notifyAll();
	}

	public synchronized Object retrieve() {
		while (items.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		return items.removeFirst();
	}
}
