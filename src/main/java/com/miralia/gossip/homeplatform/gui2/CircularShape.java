package com.miralia.gossip.homeplatform.gui2;

import java.awt.Point;

/**
 * Objeto AnimatedObject circular que puede emparejarse con otro
 */
public interface CircularShape extends AnimatedObject {
	
	public void setSelected(boolean b);

	public void setTarget(Point target);

	public void setLocation(int x, int y);

	public Point getLocation();

	public int getRadius();

	public boolean contains(Point p);
	
	public void pair(CircularShape o);

	public void unpair();

	public CircularShape getPair();

	public void setEnabled(boolean b);

	public boolean isEnabled();
}
