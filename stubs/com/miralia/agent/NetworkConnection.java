/* Stand-in for com.miralia.agent.NetworkConnection, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

/** Whether a platform may reach other platforms: the door of the home station. It starts closed. */
public class NetworkConnection {
	private boolean online;

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}
}
