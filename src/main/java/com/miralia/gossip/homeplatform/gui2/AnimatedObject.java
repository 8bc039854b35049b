package com.miralia.gossip.homeplatform.gui2;

/**
 * Something on the playground that moves on at every tick of the agent clock.
 */
public interface AnimatedObject {
	/**
	 * Playground.nextFrame calls this on each of its direct children that implement it.
	 */
	public void nextFrame();
}
