package com.miralia.gossip.homeplatform.gui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miralia.agent.AgentID;
import com.miralia.agent.NetworkConnection;
import com.miralia.agent.Owner;
import com.miralia.gossip.agent.GossipAgent;

import java.awt.Point;
import java.awt.Rectangle;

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
		playground.add(obstacle, Playground.BACKGROUND_LAYER, true, false);
	}

	AgentShape agentAt(int index) {
		AgentShape shape = new AgentShape(playground.getAgentHomeLocation(index), index, new NetworkConnection());
		shape.setGossipAgent(new GossipAgent(new AgentID("Agent" + index, new Owner("tester").getOwnerID())));
		shape.initialize(playground, new MessageGlass());
		playground.add(shape, Playground.AGENT_LAYER);
		shape.changeState(shape.SITTING);
		return shape;
	}

	@Test
	void shapesStayOnThePlaygroundAndOutOfObstacles() {
		Point current = new Point(200, 300);
		assertEquals(new Point(250, 250), playground.getNearestAvailablePoint(current, new Point(250, 250), 25));
		assertEquals(new Point(609, 300), playground.getNearestAvailablePoint(current, new Point(900, 300), 25));

		Point stopped = playground.getNearestAvailablePoint(current, new Point(200, 50), 25);
		assertEquals(200, stopped.x);
		assertTrue(stopped.y >= GossipFrame.TOP_LOGO.height + 25 && stopped.y < GossipFrame.TOP_LOGO.height + 27, "stops below the obstacle: " + stopped);
		assertEquals(current, playground.getNearestAvailablePoint(current, new Point(100, 10), 300));
	}

	@Test
	void agentsAtHomeDoNotOverlapAndAnOverlappingOneIsMovedAside() {
		AgentShape first = agentAt(0);
		AgentShape second = agentAt(1);
		Point home = playground.getAgentHomeLocation(0);
		assertTrue(playground.collidesWithShape(second, new Point(home.x + 30, home.y)));
		assertFalse(playground.collidesWithShape(first, home), "a shape does not collide with itself");
		assertFalse(playground.collidesWithShape(second, playground.getAgentHomeLocation(1)));

		second.setLocation(home.x + 10, home.y);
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
		obstacle.setVisible(false);
		Rectangle door = GossipFrame.EXIT_POS;
		assertSame(exit, playground.getComponentAt(new Point(door.x, door.y + 10), Playground.BACKGROUND_LAYER.intValue()));
		assertEquals(null, playground.getComponentAt(new Point(100, 300), Playground.BACKGROUND_LAYER.intValue()));

		AgentShape agent = agentAt(2);
		BookmarkContainer backpack = new BookmarkContainer(playground, new Model());
		playground.add(backpack, Playground.DRAGGED_BOOKMARK_LAYER);
		backpack.setLocation(agent.getLocation().x + 5, agent.getLocation().y);
		assertSame(agent, playground.getShapeAtPos(backpack.getLocation(), backpack));
	}
}
