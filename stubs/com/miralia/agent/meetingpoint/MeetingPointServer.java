/*
 * Stand-in for the maker's meeting point server (not to be had): one platform on this machine, on the
 * server port (setting miralia.port), with a meeting room, optional subject rooms and the freezing room.
 */
package com.miralia.agent.meetingpoint;

import com.miralia.agent.Platform;
import com.miralia.agent.Room;
import com.miralia.agent.UniverseConstants;
import com.miralia.gossip.global.GossipConstants;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The meeting point. Every meeting room has the lookup resource, the
 * database, the search engine Sherlock and a business card keeper "BCK";
 * agents arrive in the first one, MeetingRoom. Arguments: the file of pages
 * for Sherlock, then any number of subject rooms written name=keyword,keyword.
 * Agents that go home wait in the freezing room until their owner fetches them.
 */
public class MeetingPointServer {
	private final Platform platform;
	private final LookupResource lookup = new LookupResource();
	private final TradableObjectDatabase database = new TradableObjectDatabase();
	private final SherlockEffector sherlock;

	public MeetingPointServer(String sherlockPages, String[] subjectRooms) throws IOException {
		sherlock = new SherlockEffector(Paths.get(sherlockPages));
		platform = new Platform("MeetingPoint", true, null);
		platform.getNetworkConnection().setOnline(true);
		addMeetingRoom("MeetingRoom");
		for (int i = 0; i < subjectRooms.length; i++) {
			String name = subjectRooms[i].substring(0, subjectRooms[i].indexOf('='));
			Vector keywords = new Vector();
			for (StringTokenizer t = new StringTokenizer(subjectRooms[i].substring(name.length() + 1), ","); t.hasMoreTokens();)
				keywords.addElement(t.nextToken().trim().toLowerCase());
			lookup.addPlace(addMeetingRoom(name).getLocation(), keywords);
		}
		platform.addRoom(new Room(UniverseConstants.getInstance().getFreezingRoomName(), platform));
	}

	private Room addMeetingRoom(String name) {
		Room room = new Room(name, platform);
		room.addResource(lookup);
		room.addResource(database);
		room.addResource(sherlock);
		room.getFacents().put(GossipConstants.getInstance().getBusinessCardKeeperName(), new BusinessCardKeeper());
		platform.addRoom(room);
		return room;
	}

	public Platform getPlatform() {
		return platform;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		if (args.length < 1) {
			System.err.println("Arguments: sherlock-pages-file [room=keyword,keyword ...]");
			System.exit(1);
		}
		String[] rooms = new String[args.length - 1];
		System.arraycopy(args, 1, rooms, 0, rooms.length);
		MeetingPointServer server = new MeetingPointServer(args[0], rooms);
		System.out.println("Meeting point on " + server.getPlatform().getHost() + ":" + server.getPlatform().getPort());
		Thread.currentThread().join();
	}
}
