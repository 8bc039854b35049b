/* Stand-in for com.miralia.agent.Location, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

import java.io.Serializable;

/**
 * A place on the network: a host, a port and a room, written host[:port][/room].
 * Without a port the server port of {@link UniverseConstants} is meant; without a
 * room, the room where the platform receives arriving agents.
 */
public class Location implements Serializable {
	private final String host;
	private final int port;
	private final String room;

	/** @param place host[:port][/room] */
	public Location(String place) {
		this(place.contains("/") ? place.substring(0, place.indexOf('/')) : place,
				place.contains("/") ? place.substring(place.indexOf('/') + 1) : null);
	}

	/** @param hostAndPort host[:port] */
	public Location(String hostAndPort, String room) {
		int colon = hostAndPort.lastIndexOf(':');
		this.host = (colon < 0 ? hostAndPort : hostAndPort.substring(0, colon)).trim();
		this.port = colon < 0 ? -1 : Integer.parseInt(hostAndPort.substring(colon + 1).trim());
		this.room = room == null || room.trim().length() == 0 ? null : room.trim();
	}

	public static Location parseString(String place) {
		return new Location(place);
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port < 0 ? UniverseConstants.getInstance().getServerPortNumber() : port;
	}

	/** The room's name, or null for the platform's receiving room. */
	public String getRoomName() {
		return room;
	}

	public boolean equals(Object o) {
		if (!(o instanceof Location))
			return false;
		Location other = (Location) o;
		return other.host.equalsIgnoreCase(host) && other.getPort() == getPort()
				&& (room == null ? other.room == null : room.equals(other.room));
	}

	public int hashCode() {
		return host.toLowerCase().hashCode() + getPort();
	}

	public String toString() {
		return host + (port < 0 ? "" : ":" + port) + (room == null ? "" : "/" + room);
	}
}
