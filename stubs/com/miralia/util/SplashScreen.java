/* Stand-in for com.miralia.util.SplashScreen, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;

/** A small window that shows what the program is doing while it starts; null when there is no screen. */
public class SplashScreen {
	private static SplashScreen instance;
	private final JWindow window = new JWindow();
	private final JLabel message = new JLabel("Miralia Gossip", JLabel.CENTER);

	private SplashScreen() {
		message.setBorder(BorderFactory.createEmptyBorder(30, 60, 30, 60));
		window.getContentPane().add(message);
	}

	public static synchronized SplashScreen getInstance() {
		if (instance == null && !GraphicsEnvironment.isHeadless())
			instance = new SplashScreen();
		return instance;
	}

	public void showMessage(String text) {
		message.setText("Miralia Gossip: " + text);
		window.pack();
		window.setLocationRelativeTo(null);
		window.setVisible(true);
	}

	public void hideSplash() {
		window.dispose();
	}
}
