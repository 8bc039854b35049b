/* Stand-in for com.miralia.agent.resource.AgentCreator, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.resource;

import com.miralia.agent.Agent;
import com.miralia.agent.AgentID;
import com.miralia.agent.Owner;
import com.miralia.agent.Room;

/** The room's resource that makes new agents from their class name. */
public class AgentCreator extends Resource {

	/** @param room the room the creator serves; the caller adds the new agents to it */
	public AgentCreator(String name, Room room) {
		super(name);
	}

	/**
	 * A new agent of the class, built with its constructor that takes an AgentID.
	 * @param arguments not used: such agents take nothing else
	 */
	public Agent createAgent(ClassLoader loader, String className, String agentName, Object[] arguments, Owner owner)
			throws ReflectiveOperationException {
		Class agentClass = Class.forName(className, true, loader);
		return (Agent) agentClass.getConstructor(new Class[] {AgentID.class}).newInstance(new Object[] {new AgentID(agentName, owner.getOwnerID())});
	}
}
