package com.miralia.gossip.homeplatform.gui2;

import java.awt.Dimension;

import javax.swing.JLayeredPane;

/**
 * The layers of the Gossip window: backdrop, playground and message glass.
 * It asks for the size of the window.
 */
class GossipFrameClosure extends JLayeredPane {
	public Dimension getPreferredSize() {
		return new Dimension(GossipFrame.WINDOW_WIDTH, GossipFrame.WINDOW_HEIGHT);
	}

	/**
	 * @param frame the window it lays out
	 */
	GossipFrameClosure(GossipFrame frame) {
	}
}
