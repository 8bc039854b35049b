/*
 * Checks the placement rules of a Playground given the frame's playground bounds, with a panel at
 * the top logo's bounds added as a background obstacle. agentAt builds real AgentShape objects at
 * their home slots, each with its own GossipAgent, and leaves them sitting. The tests use them to
 * cover clamping of target points, collisions between agents, drop-target lookup by layer, a
 * refused departure at the exit, and Gui2InfoSource's choice of a home agent.
 */
package com.miralia.gossip.homeplatform.gui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miralia.agent.AgentID;
import com.miralia.agent.NetworkConnection;
import com.miralia.agent.Owner;
import com.miralia.agent.Refusal;
import com.miralia.gossip.agent.GossipAgent;

import java.awt.Point;
import java.awt.Rectangle;
import java.time.Duration;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Where shapes may go on the playground. */
class PlaygroundTest {
	Playground playground = new Playground();
	JPanel obstacle = new JPanel();

	@BeforeEach
	void setUp() {
		playground.setBounds(GossipFrame.PLAYGROUND_POS);
		obstacle.setBounds(GossipFrame.TOP_LOGO);
		// Added to the background layer with these flags, the panel blocks upward moves in the
		// first test.
		playground.add(obstacle, Playground.BACKGROUND_LAYER, true, false);
	}

	AgentShape agentAt(int index) {
		// Each index has its own home location, so shapes built with different indexes start
		// apart.
		AgentShape shape = new AgentShape(playground.getAgentHomeLocation(index), index, new NetworkConnection());
		shape.setGossipAgent(new GossipAgent(new AgentID("Agent" + index, new Owner("tester").getOwnerID())));
		shape.initialize(playground, new MessageGlass());
		playground.add(shape, Playground.AGENT_LAYER);
		// Sitting agents take part in collisions. Changing one to AWAY takes it out, as the second
		// test shows.
		shape.changeState(shape.SITTING);
		return shape;
	}

	@Test
	void shapesStayOnThePlaygroundAndOutOfObstacles() {
		Point current = new Point(200, 300);
		// A free target inside the playground is returned unchanged.
		assertEquals(new Point(250, 250), playground.getNearestAvailablePoint(current, new Point(250, 250), 25));
		// A target at x 900, past the right side, is cut back to x 609 with the same y.
		assertEquals(new Point(609, 300), playground.getNearestAvailablePoint(current, new Point(900, 300), 25));

		// Moving up toward the logo stops 25 or 26 pixels below its bottom edge, and x is kept.
		Point stopped = playground.getNearestAvailablePoint(current, new Point(200, 50), 25);
		assertEquals(200, stopped.x);
		assertTrue(stopped.y >= GossipFrame.TOP_LOGO.height + 25 && stopped.y < GossipFrame.TOP_LOGO.height + 27, "stops below the obstacle: " + stopped);
		// With a margin of 300, no point toward (100, 10) is accepted, so the current point is
		// expected back.
		assertEquals(current, playground.getNearestAvailablePoint(current, new Point(100, 10), 300));
	}

	@Test
	void agentsAtHomeDoNotOverlapAndAnOverlappingOneIsMovedAside() {
		AgentShape first = agentAt(0);
		AgentShape second = agentAt(1);
		Point home = playground.getAgentHomeLocation(0);
		// A point 30 pixels to the right of the first agent's home overlaps the first shape.
		assertTrue(playground.collidesWithShape(second, new Point(home.x + 30, home.y)));
		assertFalse(playground.collidesWithShape(first, home), "a shape does not collide with itself");
		assertFalse(playground.collidesWithShape(second, playground.getAgentHomeLocation(1)));

		second.setLocation(home.x + 10, home.y);
		// Starting 10 pixels from the first shape, detectCollision must move the second shape at
		// least 50 pixels away and clear of any overlap.
		playground.detectCollision(second, second.getLocation());
		assertFalse(playground.collidesWithShape(second, second.getLocation()));
		assertTrue(second.getLocation().distance(home) >= 50);

		first.changeState(first.AWAY);
		assertFalse(playground.collidesWithShape(second, home), "agents that are away are not in the way");
	}

	@Test
	void dropTargetsAreFoundByLayerAndAgentsUnderABackpack() {
		Exit exit = new Exit(null, new NetworkConnection());
		exit.setBounds(GossipFrame.EXIT_POS);
		playground.add(exit, Playground.BACKGROUND_LAYER, false, true);
		// The obstacle is hidden so only the exit answers the background-layer lookup at the door.
		obstacle.setVisible(false);
		Rectangle door = GossipFrame.EXIT_POS;
		assertSame(exit, playground.getComponentAt(new Point(door.x, door.y + 10), Playground.BACKGROUND_LAYER.intValue()));
		assertEquals(null, playground.getComponentAt(new Point(100, 300), Playground.BACKGROUND_LAYER.intValue()));

		AgentShape agent = agentAt(2);
		BookmarkContainer backpack = new BookmarkContainer(playground, new Model());
		playground.add(backpack, Playground.DRAGGED_BOOKMARK_LAYER);
		backpack.setLocation(agent.getLocation().x + 5, agent.getLocation().y);
		// The backpack itself is passed so the lookup skips it and finds the agent below.
		assertSame(agent, playground.getShapeAtPos(backpack.getLocation(), backpack));
	}

	@Test
	void anAgentThatRefusesToLeaveCanBeDraggedAgainAndOneThatLeftIsAway() {
		AgentShape shape = agentAt(3);
		// This agent refuses every move request, so agentAtExit must leave it at home and still
		// draggable.
		shape.setGossipAgent(new GossipAgent(shape.getAgentID()) {
			public void requestMove() throws Refusal {
				throw new Refusal("Agent is already trying to leave.");
			}
		});
		NetworkConnection open = new NetworkConnection();
		// With the door online and a backpack paired, the Refusal is the only reason left for the
		// agent to stay.
		open.setOnline(true);
		shape.setNetworkConnection(open);
		shape.pair(new BookmarkContainer(playground, new Model()));
		shape.setLocation(GossipFrame.EXIT_POS.x + 20, GossipFrame.EXIT_POS.y + 20);
		shape.agentAtExit();
		assertTrue(shape.canCommunicate() && !shape.isAway(), "the refused agent stays and can be dragged");

		// ANIMEAWAY must already count as away while the shape turns.
		shape.changeState(shape.ANIMEAWAY);
		assertTrue(shape.isAway(), "an agent that has gone is away while it turns");
	}

	@Test
	void theInfoSourceAnswersForEmptySlotsAndAgentsThatAreAwayOrWithoutAMediator() {
		Model model = new Model();
		// The model handed to the constructor is the one the static methods below are expected to
		// read.
		new Gui2InfoSource(model);
		AgentShape away = agentAt(0);
		away.changeState(away.AWAY);
		model.getAgentShapes()[0] = away;
		// The timeout makes a search that keeps looking while no agent is home fail instead of
		// hanging.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertNull(Gui2InfoSource.getRandomHomeAgent()), "no agent is home");

		AgentShape home = agentAt(4);
		model.getAgentShapes()[4] = home;
		// Twenty draws that all return the same shape show that away agents and empty slots are
		// not picked.
		for (int i = 0; i < 20; i++)
			assertSame(home, Gui2InfoSource.getRandomHomeAgent());
		// A fresh shape that has no mediator must give false.
		assertFalse(Gui2InfoSource.isGetAwayTimeBelow15Minutes(new AgentShape(new Point(100, 300), 1, new NetworkConnection())));
	}
}
