package com.miralia.gossip.homeplatform.gui2;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Repaints the Gossip window when it is moved or shown again.
 */
class GossipFrameClosure2 extends ComponentAdapter {
	private final GossipFrame frame;

	public void componentMoved(ComponentEvent e) {
		frame.repaint();
	}

	public void componentShown(ComponentEvent e) {
		frame.repaint();
	}

	GossipFrameClosure2(GossipFrame frame) {
		this.frame = frame;
	}
}
