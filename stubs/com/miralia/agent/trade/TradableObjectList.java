/* Stand-in for com.miralia.agent.trade.TradableObjectList, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.trade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** An ordered set of tradable items, with choices by rating, by match and at random. */
public class TradableObjectList extends TradableObjectSet {

	public TradableObjectList() {
		super();
	}

	public TradableObjectList(int maximum) {
		super(maximum);
	}

	/**
	 * Adds the item even when the list is full, by putting out the lowest-rated one.
	 * @return the item's index, or -1 when the list already holds it.
	 */
	public int addForced(TradableObject o) {
		if (o == null || contains(o))
			return -1;
		if (isFull())
			removeElement(getLowestRated());
		elements.addElement(o);
		return getSize() - 1;
	}

	/** Adds the items of the other list that fit; false when one did not. */
	public boolean append(TradableObjectList other) {
		boolean all = true;
		for (int i = 0; i < other.getSize(); i++)
			all &= add(other.getTradableObject(i));
		return all;
	}

	public boolean removeElement(Object o) {
		return elements.removeElement(o);
	}

	/** The n-th best-rated item (0 is the best). */
	public TradableObject getRated(int n) {
		List sorted = new ArrayList(elements);
		Collections.sort(sorted, new Comparator() {
			public int compare(Object a, Object b) {
				return Float.compare(((TradableObject) b).getRating(), ((TradableObject) a).getRating());
			}
		});
		return (TradableObject) sorted.get(n);
	}

	public TradableObject getLowestRated() {
		return getSize() == 0 ? null : getRated(getSize() - 1);
	}

	public TradableObject getRandom() {
		return getSize() == 0 ? null : getTradableObject(com.miralia.util.Random.Integer(getSize()));
	}

	/** The item that matches the profile best, for items that are Matchable themselves. */
	public TradableObject getBestMatching(Matchable profile) {
		TradableObject best = null;
		float bestMatch = -1;
		for (int i = 0; i < getSize(); i++) {
			if (getTradableObject(i) instanceof Matchable) {
				float match = profile.match((Matchable) getTradableObject(i));
				if (match > bestMatch) {
					bestMatch = match;
					best = getTradableObject(i);
				}
			}
		}
		return best;
	}

	/** The item whose unique string is that of the key (a URL, for instance), or null. */
	public TradableObject getTradableObjectOf(Object key) {
		for (int i = 0; i < getSize(); i++)
			if (getTradableObject(i).toUniqueString().equals(String.valueOf(key)))
				return getTradableObject(i);
		return null;
	}
}
