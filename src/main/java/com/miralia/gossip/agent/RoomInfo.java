package com.miralia.gossip.agent;

import com.miralia.agent.Location;
import com.miralia.agent.MessageReceiver;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

/**
	This class contains values that are important when the agent is in a room.
 */
public class RoomInfo {
	/** The facents in the room. */
	protected Dictionary facents = null;

	/** The names of services offered by the room. */
	protected String[] resourceNames = null;

	/** The resources themselves. */
	protected Dictionary resources = new Hashtable();

	/** The location of the room. */
	protected Location thisRoom;

	/** Are we in our home traffic room? */
	protected boolean home;

	/** The agents we have met in the room. */
	protected Vector partnerHistory = new Vector();

	/** The time the agent entered the room. */
	protected long timeRoomEntered;
	/** Number of times the agent has successfully conversated in this room. */
	protected int nrOfSucceededConversations;
	/** Number of times the agent has failed to conversate in this room. */
	protected int nrOfFailedConversations;
	/** Number of times the agent did not receive an answer. */
	protected int nrOfTimeOuts;


	/**
		Reset all temporary variables for the current room. The variables not
	reset are facents, resourceNames, resources, home and partnerHistory.
	 */
	public void reset() {
		// Starts a new stay in the same room. Facents, resources, home and partnerHistory are
		// kept; only the three counters and the entry time start again, so getTimeInRoom counts
		// from the last reset.
		nrOfSucceededConversations = 0;
		nrOfFailedConversations = 0;
		nrOfTimeOuts = 0;
		timeRoomEntered = System.currentTimeMillis();
	}

	/**
		Set the Facents of the roomsystem.
	@param f an Facents
	 */
	public void setFacents(Dictionary f) {
		facents = f;
	}
	/**
		Return the Facents of the room system.
	@return Dictionary the Facents
	 */
	public Dictionary getFacents() {
		return facents;
	}

	/**
		Set the names of the resources of the room system.
	@param names a String[] with the names
	 */
	public void setResourceNames(String[] names) {
		resourceNames = names;
	}
	/**
		Return the names of the room's resources.
	@return String[] with the names
	 */
	public String[] getResourceNames() {
		return resourceNames;
	}

	/**
		Set the resources of the roomsystem.
	@param r the resources as a Dictionary
	 */
	public void setResources(Dictionary r) {
		// This can replace the initial empty Hashtable with null, and getResources then returns
		// null.
		resources = r;
	}
	/**
		Return the resources in the room system.
	@return Dictionary the resources
	 */
	public Dictionary getResources() {
		return resources;
	}

	/**
		Set whether the agent is home or not.
	@param h boolean with home status.
	 */
	public void setHome(boolean h) {
		home = h;
	}
	/**
		Return whether the agent is home or not.
	@return boolean if agent is home or not
	 */
	public boolean isHome() {
		return home;
	}

	/**
		Add an agent (MessageReceiver) to the history.
	@param rec a MessageReceiver with agent details
	 */
	public void addToPartnerHistory(MessageReceiver rec) {
		// Nothing is checked here, so adding the same receiver twice puts it in the history twice.
		partnerHistory.addElement(rec);
	}
	/**
		Get the history of agents the agent encountered in this room.
	@return Vector the history
	 */
	public Vector getPartnerHistory() {
		// The returned Vector is the history itself, so a caller's changes to it show up here.
		return partnerHistory;
	}

	/**
		Return the recorded time in seconds the agent has been in this room.
	@return long the time in seconds
	 */
	public long getTimeInRoom() {
		long now = System.currentTimeMillis();
		// Integer division drops the remainder: 2999 ms counts as 2 seconds. If the clock goes
		// back after entry, the result can be negative.
		return (now - timeRoomEntered) / 1000;
	}

	/**
		Return the number of succeeded conversations.
	@return int the number
	 */
	public int getNrOfSucceededConversations() {
		return nrOfSucceededConversations;
	}

	/**
		Return the number of failed conversations.
	@return int the number
	 */
	public int getNrOfFailedConversations() {
		return  nrOfFailedConversations;
	}

	/**
		Return the number of time outs.
	@return int the number
	 */
	public int getNrOfTimeOuts() {
		return nrOfTimeOuts;
	}

	/**
		Increase the number of succeeded conversations by one.
	 */
	public void incNrOfSucceededConversations() {
		nrOfSucceededConversations += 1;
	}
	/**
		Increase the number of failed conversations by one.
	 */
	public void incNrOfFailedConversations() {
		nrOfFailedConversations += 1;
	}
	/**
		Increase the number of time outs by one.
	 */
	public void incNrOfTimeOuts() {
		nrOfTimeOuts += 1;
	}

	/**
		Get the location of the current room that the agent is in.
	@return Location the location
	 */
	public Location getCurrentLocation() {
		return thisRoom;
	}

	/**
	 * This sets the same starting values as reset; keep the two in step when adding counters.
	 */
	public RoomInfo(Location iRoom, boolean isHome) {
		thisRoom = iRoom;
		home = isHome;

		nrOfSucceededConversations = 0;
		nrOfFailedConversations = 0;
		nrOfTimeOuts = 0;
		timeRoomEntered = System.currentTimeMillis();
	}
	public RoomInfo(Location iRoom) {
		// Without a home flag the room counts as not home.
		this(iRoom, false);
	}
}
