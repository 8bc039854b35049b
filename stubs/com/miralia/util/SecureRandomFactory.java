/* Stand-in for com.miralia.util.SecureRandomFactory, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import java.security.SecureRandom;

/** Seeds a SecureRandom in the background, so that the first secure use does not wait. */
public class SecureRandomFactory {
	private static SecureRandom random;

	public static synchronized void preInit() {
		if (random != null)
			return;
		random = new SecureRandom();
		Thread seeder = new Thread(() -> random.nextBytes(new byte[20]), "SecureRandom seeder");
		seeder.setDaemon(true);
		seeder.start();
	}
}
