/*
 * Draws an agent's round body and eyes in code, as an icon painted at its current rotation or,
 * through getMainImage, facing up in a new transparent image; the enabled flag and rotation set
 * beforehand decide the next paint.
 */
package com.miralia.gossip.homeplatform.gui2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * The picture of agent 1 to 5, drawn in code: a round body in the agent's
 * color, with its eyes on the side it is facing. A rotation of 0 faces up.
 */
public final class AgentShapeIcon implements Icon {
	private static final int WIDTH = AgentShape.DEFAULT_WIDTH;

	private final Color color;
	private boolean enabled = true;
	private float rotation = 0f;

	public double getRadius() {
		return WIDTH / 2.0;
	}

	public int getIconWidth() {
		return WIDTH;
	}

	public int getIconHeight() {
		return WIDTH;
	}

	public Color getColor() {
		return color;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	/**
	 * The agent facing up.
	 */
	public Image getMainImage() {
		BufferedImage image = new BufferedImage(WIDTH, WIDTH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		draw(g, 0f);
		g.dispose();
		return image;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Work on a copy so the translation and rotation do not stay on the caller's graphics.
		Graphics2D g2d = (Graphics2D)g.create();
		g2d.translate(x, y);
		draw(g2d, rotation);
		g2d.dispose();
	}

	private void draw(Graphics2D g, float angle) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The angle is in radians, turned about the icon's center, so the body stays put and only
		// the eyes swing round.
		g.rotate(angle, WIDTH / 2.0, WIDTH / 2.0);
		Color body = enabled ? color : Color.lightGray;
		g.setColor(body);
		// The 2-pixel inset keeps the 2-pixel outline inside the icon.
		g.fill(new Ellipse2D.Float(2, 2, WIDTH - 4, WIDTH - 4));
		g.setColor(body.darker());
		g.setStroke(new BasicStroke(2f));
		g.draw(new Ellipse2D.Float(2, 2, WIDTH - 4, WIDTH - 4));
		for (int side = -1; side <= 1; side += 2) {
			// An eye is 10 wide, so minus 5 centers it 8 pixels left or right of the middle; the
			// 4-wide pupil at +3 is centered across it.
			float eyeX = WIDTH / 2f + side * 8 - 5;
			g.setColor(Color.white);
			g.fill(new Ellipse2D.Float(eyeX, 7, 10, 10));
			g.setColor(Color.black);
			g.fill(new Ellipse2D.Float(eyeX + 3, 8, 4, 4));
		}
	}

	/**
	 * @param index the agent's number, 1 to 5
	 */
	public AgentShapeIcon(int index) {
		// Hues step by fifths: agent 1 gets hue 0, agent 3 gets 0.4, so the five agents differ.
		color = Color.getHSBColor((index - 1) / 5f, 0.55f, 0.9f);
	}
}
