/* Stand-in for com.miralia.agent.event.AgentEvent, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.event;

import java.util.EventObject;

/** Something that happened to an agent; the agent is the source. */
public class AgentEvent extends EventObject {
	public AgentEvent(Object agent) {
		super(agent);
	}
}
