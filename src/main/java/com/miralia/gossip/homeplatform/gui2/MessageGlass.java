package com.miralia.gossip.homeplatform.gui2;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.HelloDialog;
import com.miralia.util.SimpleMap;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * This class represents the glass layer under the agents.
 */
public class MessageGlass extends JPanel implements AnimatedObject {
	/**
	 * This is the amount of steps a glass circle will take.
	 */
	static final int MAX_STEP = 20;

	/**
	 * This is the width of the glass circles.
	 */
	static final float ARC_WIDTH = 25;
	
	/**
	 * Maximum radius of the glass circles.
	 */
	static final float MAX_RADIUS = 200;
	
	/**
	 * Minimum radius of the glass circles.
	 */
	static final float MIN_RADIUS = 37.5f;

	/**
	 * This is the see through glass effect.
	 */
	static final Composite SEE_THROUGH = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);

	/**
	 * This is the solid composite.
	 */
	static final Composite SOLID = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);

	/**
	 * This is an inner class which represents glass message data. 
	 * Everything is public.
	 */
	private class MessageData {
		/**
		 * These defaults apply until setMessageColor and setMessagePosition are called for the
		 * agent.
		 */
		public String message = "Hello.";

		public Point position = new Point(10, 10);

		public Color color = Color.green;

		public int step = 0;

		public boolean isActive = false;

		public Ellipse2D circle = new Ellipse2D.Float();

		/**
		 * One stroke of ARC_WIDTH (25) per agent.
		 */
		public Stroke stroke = new BasicStroke(ARC_WIDTH);

		public void setPosition(int x, int y) {
			this.position.x = x;
			this.position.y = y;
		}
		
		/**
		 * Updates the glass circles.
		 * 
		 * @return returns whether the circles have changed and should be 
		 * repainted.
		 */
		public boolean update() {
			// While active, each call advances one step. After MAX_STEP (20) calls the data resets
			// and goes inactive, and that last call still returns true so the final frame
			// repaints. Inactive data returns false.
			if (this.isActive) {
				step++;
		
				if (step >= MAX_STEP) {
					step = 0;
					isActive = false;
				}
				
				return true;
			}
			
			return isActive;
		}
	}

	/**
	 * Holds one entry per agent id object. getData creates entries, and nothing in this class
	 * removes them.
	 */
	SimpleMap messages = new SimpleMap();

	public static final Font messageFont = new Font("SansSerif", Font.PLAIN, 14);

	/**
	 * Maximum scroll speed of the text.
	 */
	public static final int MAX_MSG_SPEED = 1;

	/**
	 * Whether to draw the glass layer circles or not. 
	 * Current default is false.
	 */
	private boolean circles = false;
	
	/**
	 * Whether the glass layer needs repainting.
	 */
	private boolean repaint = false;
	
	/**
	 * Notification timer from the agent.
	 */
	private Timer agentClock;

	HelloDialog lastDialog;

	public void setNotificator(final Timer timer) {
		this.agentClock = timer;
	}

	/**
	 * Obsolete way of letting an agent say a message; it only reports that
	 * it was called.
	 * 
	 * @param agent This is an agent id, which is user defined.
	 * @param message The message to say.
	 */
	public void say(Object agent, String message) {
		System.out.println("Error, old say() method  was called");
	}

	/**
	 * Sets the message color of the text for the given agent.
	 * The brightness of the color is limited to at most 0.35.
	 * 
	 * @param agentId 
	 * @param messageColor
	 */
	public void setMessageColor(Object agentId, Color messageColor) {
		MessageData data = getData(agentId);
		float[] ar = Color.RGBtoHSB(messageColor.getRed(), 
				messageColor.getGreen(), messageColor.getBlue(), null);
		// Hue and saturation are kept. Pure white (brightness 1.0) becomes grey of about
		// (89,89,89), since 0.35*255 is roughly 89.
		float brightness = ar[2] > 0.35f ? 0.35f : ar[2];
		data.color = Color.getHSBColor(ar[0], ar[1], brightness);
	}

	/**
	 * Sets the message position. This is a raw point on the component at 
	 * which the agent will draw/say the message.
	 * 
	 * @param agentId 
	 * @param x 
	 * @param y 
	 */
	public void setMessagePosition(Object agentId, int x, int y) {
		getData(agentId).setPosition(x, y);
	}

	/**
	 * Retrieves the message data object for a certain agent, creating it
	 * when it does not exist yet.
	 * <br\><br\>The mapping consists of the agent id as a hash key. So remember
	 * that you have to always use the same object for an agent.
	 * 
	 * @param agentId This is an object.
	 * @return MessageData data associated with this agent.
	 */
	private MessageData getData(Object agentId) {
		// Lookups go by the agentId object, so the caller must pass the same object each time; a
		// different object gets fresh default data.
		MessageData data = (MessageData) this.messages.get(agentId);

		if (data == null) {
			data = new MessageData();
			this.messages.put(agentId, data);
		}

		return data;
	}
	
	public void nextFrame() {
	}

    public void setCircleState(boolean state) {
        circles = state;
    }

}
