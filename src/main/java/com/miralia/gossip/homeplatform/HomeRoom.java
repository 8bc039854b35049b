package com.miralia.gossip.homeplatform;

import com.miralia.agent.PersistentRoom;
import com.miralia.agent.Platform;
import com.miralia.agent.UniverseConstants;
import com.miralia.agent.resource.AgentCreator;

/**
 * This room uses the PersistentRoom as base class so
 * it is available on startup.
 * It also contains extra resources specifically for
 * the HomePlatform.
 */
public class HomeRoom extends PersistentRoom {

	public HomeRoom(String name, Platform platform) {
		super(name, platform);
		UniverseConstants universe = UniverseConstants.getInstance();
		// Every home room registers an AgentCreator under the name given by UniverseConstants, so
		// it is available from startup.
		this.addResource(new AgentCreator(universe.getAgentCreatorName(),this));
	}


}
