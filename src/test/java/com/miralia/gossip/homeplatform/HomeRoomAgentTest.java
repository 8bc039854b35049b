/*
 * Builds a home platform and home room as the station does, then drives a Gossip agent through
 * them. The first test lets the agent's own thread run: the agent waits at home, moves its deleted
 * items to the trash bin when asked to leave, fails to reach a meeting point, and waits at home
 * again. The second test builds the agent directly and takes GossipMain's steps by hand. events
 * records room and agent events in the order they come.
 */
package com.miralia.gossip.homeplatform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miralia.agent.AgentID;
import com.miralia.agent.Owner;
import com.miralia.agent.Platform;
import com.miralia.agent.UniverseConstants;
import com.miralia.agent.event.AgentEvent;
import com.miralia.agent.event.AgentListener;
import com.miralia.agent.event.RoomEvent;
import com.miralia.agent.event.RoomListener;
import com.miralia.agent.resource.AgentCreator;
import com.miralia.gossip.agent.GossipAgent;
import com.miralia.gossip.agent.tasks.GossipMain;
import com.miralia.gossip.global.GossipConstants;
import com.miralia.gossip.global.interfaces.IGossipAgent;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.gossip.resource.trashbin.TrashbinEffector;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Path;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The agents of the home room, made and run the way GossipStation2 and GossipFrame do. */
class HomeRoomAgentTest {
	@TempDir
	Path miraliaFolder;
	final Vector events = new Vector();

	/**
	 * Each test gets its own miralia.home folder and a port that was free a moment before.
	 */
	@BeforeEach
	void setUp() throws Exception {
		System.setProperty("miralia.home", miraliaFolder.toString());
		try (ServerSocket unused = new ServerSocket(0)) {
			UniverseConstants.getInstance().setServerPortNumber(unused.getLocalPort());
		}
	}

	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		// Up to 200 checks 50 ms apart, about 10 seconds in all.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean(), what);
	}

	private Platform platform() throws Exception {
		UniverseConstants universe = UniverseConstants.getInstance();
		Platform platform = new Platform(universe.getHomePlatformName(), false, null);
		return platform;
	}

	private HomeRoom homeRoom(Platform platform) {
		HomeRoom room = new HomeRoom(UniverseConstants.getInstance().getHomeRoomName(), platform);
		platform.addRoom(room);
		return room;
	}

	private IGossipAgent createAgent(HomeRoom room) throws Exception {
		AgentCreator creator = (AgentCreator) room.getResource(UniverseConstants.getInstance().getAgentCreatorName());
		return (IGossipAgent) creator.createAgent(getClass().getClassLoader(),
				GossipConstants.getInstance().getGossipAgentClass(), "Agent1", null, new Owner("tester"));
	}

	@Test
	void agentWaitsAtHomeThenTrashesDeletedItemsAndTriesToLeave() throws Exception {
		Platform platform = platform();
		platform.getNetworkConnection().setOnline(true);
		HomeRoom room = homeRoom(platform);
		TrashbinEffector trashbin = new TrashbinEffector();
		room.addResource(trashbin);
		room.addRoomListener(new RoomListener() {
			public void agentArrived(RoomEvent e) { events.add("arrived"); }
			public void agentDeparted(RoomEvent e) { events.add("departed"); }
			public void agentNotification(RoomEvent e) { events.add("present"); }
		});
		IGossipAgent agent = createAgent(room);
		agent.addAgentListener(new AgentListener() {
			public void agentException(AgentEvent e) { events.add("exception"); }
			public void agentKilled(AgentEvent e) { events.add("killed"); }
			public void agentIsTryingToLeave(AgentEvent e) { events.add("leaving"); }
			public void agentDepartureSuccesful(AgentEvent e) { events.add("gone"); }
			public void agentDepartureFailed(AgentEvent e) { events.add("move failed"); }
		});

		room.addAgent(agent);
		// This is checked right after addAgent with no waiting, so the arrival event must already
		// be recorded by then.
		assertEquals("arrived", events.get(0));
		await(() -> agent.getKnowledge().getProperty("Arrival time at home") != null, "ArriveAtHomeTask ran");
		// Half a second with no further event shows that the agent stays home until asked to
		// leave.
		Thread.sleep(500);
		assertEquals(1, events.size(), "waits at home: " + events);
		assertEquals("false", agent.getKnowledge().getProperty("User request to leave"));

		MediaWallet wallet = new MediaWallet();
		wallet.setSubject("snakes");
		WebURLObject deleted = new WebURLObject(new URL("http://deleted.example/"), "thrown away");
		wallet.getDeletedMedias().addMedia(deleted);
		agent.getKnowledge().setWallet(wallet);
		// The first arrival time is kept, so a later, different value shows that the agent came
		// home again.
		String firstArrival = agent.getKnowledge().getProperty("Arrival time at home");

		agent.requestMove();

		// No meeting-point server is started in this test, so the move must fail.
		await(() -> events.contains("move failed"), "the move to the meeting point fails: " + events);
		// Asking to leave moves the deleted items into the trash bin under the wallet's subject
		// and empties the wallet's deleted list.
		assertTrue(trashbin.contains(deleted, "snakes").booleanValue(), "the deleted item is in the trashbin");
		assertEquals(0, wallet.getDeletedMedias().getSize());
		assertEquals("[arrived, leaving, move failed]", events.toString());
		await(() -> !firstArrival.equals(agent.getKnowledge().getProperty("Arrival time at home")), "back waiting at home");
		assertSame(room, agent.getCurrentRoom());
		// After the failed trip the agent is back in the same room, and its leave request is reset
		// to "false".
		assertEquals("false", agent.getKnowledge().getProperty("User request to leave"));
		platform.stop();
	}

	@Test
	void aLeaveRequestedBeforeTheFirstStepGoesToTheHomeTasks() throws Exception {
		Platform platform = platform();
		GossipMain main = new GossipMain();
		GossipAgent agent = new GossipAgent(new AgentID("Agent1", new Owner("tester").getOwnerID()), Long.valueOf(60000), main);
		agent.enterRoom(homeRoom(platform));	// its thread not started: the test takes the step
		// Called by hand in this order: initialize, start the task, ask to leave, then one sense
		// step.
		main.initializeAfterCreation();
		main.startTask();
		agent.requestMove();
		main.sense();
		// The request made before the first step is not lost. The home tasks start, and the flag
		// is still "true" for them to act on.
		assertNotNull(agent.getKnowledge().getProperty("Arrival time at home"), "the home tasks started");
		assertEquals("true", agent.getKnowledge().getProperty("User request to leave"));
		platform.stop();
	}
}
