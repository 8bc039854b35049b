/*
 * Runs GossipConstants.main with no arguments and captures what it prints. It checks that two keys
 * carry the values of the settings file and two carry the code's defaults, and that the text
 * "Exception: null" appears in the output.
 */
package com.miralia.gossip.global;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** GossipConstants.main, as the README runs it, prints the settings of data/gcons.txt. */
class GossipConstantsTest {

	@Test
	void printsTheSettingsOfTheFileAndTheDefaultsForTheRest() {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			GossipConstants.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String settings = printed.toString();
		assertTrue(settings.contains("Exception: null"), settings);
		assertTrue(settings.contains("DefaultDestination = localhost\n"), "from the file: " + settings);
		assertTrue(settings.contains("DefaultFreezingHost = localhost\n"), "from the file: " + settings);
		assertTrue(settings.contains("DefaultMaxTimeAway = 3600\n"), "the code's default: " + settings);
		assertTrue(settings.contains("BusinessCardKeeper = BCK\n"), "the code's default: " + settings);
	}
}
