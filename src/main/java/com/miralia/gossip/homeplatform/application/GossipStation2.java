/*
 * Starts the home station in a fixed order, showing a splash message before each step when a
 * splash screen exists. It registers the IAIK security provider and makes sure a stored owner with
 * a key pair exists. It then loads the proxy and port settings and sets the poller's default
 * freezing host. Finally it builds a platform with one home room and opens the GUI frame on that
 * room. Settings that cannot be read fall back to defaults rather than stopping startup, but an
 * IOException from saving a new owner ends construction.
 */
package com.miralia.gossip.homeplatform.application;

import com.miralia.agent.AgentPoller;
import com.miralia.agent.Owner;
import com.miralia.agent.Platform;
import com.miralia.agent.UniverseConstants;
import com.miralia.agent.net.ProxyHandler;
import com.miralia.gossip.global.GossipConstants;
import com.miralia.gossip.global.WalletList;
import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.gossip.homeplatform.HomeRoom;
import com.miralia.gossip.homeplatform.gui2.GossipFrame;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.util.KeyPairUtil;
import com.miralia.util.LogTopic;
import com.miralia.util.SecureRandomFactory;
import com.miralia.util.SplashScreen;

import iaik.security.provider.IAIK;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Security;

/**
 * An <code>GossipStation2</code> represents a <em>single</em> application
 * runner that starts all the required components for GOSSIP.
 * 
 */
public class GossipStation2 {
	/** Used for debugging purposes only. */
	private static LogTopic debug = new LogTopic(GossipStation2.class.getSimpleName());

	/**
	 * Aliases the debug topic, so error and debug output share one topic.
	 */
	private static LogTopic error = debug;

	/**
	 * Check if there already is an owner. If not, create one.
	 * 
	 * @throws IOException
	 *             inherited from called methods.
	 */
	private static void ensureOwnerExistence() throws IOException {
		// A load that throws IOException is handled like a missing owner: a fresh owner is created
		// and saved over whatever was stored.
		try {
			if (HomeInfo.loadOwner() == null) {
				HomeInfo.saveOwner(createOwner());
				Gui2InfoSource.setAppStartedFirstTime(true);
			} else {
				Gui2InfoSource.setAppStartedFirstTime(false);
			}
			Gui2InfoSource.setAppStartedFirstTime(false);
		} catch (IOException e) {
			// An IOException thrown by this save is not caught here and propagates to the
			// constructor.
			HomeInfo.saveOwner(createOwner());
			Gui2InfoSource.setAppStartedFirstTime(true);
		}
	}

	/**
	 * Method to create an Owner with a public/private keypair
	 *
	 * @return an owner with a private/public keypair
	 */
	private static Owner createOwner() {

		// The owner is named after the operating-system login of the user running the JVM.
		String name = System.getProperty("user.name");
		System.err.println("Creating an Owner with name " + name);

		//Generate the keys able to communicate
		System.err.println("Generating a Public/Private keypair.");
		byte[] privKeyBytes;
		byte[] pubKeyBytes;

		Owner owner;

		// If key generation throws GeneralSecurityException, the owner falls back to the name-only
		// constructor and has no key pair.
		try {
			KeyPairUtil kp = new KeyPairUtil();

			privKeyBytes = kp.getPrivKeyBytes();
			pubKeyBytes = kp.getPubKeyBytes();

			owner = new Owner(name, privKeyBytes, pubKeyBytes);

		} catch (GeneralSecurityException e) {
			//This shouldn't happen
			System.err.println("This shouldn't happen!Exception when generating the public/private KeyPair");
			e.printStackTrace();
			owner = new Owner(name);
		}

		return owner;
	}

	/**
	 * Returns null when loading throws IOException, so callers must handle a null result.
	 */
	protected WalletList loadWallets() {
		WalletList wallets = null;
		try {
			wallets = HomeInfo.loadBookmarks();
		} catch (IOException e) {
			System.err.println("Loading wallets failed!");
		}
		return wallets;
	}

	public GossipStation2(ClassLoader baseClassLoader) throws IOException {

		// Each of these is fetched through getInstance; getInstance may return null for the splash
		// screen, which is why every message below is guarded.
		UniverseConstants universeConstants = UniverseConstants.getInstance();
		GossipConstants gossipConstants = GossipConstants.getInstance();
		SplashScreen splashScreen = SplashScreen.getInstance();

		// disable the address cache for InetAddress resolving by setting
		// the time-to-live to zero.
		System.setProperty("sun.net.inetaddr.ttl", "0");

		if (splashScreen != null) {
			splashScreen.showMessage("loading security provider");
		}

		// Security.addProvider appends the provider after those already installed and does nothing
		// if one with the same name is present.
		Security.addProvider(new IAIK());

		if (splashScreen != null) {
			splashScreen.showMessage("creating public & private key");
		}

		ensureOwnerExistence();

		if (splashScreen != null) {
			splashScreen.showMessage("loading network preferences");
		}

		String host;
		int port;
		boolean enabled;
		boolean portEighty;

		try {
			// The settings file holds an Object[] of host, port, proxy-enabled flag and
			// use-port-80 flag, in that order.
			Object[] data = (Object[]) HomeInfo.loadObject(HomeInfo.NETWORK_SETTINGS_FILE);
			host = data[0].toString();
			port = Integer.parseInt(data[1].toString());
			enabled = ((Boolean) data[2]).booleanValue();
			portEighty = ((Boolean) data[3]).booleanValue();
		} catch (Exception e) {
			// Any failure lands here, whether a missing file, a short array, a wrong element type
			// or a non-numeric port, and all four values are reset together.
			System.err.println("Could not load PROXY information.");
			System.err.println(e.getMessage());
			portEighty = false;
			enabled = false;
			host = "";
			port = 1080;
		}

		// Both branches set the SOCKS4 proxy state explicitly, so the loaded or default flag
		// always decides it.
		if (enabled)
			ProxyHandler.enableSocks4Proxy(host, port);
		else
			ProxyHandler.disableSocks4Proxy();

		// The port-80 flag overrides the server port; otherwise the constants' default port is
		// restored.
		if (portEighty) {
			universeConstants.setServerPortNumber(80);
		}
		else {
			universeConstants.setServerPortNumber(universeConstants.getDefaultServerPortNumber());
		}

		AgentPoller.setDefaultFreezinghost(gossipConstants.getDefaultFreezingHost());


		if (splashScreen != null) {
			splashScreen.showMessage("starting agent server");
		}

		Platform platform = new Platform(universeConstants.getHomePlatformName(), false, null);

		HomeRoom homeRoom = new HomeRoom(universeConstants.getHomeRoomName(), platform);
		// The room is added to the platform before the frame is built on it.
		platform.addRoom(homeRoom);



		if (splashScreen != null) {
			splashScreen.showMessage("waking up agents");
		}

		// The frame is not kept in a field; it is created only for what its constructor does.
		new GossipFrame(homeRoom);
		SecureRandomFactory.preInit();
	}

	/**
	 * Starts the home station.
	 */
	public static void main(String[] args) throws IOException {
		// Builds the whole station with this class's loader; once the constructor returns, main
		// has nothing left to do.
		new GossipStation2(GossipStation2.class.getClassLoader());
	}
}
