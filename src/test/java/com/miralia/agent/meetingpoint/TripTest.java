/*
 * Runs a whole trip on loopback. A meeting-point server with one room is started on a free port,
 * and two home platforms each get an agent whose wallet holds one bookmark; then both agents are
 * sent off. The test waits until both agents sit in the meeting point's freezing room, then polls
 * each owner's agent home and checks the agent media it brought back. The platforms vector
 * collects every home platform so that all of them are stopped at the end.
 */
package com.miralia.agent.meetingpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miralia.agent.AgentPoller;
import com.miralia.agent.Owner;
import com.miralia.agent.Platform;
import com.miralia.agent.Room;
import com.miralia.agent.UniverseConstants;
import com.miralia.agent.event.RoomEvent;
import com.miralia.agent.event.RoomListener;
import com.miralia.agent.resource.AgentCreator;
import com.miralia.gossip.global.GossipConstants;
import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.global.interfaces.IGossipAgent;
import com.miralia.gossip.global.wallet.MediaList;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.gossip.homeplatform.HomeRoom;
import com.miralia.gossip.resource.trashbin.TrashbinEffector;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Two owners' agents travel to the meeting point on loopback, trade there and come home. */
class TripTest {
	@TempDir
	Path dir;
	/**
	 * Filled by homeAgent, one platform per owner, and walked at the end of the test to stop each
	 * one.
	 */
	Vector platforms = new Vector();

	static void await(BooleanSupplier condition, long seconds, String what) throws InterruptedException {
		// Checks the condition about every 200 ms until it holds or the deadline passes; for 90
		// seconds the deadline is 90000 ms after the call.
		for (long end = System.currentTimeMillis() + seconds * 1000; !condition.getAsBoolean() && System.currentTimeMillis() < end;)
			Thread.sleep(200);
		// The condition is checked once more after the loop, so a timeout fails with the given
		// message.
		assertTrue(condition.getAsBoolean(), what);
	}

	static WebURLObject page(String address) throws Exception {
		// The address is passed twice, so the tests can compare items by address through
		// toUniqueString.
		return new WebURLObject(new URL(address), address);
	}

	/** A home station's platform and home room, as GossipStation2 and GossipFrame make them, with an agent. */
	IGossipAgent homeAgent(Owner owner, String keywords, String mine, boolean askSearchEngines) throws Exception {
		// The property is process-wide, so it is set anew for each owner just before that owner's
		// platform is built, to a folder named after the owner inside the temporary directory.
		System.setProperty("miralia.home", dir.resolve(owner.getOwnerID().getName()).toString());
		UniverseConstants universe = UniverseConstants.getInstance();
		Platform platform = new Platform(universe.getHomePlatformName(), false, null);
		platforms.add(platform);
		HomeRoom room = new HomeRoom(universe.getHomeRoomName(), platform);
		platform.addRoom(room);
		room.addResource(new TrashbinEffector());
		platform.getNetworkConnection().setOnline(true);
		AgentCreator creator = (AgentCreator) room.getResource(universe.getAgentCreatorName());
		IGossipAgent agent = (IGossipAgent) creator.createAgent(getClass().getClassLoader(),
				GossipConstants.getInstance().getGossipAgentClass(), owner.getOwnerID().getName() + "'s agent", null, owner);
		room.addAgent(agent);

		// Both wallets share the subject "snakes". The user bookmark is what the other agent
		// should receive, and the deleted bookmark must never reach it. askSearchEngines differs
		// per owner and decides whether the page from pages.txt is collected.
		MediaWallet wallet = new MediaWallet();
		wallet.setSubject("snakes");
		wallet.setTopic(new KeywordList(keywords, " "));
		wallet.addUserMedia(page(mine));
		wallet.getDeletedMedias().addMedia(page("http://deleted.example/"));
		wallet.setProperty("askDatabase", Boolean.TRUE);
		wallet.setProperty("askSearchEngines", Boolean.valueOf(askSearchEngines));
		agent.getKnowledge().setWallet(wallet);
		agent.getKnowledge().setMaximumTimeAway(25);
		// Returning only after the arrival time is set means the agent is already waiting at home
		// when requestMove is called.
		await(() -> agent.getKnowledge().getProperty("Arrival time at home") != null, 10, "the agent waits at home");
		return agent;
	}

	/**
	 * Keeps the list's order, so indexOf on the result also indexes the MediaList itself.
	 */
	static Vector addresses(MediaList list) {
		Vector addresses = new Vector();
		for (int i = 0; i < list.getSize(); i++)
			addresses.add(list.getMedia(i).toUniqueString());
		return addresses;
	}

