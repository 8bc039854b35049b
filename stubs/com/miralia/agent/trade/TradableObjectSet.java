/* Stand-in for com.miralia.agent.trade.TradableObjectSet, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.trade;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A set of tradable items with a maximum size: an item is only added when
 * there is room and the set does not hold it yet.
 */
public class TradableObjectSet implements Serializable, Cloneable {
	public static final int DEFAULT_MAXIMUM = 100;

	protected Vector elements = new Vector();
	private final int maximum;

	public TradableObjectSet() {
		this(DEFAULT_MAXIMUM);
	}

	public TradableObjectSet(int maximum) {
		this.maximum = maximum;
	}

	public int getSize() {
		return elements.size();
	}

	public int getMaximum() {
		return maximum;
	}

	public boolean isFull() {
		return elements.size() >= maximum;
	}

	public boolean contains(Object o) {
		return elements.contains(o);
	}

	public int indexOf(Object o) {
		return elements.indexOf(o);
	}

	/** @return false when the set is full or already holds the item. */
	public boolean add(TradableObject o) {
		if (o == null || isFull() || contains(o))
			return false;
		elements.addElement(o);
		return true;
	}

	public TradableObject getTradableObject(int index) {
		return (TradableObject) elements.elementAt(index);
	}

	public Enumeration elements() {
		return elements.elements();
	}

	public void removeElementAt(int index) {
		elements.removeElementAt(index);
	}

	/** The best-rated item, or null when the set is empty. */
	public TradableObject getHighestRated() {
		TradableObject best = null;
		for (int i = 0; i < getSize(); i++)
			if (best == null || getTradableObject(i).getRating() > best.getRating())
				best = getTradableObject(i);
		return best;
	}

	/** A copy holding copies of the items. */
	public Object clone() throws CloneNotSupportedException {
		TradableObjectSet copy = (TradableObjectSet) super.clone();
		copy.elements = new Vector();
		for (int i = 0; i < getSize(); i++)
			copy.elements.addElement(getTradableObject(i).clone());
		return copy;
	}

	public String toString() {
		return elements.toString();
	}
}
