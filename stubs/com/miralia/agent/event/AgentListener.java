/* Stand-in for com.miralia.agent.event.AgentListener, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.event;

import java.util.EventListener;

/** Hears what happens to an agent. */
public interface AgentListener extends EventListener {
	void agentException(AgentEvent event);

	void agentKilled(AgentEvent event);

	void agentIsTryingToLeave(AgentEvent event);

	void agentDepartureSuccesful(AgentEvent event);

	void agentDepartureFailed(AgentEvent event);
}