	@Test
	void agentsTradeAtTheMeetingPointAndArePolledHome() throws Exception {
		// Port 0 makes the system pick a free port; the socket is closed again at once so the
		// platforms can bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			UniverseConstants.getInstance().setServerPortNumber(free.getLocalPort());
		}
		// Each line holds an address and a title; the test expects only the snake page to reach an
		// agent.
		Path pages = Files.writeString(dir.resolve("pages.txt"), "http://snake-facts.example/ All about snakes\nhttp://cats.example/ Cats\n");
		MeetingPointServer meetingPoint = new MeetingPointServer(pages.toString(), new String[] {"reptiles=lizards,snakes"});
		Vector visitors = new Vector();
		// Records the name of every agent entering the reptiles room; the names are compared
		// sorted later because the arrival order is not fixed.
		meetingPoint.getPlatform().getRoom("reptiles").addRoomListener(new RoomListener() {
			public void agentArrived(RoomEvent e) {
				visitors.add(((IGossipAgent) e.getAgent()).getKnowledge().getName());
			}

			public void agentDeparted(RoomEvent e) {
			}

			public void agentNotification(RoomEvent e) {
			}
		});
		AgentPoller.setDefaultFreezinghost(GossipConstants.getInstance().getDefaultFreezingHost());

		Owner aliceOwner = new Owner("alice");
		IGossipAgent alice = homeAgent(aliceOwner, "snakes python", "http://python.example/", true);
		Owner bobOwner = new Owner("bob");
		IGossipAgent bob = homeAgent(bobOwner, "snakes boa", "http://boa.example/", false);
		Room bobHome = bob.getCurrentRoom();
		// Standard error is captured only from here on, after both agents are set up, and restored
		// once the second agent is home; no captured text may contain "Exception".
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		System.setProperty("miralia.log", "ERROR");
		System.setErr(new PrintStream(errors, true));
		Room aliceHome = alice.getCurrentRoom();
		alice.requestMove();
		bob.requestMove();

		Room freezingRoom = meetingPoint.getPlatform().getRoom(UniverseConstants.getInstance().getFreezingRoomName());
		await(() -> freezingRoom.getAgents().size() == 2, 90, "both agents wait in the freezing room");
		assertFalse(aliceHome.getAgents().contains(alice));
		// The TreeSet sorts the names, so the expected string does not depend on which agent
		// arrived first.
		assertEquals("[alice's agent, bob's agent]", new java.util.TreeSet(visitors).toString(), "the lookup sent both to the room of their subject");

		AgentPoller.getInstance(aliceOwner, aliceHome).poll();
		// The poll puts the agent back into its home room; the same ID shows that it is the agent
		// that left.
		IGossipAgent back = (IGossipAgent) aliceHome.getAgents().get(0);
		assertEquals(alice.getID(), back.getID());
		await(() -> "false".equals(back.getKnowledge().getProperty("LookupResource used")), 10, "home again");

		Vector received = addresses(back.getKnowledge().getWallet().getAgentMedias());
		// The other owner's bookmark, the found snake page, no deleted bookmark and no cat page;
		// the bookmark also names the other agent as its source.
		assertTrue(received.contains("http://boa.example/"), "the other agent's bookmark: " + received);
		assertTrue(received.contains("http://snake-facts.example/"), "Sherlock's find: " + received);
		assertFalse(received.contains("http://deleted.example/"), "a deleted bookmark stays away: " + received);
		assertFalse(received.contains("http://cats.example/"));
		assertEquals("bob's agent", back.getKnowledge().getWallet().getAgentMedias().getMedia(received.indexOf("http://boa.example/")).getSourceAgent().getName());

		AgentPoller.getInstance(bobOwner, bobHome).poll();
		IGossipAgent bobBack = (IGossipAgent) bobHome.getAgents().get(0);
		await(() -> "false".equals(bobBack.getKnowledge().getProperty("LookupResource used")), 10, "bob home again");
		System.setErr(stderr);
		received = addresses(bobBack.getKnowledge().getWallet().getAgentMedias());
		// The second owner left search engines unticked, so only the first owner's bookmark comes
		// back.
		assertEquals("[http://python.example/]", received.toString(), "with search engines unticked, no Sherlock page");
		assertFalse(errors.toString().contains("Exception"), errors.toString());
		for (Object platform : platforms)
			((Platform) platform).stop();
		meetingPoint.getPlatform().stop();
	}
}
