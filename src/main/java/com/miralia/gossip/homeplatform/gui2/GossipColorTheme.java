/*
 * Gives Metal's default theme three green primary colors and installs it; enable sets the theme
 * before the look and feel, because Metal reads the current theme when it is installed.
 */
package com.miralia.gossip.homeplatform.gui2;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The soft green Metal colors of the Gossip window.
 */
public class GossipColorTheme extends DefaultMetalTheme {
	/**
	 * Primary1 is the darkest of the three greens and Primary3 the lightest.
	 */
	private static final ColorUIResource PRIMARY1 = new ColorUIResource(80, 120, 80);
	private static final ColorUIResource PRIMARY2 = new ColorUIResource(140, 180, 140);
	private static final ColorUIResource PRIMARY3 = new ColorUIResource(190, 220, 190);

	public String getName() {
		return "Gossip";
	}

	protected ColorUIResource getPrimary1() {
		return PRIMARY1;
	}

	protected ColorUIResource getPrimary2() {
		return PRIMARY2;
	}

	protected ColorUIResource getPrimary3() {
		return PRIMARY3;
	}

	/**
	 * Uses the Metal look and feel with the Gossip colors.
	 */
	public static void enable() {
		MetalLookAndFeel.setCurrentTheme(new GossipColorTheme());
		try {
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		} catch (UnsupportedLookAndFeelException e) {
			// On failure the previous look and feel stays and the error is only printed.
			System.err.println(e);
		}
	}
}
