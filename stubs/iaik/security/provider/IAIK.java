/*
 * Stand-in for iaik.security.provider.IAIK, the IAIK JCE provider (not served by any registry).
 * It adds no algorithms: the JDK's own providers do the key work.
 */
package iaik.security.provider;

import java.security.Provider;

public class IAIK extends Provider {
	public IAIK() {
		// Unlike the IAIK provider, which supplies its own algorithms, a getInstance call that
		// names this provider finds no algorithm.
		super("IAIK", "1.0", "Stand-in for the IAIK provider; adds no algorithms");
	}
}
