/*
 * Checks that the owner and network settings panels validate input, save it, and that the next
 * station start applies it. Everything runs in one test in order. The owner panel first refuses to
 * apply while no owner is saved, then saves a new name and the e-mail option. The network panel
 * refuses a non-numeric port, reporting an error that mentions the port, and accepts a numeric
 * one. GossipStation2.main must then set the SOCKS proxy properties and server port 80.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.find;
import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.onEventThread;
import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.whenShown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miralia.agent.Owner;
import com.miralia.agent.UniverseConstants;
import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.gossip.homeplatform.application.GossipStation2;
import com.miralia.gossip.homeplatform.gui2.Model;

import java.nio.file.Path;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Preferences and network settings, saved, and applied at the next start of the station. */
class SettingsPanelsTest {
	@TempDir
	Path dir;

	@Test
	void preferencesAndNetworkSettingsAreSavedAndTheProxyIsUsedAtTheNextStart() throws Exception {
		System.setProperty("miralia.home", dir.toString());
		OwnerSettingsPanel unloaded = new OwnerSettingsPanel(new Model());
		// The watcher closes the error message so the failing applyChanges can return.
		whenShown(MessagePanel.class, message -> SwingUtilities.getWindowAncestor(message).dispose());
		assertThrows(ChangesNotAppliedException.class, () -> unloaded.applyChanges(), "the folder holds no owner yet");
		HomeInfo.saveOwner(new Owner("Tester"));
		Model model = new Model();

		OwnerSettingsPanel owner = new OwnerSettingsPanel(model);
		onEventThread(() -> {
			find(owner, JLimitedTextField.class).setText("Jane");
			find(owner, JCheckBox.class).setSelected(true);
		});
		owner.applyChanges();
		assertEquals("Jane", HomeInfo.loadOwner().getOwnerID().getName());
		assertTrue(model.useEmailInComments());

		SocksSettingsPanel network = new SocksSettingsPanel(model);
		Vector errors = new Vector();
		onEventThread(() -> {
			network.jcbProxy.doClick();
			network.jtfHost.setText("proxy.local");
			// "1081x" is not a number, so the network panel must refuse to apply.
			network.jtfPort.setText("1081x");
			network.jcbPort80.setSelected(true);
		});
		// A second watcher is needed because each one answers only a single dialog; it keeps the
		// message text for the check below.
		whenShown(MessagePanel.class, message -> {
			errors.add(message.getText());
			SwingUtilities.getWindowAncestor(message).dispose();
		});
		assertThrows(ChangesNotAppliedException.class, () -> network.applyChanges());
		assertTrue(errors.toString().contains("port"), errors.toString());

		network.jtfPort.setText("1081");
		network.applyChanges();

		// Starting the station reads the saved settings: proxy host and port become system
		// properties, and the port 80 choice sets the server port.
		GossipStation2.main(new String[0]);
		assertEquals("proxy.local", System.getProperty("socksProxyHost"));
		assertEquals("1081", System.getProperty("socksProxyPort"));
		assertEquals(80, UniverseConstants.getInstance().getServerPortNumber());
	}
}
