/* Stand-in for com.miralia.util.BrowserLauncher, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import java.io.IOException;

/**
 * Opens a web address or a file in the desktop's browser: the command named by
 * the setting (system property) "miralia.browser", else xdg-open.
 */
public class BrowserLauncher {
	public static void openURL(String url) throws IOException {
		Runtime.getRuntime().exec(new String[] {System.getProperty("miralia.browser", "xdg-open"), url});
	}
}
