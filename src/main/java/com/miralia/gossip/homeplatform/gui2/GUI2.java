package com.miralia.gossip.homeplatform.gui2;

import java.util.ResourceBundle;

/**
 * The texts of the Gossip window, from the UIText bundle.
 */
public class GUI2 {
	public static ResourceBundle getUITextBundle() {
		// ResourceBundle caches loaded bundles, so looking the bundle up on every call is cheap.
		return ResourceBundle.getBundle("com.miralia.gossip.homeplatform.gui2.UIText");
	}

	public static String getUIString(String key) {
		return getUITextBundle().getString(key);
	}

	/**
	 * The mnemonic key of a menu: the text's first letter, in upper case.
	 */
	public static char getUIChar(String key) {
		// An empty text throws StringIndexOutOfBoundsException; a missing key throws
		// MissingResourceException.
		return Character.toUpperCase(getUIString(key).charAt(0));
	}
}
