package com.miralia.gossip.homeplatform.gui2;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JLayeredPane;

/**
 * The floor where the agents and backpacks are: layers from the background
 * (door, switch) up to the backpack being dragged, the home spots of the
 * agents and backpacks, and the rules for moving: shapes stay on the
 * playground, out of the obstacles, and agents do not walk into each other.
 */
public class Playground extends JLayeredPane implements AnimatedObject {
	/** The shapes of agents that are away. */
	public static final Integer FREEZED_LAYER = new Integer(-10);
	/**
	 * JLayeredPane paints higher numbers in front, so FREEZED_LAYER at -10 lies behind the
	 * background.
	 */
	public static final Integer BACKGROUND_LAYER = new Integer(0);
	public static final Integer BOOKMARK_LAYER = new Integer(10);
	public static final Integer AGENT_LAYER = new Integer(20);
	public static final Integer CARRIED_BOOKMARK_LAYER = new Integer(30);
	public static final Integer DRAGGED_BOOKMARK_LAYER = new Integer(40);

	/** Where the agents walk around by themselves. */
	public static final Rectangle WANDER_AREA = new Rectangle(40, 110, 550, 320);

	private Vector obstacles = new Vector();

	/**
	 * Adds a component to a layer.
	 * @param obstacle whether shapes must stay out of it
	 * @param onTop whether it goes in front of the others of its layer
	 */
	public void add(Component c, Integer layer, boolean obstacle, boolean onTop) {
		add(c, layer);
		// Goes to the front only within its own layer.
		if (onTop)
			moveToFront(c);
		if (obstacle)
			obstacles.addElement(c);
	}

	/**
	 * The home spot of agent i (0 to 4), along the bottom.
	 */
	public Point getAgentHomeLocation(int i) {
		// Agents 0 to 4 sit at x = 110, 215, 320, 425 and 530, with y = 410.
		return new Point(110 + i * 105, 410);
	}

	/**
	 * The spot of backpack k (0 to 9), in a row below the title.
	 */
	public Point getBookmarkLocation(int k) {
		// Backpacks 0 to 9 sit at x = 60 to 510 in steps of 50, with y = 110.
		return new Point(60 + k * 50, 110);
	}

	public void nextFrame() {
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++)
			if (components[i] instanceof AnimatedObject)
				((AnimatedObject)components[i]).nextFrame();
	}

	/**
	 * The point nearest to wanted, on the way from current, where a circle
	 * of the radius is inside the playground and out of the obstacles.
	 */
	public Point getNearestAvailablePoint(Point current, Point wanted, int radius) {
		// Clamped so the whole circle stays inside: at width 600 and radius 15, x stays within 15
		// to 585.
		Point p = new Point(
			Math.max(radius, Math.min(getWidth() - radius, wanted.x)),
			Math.max(radius, Math.min(getHeight() - radius, wanted.y)));
		// Steps along the longer axis, so each step moves at most one pixel. Points are tried from
		// the wanted point back toward current.
		int steps = Math.max(Math.abs(p.x - current.x), Math.abs(p.y - current.y));
		for (int k = steps; k > 0; k--) {
			Point q = new Point(current.x + (p.x - current.x) * k / steps, current.y + (p.y - current.y) * k / steps);
			if (isFree(q, radius))
				return q;
		}
		// Current itself is never tested; it is returned when no point on the way is free, or when
		// wanted equals current and there are no steps.
		return new Point(current);
	}

	private boolean isFree(Point p, int radius) {
		for (int i = 0; i < obstacles.size(); i++) {
			Rectangle r = ((Component)obstacles.elementAt(i)).getBounds();
			// The distance from the point to the rectangle along x, 0 within its span. For a
			// rectangle from 100 to 200 and x = 90 it is 10.
			double dx = Math.max(r.x - p.x, Math.max(0, p.x - (r.x + r.width)));
			double dy = Math.max(r.y - p.y, Math.max(0, p.y - (r.y + r.height)));
			// The circle touches the obstacle when the straight-line distance to the rectangle is
			// below the radius.
			if (dx * dx + dy * dy < radius * radius)
				return false;
		}
		return true;
	}

	/**
	 * Whether the agent, with its center at p, would overlap another agent that is at home.
	 */
	public boolean collidesWithShape(AgentShape shape, Point p) {
		Component[] agents = getComponentsInLayer(AGENT_LAYER.intValue());
		for (int i = 0; i < agents.length; i++) {
			// Only visible agents in AGENT_LAYER count; shapes of agents that are away sit in
			// FREEZED_LAYER.
			if (agents[i] != shape && agents[i] instanceof AgentShape && agents[i].isVisible()) {
				AgentShape other = (AgentShape)agents[i];
				int distance = shape.getRadius() + other.getRadius();
				// Two agents overlap when they are closer than the sum of their radii.
				if (p.distanceSq(other.getLocation()) < distance * distance)
					return true;
			}
		}
		return false;
	}

	/**
	 * Moves the agent, when it overlaps another one at p, to the nearest free spot around p.
	 */
	public void detectCollision(AgentShape shape, Point p) {
		// Searches rings 10 pixels apart in 12 directions, 30 degrees apart, starting with p
		// itself at distance 0. When no spot is free the shape is not moved.
		for (int distance = 0; distance < getWidth(); distance += 10) {
			for (int k = 0; k < 12; k++) {
				double angle = Math.PI * k / 6;
				Point q = getNearestAvailablePoint(p, new Point(p.x + (int)(distance * Math.cos(angle)), p.y + (int)(distance * Math.sin(angle))), shape.getRadius());
				if (!collidesWithShape(shape, q)) {
					shape.setLocation(q.x, q.y);
					return;
				}
			}
		}
	}

	/**
	 * The front-most visible component of the layer that holds the point, or null.
	 */
	public Component getComponentAt(Point p, int layer) {
		Component[] components = getComponentsInLayer(layer);
		// JLayeredPane lists its components front to back, so the first hit is the front-most.
		for (int i = 0; i < components.length; i++)
			if (components[i].isVisible() && components[i].getBounds().contains(p))
				return components[i];
		return null;
	}

	/**
	 * The front-most visible agent or backpack that holds the point, other than exclude, or null.
	 */
	public CircularShape getShapeAtPos(Point p, CircularShape exclude) {
		// Across all layers, front layers first, so an agent in front wins over a backpack behind
		// it.
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof CircularShape && components[i] != exclude && components[i].isVisible()
				&& ((CircularShape)components[i]).contains(p))
				return (CircularShape)components[i];
		}
		return null;
	}

	public Playground() {
		// No layout manager: every component is placed by its own location and size.
		setLayout(null);
	}
}
