/* Stand-in for com.miralia.agent.net.ProxyHandler, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.net;

/** Sends the platform's connections through a SOCKS 4 proxy, with the JDK's own settings. */
public class ProxyHandler {
	public static void enableSocks4Proxy(String host, int port) {
		System.setProperty("socksProxyHost", host);
		System.setProperty("socksProxyPort", String.valueOf(port));
		System.setProperty("socksProxyVersion", "4");
	}

	public static void disableSocks4Proxy() {
		System.clearProperty("socksProxyHost");
		System.clearProperty("socksProxyPort");
		System.clearProperty("socksProxyVersion");
	}
}
