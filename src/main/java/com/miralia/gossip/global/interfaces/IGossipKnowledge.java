package com.miralia.gossip.global.interfaces;

import com.miralia.agent.Itinerary;
import com.miralia.agent.trade.Matchable;
import com.miralia.gossip.global.wallet.MediaWallet;

import java.beans.PropertyChangeListener;

/**
 * Per-agent state: name, itinerary, wallet, demand profile, time limits and free-form string
 * properties.
 */
public interface IGossipKnowledge {

	/**
	 * Sets the default minimum match to use when searching for a Matchable.
	 */
	void setDefaultMinimumMatch(float minVal);
	
	/**
	 * Gets the default minimum match to use when searching for a Matchable.
	 */
	float getDefaultMinimumMatch();
	
	/**
	 * Sets the maximum time this agent expects a response to take.
	 */
	void setDefaultMaximumWaitingTime(int num);
	
	/**
	 * Returns the maximum time this agent expects a response to take.
	 */
	int getDefaultMaximumWaitingTime();
	
	void setName(String name);

	String getName();

	void setItinerary(Itinerary it);

	Itinerary getItinerary();

	void setWallet(MediaWallet wallet);

	MediaWallet getWallet();

	Matchable getDemandProfile();
	
	void setDemandProfile(final Matchable demandProfile);

	/**
	 * Room and away limits are longs, while the waiting time above is an int.
	 */
	void setMaximumTimeInRoom(long maximumTimeInRoom);

	long getMaximumTimeInRoom();
	
	/** Returns the maximum time this agent stays away from home. */
	long getMaximumTimeAway();
	
	void setMaximumTimeAway(long maximumTimeAway);

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Free-form string properties keyed by name, alongside the typed ones.
	 */
	void setProperty(String name, String value);

	String getProperty(String name);

	/**
	 * Makes a clone of this knowledge.
	 * @return A clone of this knowledge.
	 */
	Object clone() throws CloneNotSupportedException;

}
