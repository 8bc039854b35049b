/* Stand-in for com.miralia.agent.event.RoomListener, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.event;

import java.util.EventListener;

/** Hears the agents of a room: arrivals, departures, and those present when it starts listening. */
public interface RoomListener extends EventListener {
	void agentArrived(RoomEvent event);

	void agentDeparted(RoomEvent event);

	void agentNotification(RoomEvent event);
}
