/* Stand-in for com.miralia.agent.AgentPoller, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

/** Fetches an owner's agents from the freezing room of the freezing host into a room at home. */
public class AgentPoller {
	private static String defaultFreezinghost;
	private static final Hashtable instances = new Hashtable();
	private final Owner owner;
	private final Room room;
	private String freezinghost = defaultFreezinghost;

	private AgentPoller(Owner owner, Room room) {
		this.owner = owner;
		this.room = room;
	}

	/** The poller of the room. */
	public static synchronized AgentPoller getInstance(Owner owner, Room room) {
		AgentPoller poller = (AgentPoller) instances.get(room);
		if (poller == null) {
			poller = new AgentPoller(owner, room);
			instances.put(room, poller);
		}
		return poller;
	}

	/** @param host host[:port] */
	public static void setDefaultFreezinghost(String host) {
		defaultFreezinghost = host;
	}

	public String getFreezinghost() {
		return freezinghost;
	}

	public void setFreezinghost(String host) {
		freezinghost = host;
	}

	/** Brings the owner's frozen agents into the room. */
	public void poll() throws IOException {
		Location freezingPlace = new Location(freezinghost, UniverseConstants.getInstance().getFreezingRoomName());
		for (Iterator i = room.getPlatform().poll(freezingPlace, owner.getOwnerID()).iterator(); i.hasNext();)
			room.addAgent((Agent) i.next());
	}
}
