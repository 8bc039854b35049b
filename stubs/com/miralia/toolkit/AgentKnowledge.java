/* Stand-in for com.miralia.toolkit.AgentKnowledge, from the maker's agent toolkit (not served by any registry). */
package com.miralia.toolkit;

import com.miralia.agent.Itinerary;
import com.miralia.agent.Location;

import java.io.Serializable;
import java.util.Vector;

/** What the toolkit knows of its agent: where it is, where it goes, where home is, and what it will do next. */
public class AgentKnowledge implements Serializable {
	private final Itinerary itinerary = new Itinerary();
	private final Vector actionQueue = new Vector();
	private Location homeLocation;
	private Location currentLocation;

	public Itinerary getItinerary() {
		return itinerary;
	}

	/** The actions the agent's tasks queued, in order. */
	public Vector getActionQueue() {
		return actionQueue;
	}

	public Location getHomeLocation() {
		return homeLocation;
	}

	public void setHomeLocation(Location location) {
		homeLocation = location;
	}

	public Location getCurrentLocation() {
		return currentLocation;
	}

	void setCurrentLocation(Location location) {
		currentLocation = location;
	}
}
