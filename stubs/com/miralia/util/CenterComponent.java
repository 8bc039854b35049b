/* Stand-in for com.miralia.util.CenterComponent, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

/** Places a window in the middle of the screen. */
public class CenterComponent {
	public static void centerOnScreen(Component c) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		c.setLocation(Math.max(0, (screen.width - c.getWidth()) / 2), Math.max(0, (screen.height - c.getHeight()) / 2));
	}
}
