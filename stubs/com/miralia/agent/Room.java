/* Stand-in for com.miralia.agent.Room, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

import com.miralia.agent.event.RoomEvent;
import com.miralia.agent.event.RoomListener;
import com.miralia.agent.resource.Resource;
import com.miralia.toolkit.AutonomousAgentImpl;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * A room of a platform: the agents in it, its resources, and its facents
 * (facilitating agents, by name). The room named by the universe's home room
 * name is home; agents in the freezing room wait there, not running, until
 * their owner fetches them.
 */
public class Room {
	private final String name;
	private final Platform platform;
	private final Vector agents = new Vector();
	private final Hashtable resources = new Hashtable();
	private final Hashtable facents = new Hashtable();
	private final Vector listeners = new Vector();

	public Room(String name, Platform platform) {
		this.name = name;
		this.platform = platform;
	}

	public String getName() {
		return name;
	}

	public Platform getPlatform() {
		return platform;
	}

	public Location getLocation() {
		return new Location(platform.getHost() + ":" + platform.getPort(), name);
	}

	public boolean isHome() {
		return name.equals(UniverseConstants.getInstance().getHomeRoomName());
	}

	boolean isFreezingRoom() {
		return name.equals(UniverseConstants.getInstance().getFreezingRoomName());
	}

	public void addResource(Resource resource) {
		resources.put(resource.getName(), resource);
	}

	/** The resource of that name, or null. */
	public Object getResource(String resourceName) {
		return resources.get(resourceName);
	}

	/** The facilitating agents (MessageReceivers) by name. */
	public Dictionary getFacents() {
		return facents;
	}

	/** The listener hears of the agents present now, then of those that come and go. */
	public void addRoomListener(RoomListener listener) {
		listeners.addElement(listener);
		for (Iterator i = getAgents().iterator(); i.hasNext();)
			listener.agentNotification(new RoomEvent(this, i.next()));
	}

	public Vector getAgents() {
		return (Vector) agents.clone();
	}

	/** Puts the agent in the room and, unless this is the freezing room, starts it. */
	public void addAgent(Agent agent) {
		AutonomousAgentImpl a = (AutonomousAgentImpl) agent;
		agents.addElement(a);
		a.enterRoom(this);
		for (Iterator i = ((Vector) listeners.clone()).iterator(); i.hasNext();)
			((RoomListener) i.next()).agentArrived(new RoomEvent(this, a));
		if (!isFreezingRoom())
			a.start();
	}

	public void removeAgent(Agent agent) {
		agents.removeElement(agent);
		((AutonomousAgentImpl) agent).enterRoom(null);
		for (Iterator i = ((Vector) listeners.clone()).iterator(); i.hasNext();)
			((RoomListener) i.next()).agentDeparted(new RoomEvent(this, agent));
	}

	/** Stops the agents' threads; they stay in the room. */
	void stopAgents() {
		for (Iterator i = getAgents().iterator(); i.hasNext();)
			((AutonomousAgentImpl) i.next()).stop();
	}
}
