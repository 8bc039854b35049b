/*
 * Toggles the platform's network connection from a triangle switch and the Exit door: closing
 * happens at once, while opening first probes the default meeting point on a background thread and
 * goes online only if it answers. After either change both components repaint, as both paint from
 * the connection state.
 */
package com.miralia.gossip.homeplatform.gui2;

import com.miralia.agent.Location;
import com.miralia.agent.NetworkConnection;
import com.miralia.gossip.global.GossipConstants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The green triangle beside the door: a click on it, or on the door,
 * closes an open door, or opens a closed one once the meeting point
 * answers. The door is the platform's network connection.
 */
public class DoorSwitch extends JComponent {
	/** Milliseconds to wait for the meeting point. */
	static final int CONNECT_TIMEOUT = 5000;

	private final NetworkConnection connection;
	private final Exit exit;
	/**
	 * Set while an opening attempt runs, so clicks during the wait start no second thread; it is
	 * only read and written on the Swing event thread.
	 */
	private boolean opening = false;

	protected void paintComponent(Graphics g) {
		int w = getWidth(), h = getHeight();
		g.setColor(connection.isOnline() ? new Color(0, 200, 0) : new Color(0, 130, 0));
		g.fillPolygon(new int[] {3, w - 3, 3}, new int[] {3, h / 2, h - 3}, 3);
		g.setColor(Color.darkGray);
		g.drawPolygon(new int[] {3, w - 3, 3}, new int[] {3, h / 2, h - 3}, 3);
	}

	private void toggle() {
		if (connection.isOnline()) {
			connection.setOnline(false);
			Gui2InfoSource.setDoorClosed(true);
			doorChanged();
		} else if (!opening) {
			opening = true;
			Gui2InfoSource.setDoorOpenAttempt(true);
			// The connect can block for up to CONNECT_TIMEOUT milliseconds, so it runs off the
			// event thread to keep the window responsive.
			new Thread("door opener") {
				public void run() {
					final boolean reached = reachMeetingPoint();
					// The result is applied on the event thread; a failed attempt only clears the
					// flag and the door stays closed.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							opening = false;
							if (reached) {
								connection.setOnline(true);
								Gui2InfoSource.setDoorClosed(false);
								doorChanged();
							}
						}
					});
				}
			}.start();
		}
	}

	/**
	 * Whether the default meeting point accepts a connection.
	 */
	static boolean reachMeetingPoint() {
		Location place = new Location(GossipConstants.getInstance().getDefaultDestination());
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(place.getHost(), place.getPort()), CONNECT_TIMEOUT);
			return true;
		} catch (IOException e) {
			System.err.println("The door stays closed: " + place + " does not answer: " + e.getMessage());
			return false;
		} finally {
			// The socket only tests that the meeting point answers, so it is closed whether or not
			// the connect succeeded.
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private void doorChanged() {
		repaint();
		exit.repaint();
	}

	public DoorSwitch(NetworkConnection connection, Exit exit) {
		this.connection = connection;
		this.exit = exit;
		MouseAdapter clicks = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				toggle();
			}
		};
		addMouseListener(clicks);
		// The same listener on the door lets a click there toggle too.
		exit.addMouseListener(clicks);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		exit.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
