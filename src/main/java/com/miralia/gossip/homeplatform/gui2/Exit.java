package com.miralia.gossip.homeplatform.gui2;

import com.miralia.agent.AgentPoller;
import com.miralia.agent.NetworkConnection;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * The door to the Internet. Agents dropped on it leave; while it is open,
 * returning agents are fetched through it from the freezing room now and then.
 */
public class Exit extends JComponent {
	/** Milliseconds between two looks for returning agents. */
	static final int POLL_INTERVAL = 10000;

	private final AgentPoller poller;
	private final NetworkConnection connection;
	private boolean polling = false;

	protected void paintComponent(Graphics g) {
		boolean open = connection.isOnline();
		g.setColor(open ? new Color(40, 40, 60) : new Color(150, 100, 60));
		g.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 12, 12);
		g.setColor(open ? new Color(120, 220, 120) : new Color(90, 60, 30));
		g.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 12, 12);
		g.setFont(new Font("SansSerif", Font.BOLD, 14));
		g.drawString("Internet", getWidth() / 2 - 28, getHeight() / 2 + 5);
	}

	/**
	 * Fetches the returning agents in the background, unless a fetch is still going on.
	 */
	private synchronized void poll() {
		// Skipped when there is no poller, when the door is closed, or while the last fetch is
		// still running.
		if (polling || poller == null || !connection.isOnline())
			return;
		// Set and cleared under the same lock, so at most one fetch thread runs at a time.
		polling = true;
		new Thread("agent poller") {
			public void run() {
				try {
					// Runs off the event thread, because a fetch goes over the network.
					poller.poll();
				} catch (IOException e) {
					System.err.println("Could not fetch agents: " + e.getMessage());
				}
				synchronized (Exit.this) {
					polling = false;
				}
			}
		}.start();
	}

	/**
	 * @param poller fetches the returning agents; null when the owner is unknown
	 * @param connection the door's state
	 */
	public Exit(AgentPoller poller, NetworkConnection connection) {
		this.poller = poller;
		this.connection = connection;
		// A Swing timer, so poll runs on the event thread every POLL_INTERVAL ms; the door state
		// is checked at each tick, not once.
		new Timer(POLL_INTERVAL, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poll();
			}
		}).start();
	}
}
