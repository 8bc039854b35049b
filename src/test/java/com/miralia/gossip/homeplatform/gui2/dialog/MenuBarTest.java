/*
 * Starts the whole home station once for all tests and drives its Agents and Help menus. Setup
 * uses a temporary miralia home and a free port. A meeting point server is given a one-line pages
 * file. The browser is a shell script that appends each address it receives to opened.txt. The
 * visible GossipFrame is kept in a static field. Menu items are picked by menu text and index.
 * Modal dialogs are answered by whenShown watchers, and browsed() polls opened.txt until the
 * expected number of addresses has been written.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.clickAndWait;
import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.find;
import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.onEventThread;
import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.whenShown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miralia.agent.UniverseConstants;
import com.miralia.agent.meetingpoint.MeetingPointServer;
import com.miralia.gossip.homeplatform.application.GossipStation2;
import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.BookmarkContainer;
import com.miralia.gossip.homeplatform.gui2.DoorSwitch;
import com.miralia.gossip.homeplatform.gui2.GossipFrame;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Agents and Help menus of the home station, started as the README does. */
class MenuBarTest {
	@TempDir
	static Path miraliaFolder;
	static Path opened;
	static GossipFrame frame;

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("miralia.home", miraliaFolder.toString());
		opened = miraliaFolder.resolve("opened.txt");
		// The script writes its first argument as one line of opened.txt, which browsed() reads;
		// it needs /bin/sh and the executable bit set below.
		Path browser = Files.writeString(miraliaFolder.resolve("browser.sh"), "#!/bin/sh\necho \"$1\" >> " + opened + "\n");
		browser.toFile().setExecutable(true);
		System.setProperty("miralia.browser", browser.toString());
		// Port 0 asks the system for a free port; the socket closes at the end of the block so the
		// server can bind that port, which goes both into the property and into UniverseConstants.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("miralia.port", String.valueOf(free.getLocalPort()));
			UniverseConstants.getInstance().setServerPortNumber(free.getLocalPort());
		}
		Path pages = Files.writeString(miraliaFolder.resolve("pages.txt"), "http://snake-facts.example/ All about snakes\n");
		// The meeting point server is created before GossipStation2.main so the station has a
		// server on the chosen port.
		new MeetingPointServer(pages.toString(), new String[0]);
		GossipStation2.main(new String[0]);
		// If several visible GossipFrames exist the last one wins; if none exists frame stays null
		// and every menu lookup fails.
		for (Frame f : Frame.getFrames())
			if (f instanceof GossipFrame && f.isVisible())
				frame = (GossipFrame) f;
	}

	/**
	 * getMenu can return null for a menu bar entry that is not a JMenu, hence the null check; an
	 * unknown menu text ends the test with an AssertionError.
	 */
	static JMenuItem item(String menu, int index) {
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			JMenu m = frame.getJMenuBar().getMenu(i);
			if (m != null && menu.equals(m.getText()))
				return m.getItem(index);
		}
		throw new AssertionError("no menu " + menu);
	}

	/** Presses Enter in the dialog that shows the panel. */
	static void pressEnter(JRootPane root) {
		// Runs whatever action the root pane binds to Enter; the panel's dialog must have
		// registered such a binding.
		root.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))
				.actionPerformed(new ActionEvent(root, ActionEvent.ACTION_PERFORMED, "ok"));
	}

	/** The addresses handed to the browser command, once there are that many. */
	static Vector browsed(int count) throws Exception {
		// Waits at most 100 × 50 ms = 5 s for opened.txt to hold count lines, then returns
		// whatever lines it holds.
		for (int i = 0; i < 100 && (!Files.exists(opened) || Files.readAllLines(opened).size() < count); i++)
			Thread.sleep(50);
		return new Vector(Files.readAllLines(opened));
	}

	@Test
	void propertiesRenameTheAgentAndSetItsReturnTimeOrTellWhenItComesBack() throws Exception {
		AgentShape[] shapes = Gui2InfoSource.getModel().getAgentShapes();
		AgentShape fifth = shapes[4];
		// Item 4 is clicked while slot 4 of the shape array is null, covering the case of an agent
		// that was not found; the shape is put back at once for the rest of the test.
		shapes[4] = null;
		onEventThread(() -> item("Agents", 4).doClick()); // the slot of an agent that was not found
		shapes[4] = fifth;

		AgentShape shape = Gui2InfoSource.getModel().getAgentShapes()[0];
		// The watcher is started before the click so it can fill in and confirm the modal editor;
		// "within fifteen minutes" becomes 900 seconds, that is 15 × 60.
		whenShown(AgentEditorPanel.class, panel -> {
			panel.nameField.setText("Rex");
			find(panel, JComboBox.class).setSelectedItem("within fifteen minutes");
			pressEnter(SwingUtilities.getRootPane(panel));
		});
		clickAndWait(() -> item("Agents", 0).doClick());
		assertEquals("Rex", shape.getGossipAgent().getKnowledge().getName());
		assertEquals(900, shape.getGossipAgent().getKnowledge().getMaximumTimeAway());

		BookmarkContainer backpack = Gui2InfoSource.getModel().getBookmarkContainers()[0];
		DoorSwitch door = find(frame.getContentPane(), DoorSwitch.class);
		// Giving the backpack a subject, pairing it with the agent and clicking the door switch
		// prepare the agent to travel and start going online.
		onEventThread(() -> {
			backpack.getWallet().setSubject("snakes");
			shape.pair(backpack);
			door.dispatchEvent(new MouseEvent(door, MouseEvent.MOUSE_CLICKED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
		});
		// Waits at most 100 × 100 ms = 10 s for the connection to come online before the agent is
		// sent off.
		for (int i = 0; i < 100 && !shape.getGossipAgent().getCurrentRoom().getPlatform().getNetworkConnection().isOnline(); i++)
			Thread.sleep(100);
		onEventThread(() -> {
			// Releasing the shape 20 pixels right of and below the exit position sends the agent
			// away.
			shape.setLocation(GossipFrame.EXIT_POS.x + 20, GossipFrame.EXIT_POS.y + 20);
			shape.mouseReleased(new MouseEvent(shape, MouseEvent.MOUSE_RELEASED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
		});
		assertTrue(shape.isAway(), "the agent leaves");
		// Waits up to 10 s until the shape has no agent and is still marked away.
		for (int i = 0; i < 100 && !(shape.getGossipAgent() == null && shape.isAway()); i++)
			Thread.sleep(100);

		Vector shown = new Vector();
		// Only the direct JLabel children of the away panel are read; closing its window lets the
		// modal click return.
		whenShown(AgentAwayPanel.class, panel -> {
			for (java.awt.Component label : panel.getComponents())
				if (label instanceof JLabel)
					shown.add(((JLabel) label).getText());
			SwingUtilities.getWindowAncestor(panel).dispose();
		});
		clickAndWait(() -> item("Agents", 0).doClick());
		// The return date is formatted as minutes and seconds and must appear somewhere in the
		// label texts.
		String returnTime = new SimpleDateFormat("mm:ss").format((Date) shape.getProperty("returnDate"));
		assertTrue(shown.contains("Rex") && shown.toString().contains(returnTime), "name and return time: " + shown);
	}

	@Test
	void helpPagesAreCopiedIntoTheMiraliaFolderAndOpenedAsIsTheWebsite() throws Exception {
		// Help item 0 copies the help pages into help/index.html under the miralia folder and
		// passes that path to the browser script; item 1 passes the website address, the second
		// line.
		onEventThread(() -> item("Help", 0).doClick());
		Vector browsed = browsed(1);
		Path help = miraliaFolder.resolve("help/index.html");
		assertEquals(help.toString(), browsed.get(0));
		assertTrue(Files.readString(help).contains("<title>Gossip Help</title>"));

		onEventThread(() -> item("Help", 1).doClick());
		assertEquals("http://www.vendor.example/index3.html", browsed(2).get(1));
	}
}
