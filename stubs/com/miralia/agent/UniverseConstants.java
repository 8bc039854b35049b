/* Stand-in for com.miralia.agent.UniverseConstants, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

/**
 * The names and the port that every platform shares. The server port is the
 * setting (system property) "miralia.port", else 24830.
 */
public class UniverseConstants {
	private static UniverseConstants instance;
	private int serverPort = getDefaultServerPortNumber();

	public static synchronized UniverseConstants getInstance() {
		if (instance == null)
			instance = new UniverseConstants();
		return instance;
	}

	public int getDefaultServerPortNumber() {
		return Integer.getInteger("miralia.port", 24830).intValue();
	}

	/** The port that platforms listen on, and that places without a port are reached at. */
	public int getServerPortNumber() {
		return serverPort;
	}

	public void setServerPortNumber(int port) {
		serverPort = port;
	}

	public String getHomePlatformName() {
		return "HomePlatform";
	}

	public String getHomeRoomName() {
		return "HomeRoom";
	}

	public String getFreezingRoomName() {
		return "FreezingRoom";
	}

	public String getLookupResourceName() {
		return "LookupResource";
	}

	public String getAgentCreatorName() {
		return "AgentCreator";
	}
}
