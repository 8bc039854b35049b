/* Stand-in for com.miralia.agent.event.RoomEvent, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.event;

import java.util.EventObject;

/** An agent arriving in, leaving or being present in a room; the room is the source. */
public class RoomEvent extends EventObject {
	private final Object agent;

	public RoomEvent(Object room, Object agent) {
		super(room);
		this.agent = agent;
	}

	public Object getAgent() {
		return agent;
	}
}
