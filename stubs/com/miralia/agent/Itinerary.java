/* Stand-in for com.miralia.agent.Itinerary, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/** The places an agent is to visit, in order, with a cursor at the next one. */
public class Itinerary implements Serializable, Cloneable {
	private Vector locations = new Vector();
	private int next = 0;

	/** An itinerary without places. */
	public Itinerary() {
	}

	public Itinerary(Location first) {
		addLocation(first);
	}

	public void addLocation(Location location) {
		locations.addElement(location);
	}

	/** Removes every place. */
	public void clearItinerary() {
		locations.removeAllElements();
		next = 0;
	}

	/** Puts the cursor back at the first place. */
	public void reset() {
		next = 0;
	}

	public boolean hasMoreElements() {
		return next < locations.size();
	}

	/** The next place; the cursor moves past it. */
	public Location nextLocation() {
		if (!hasMoreElements())
			throw new IllegalStateException("No more places in the itinerary");
		return (Location) locations.elementAt(next++);
	}

	public boolean contains(Location location) {
		return locations.contains(location);
	}

	public Enumeration elements() {
		return locations.elements();
	}

	public int getSize() {
		return locations.size();
	}

	public Object clone() {
		try {
			Itinerary copy = (Itinerary) super.clone();
			copy.locations = (Vector) locations.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	public String toString() {
		return locations + " (next " + next + ")";
	}
}
