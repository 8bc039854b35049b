/*
 * Starts the full home station through its main method with a temporary home folder and a free
 * port, then drives the window by dispatching mouse and action events on the event thread and
 * searching the component tree for balloons. One test covers saving and loading settings files
 * through HomeInfo. The other runs a first start with the tour and the owner's name, pairs an
 * agent with a backpack, saves, disposes the window and stops the platform. It then starts again
 * and checks that the name, pairing and no-tour state come back. Finally it opens the door and
 * sends the agent to a local meeting point server.
 */
package com.miralia.gossip.homeplatform.gui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miralia.agent.Platform;
import com.miralia.agent.Room;
import com.miralia.agent.UniverseConstants;
import com.miralia.agent.meetingpoint.MeetingPointServer;
import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.gossip.homeplatform.application.GossipStation2;
import com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour.TourIntroDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The home station started as the README does, then exited and started again. */
class GossipStationTest {
	@TempDir
	Path miraliaFolder;

	/**
	 * Searches all frames right after main returns, so main must have shown the window by then;
	 * otherwise the test fails with "no Gossip window".
	 */
	static GossipFrame start() throws Exception {
		GossipStation2.main(new String[0]);
		for (Frame frame : Frame.getFrames())
			if (frame instanceof GossipFrame && frame.isVisible())
				return (GossipFrame) frame;
		throw new AssertionError("no Gossip window");
	}

	/**
	 * Depth-first walk that appends each descendant that is an instance of type to found and
	 * returns it. A match that is itself a Container is still searched below.
	 */
	static Vector shapesOf(Container c, Class type, Vector found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(child);
			if (child instanceof Container)
				shapesOf((Container) child, type, found);
		}
		return found;
	}

	static void onEventThread(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Polls every 100 ms, up to 300 times (about 30 seconds). It then asserts once more so that a
	 * failure names what was awaited.
	 */
	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean(), what);
	}

	/** The balloon line that shows the text, or null. */
	static JLabel balloonLine(GossipFrame frame, String text) {
		// Only showing labels count. String.valueOf turns a null text into "null", so contains
		// never meets a null.
		for (Object label : shapesOf(frame.getLayeredPane(), JLabel.class, new Vector()))
			if (((JLabel) label).isShowing() && String.valueOf(((JLabel) label).getText()).contains(text))
				return (JLabel) label;
		return null;
	}

	/** The text field of a balloon, or null. */
	static JTextField balloonField(GossipFrame frame) {
		// Returns the first text field of the first balloon menu that holds one.
		for (Object balloon : shapesOf(frame.getLayeredPane(), BalloonMenu.GlassMenu.class, new Vector()))
			for (Object field : shapesOf((Container) balloon, JTextField.class, new Vector()))
				return (JTextField) field;
		return null;
	}

	/** A save that fails keeps the last good file; an XML file is plain XML and is read back. */
	@Test
	void savedFilesAreReadBack() throws Exception {
		// HomeInfo is pointed at the temporary folder before anything is saved.
		System.setProperty("miralia.home", miraliaFolder.toString());
		Hashtable positions = new Hashtable();
		positions.put("Settings", new Point(10, 20));
		HomeInfo.saveObject("windowPosition.dat", positions);
		// A plain Object is not Serializable, so this copy cannot be written. The failed save must
		// throw and leave the earlier file readable.
		Hashtable unsaveable = new Hashtable(positions);
		unsaveable.put("Help", new Object());
		assertThrows(IOException.class, () -> HomeInfo.saveObject("windowPosition.dat", unsaveable));
		assertEquals(positions, HomeInfo.loadObject("windowPosition.dat"));

		HomeInfo.saveObjectAsXML("windowPosition.xml", positions);
		// The XML file is read through gzip and must parse as XML with a root element named
		// "java".
		try (InputStream in = new GZIPInputStream(Files.newInputStream(miraliaFolder.resolve("windowPosition.xml")))) {
			assertEquals("java", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement().getNodeName());
		}
		assertEquals(positions, HomeInfo.loadObjectFromXML("windowPosition.xml"));
	}

	@Test
	void firstStartShowsAgentsAndTourAndARestartBringsThemBack() throws Exception {
		System.setProperty("miralia.home", miraliaFolder.toString());
		// Binding port 0 gets a free port from the system. The socket is closed at once, so the
		// port is free again for the station.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("miralia.port", String.valueOf(free.getLocalPort()));
			UniverseConstants.getInstance().setServerPortNumber(free.getLocalPort());
		}
		// The meeting point is built from this one-line page list and no further arguments.
		Path pages = Files.writeString(miraliaFolder.resolve("pages.txt"), "http://snake-facts.example/ All about snakes\n");
		MeetingPointServer meetingPoint = new MeetingPointServer(pages.toString(), new String[0]);
		GossipFrame frame = start();
		// A first start is expected to show five agents and ten backpacks on the playground.
		assertEquals(5, shapesOf(frame.getPlayground(), AgentShape.class, new Vector()).size());
		assertEquals(10, shapesOf(frame.getPlayground(), BookmarkContainer.class, new Vector()).size());

		Model model = Gui2InfoSource.getModel();
		AgentShape[] agents = model.getAgentShapes();
		boolean tour = false;
		// Any agent may carry the tour, so every agent is checked.
		for (AgentShape agent : agents)
			tour |= agent.getDialogManager().getCurrentDialog() instanceof TourIntroDialog;
		assertTrue(tour, "the first start begins the tour");

		await(() -> balloonLine(frame, "No! What kind") != null, "the tour asks for the owner's name");
		JLabel no = balloonLine(frame, "No! What kind");
		// A button-1 release at (3, 3) inside the label is how a balloon item is chosen.
		onEventThread(() -> no.dispatchEvent(new MouseEvent(no, MouseEvent.MOUSE_RELEASED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1)));
		await(() -> balloonField(frame) != null, "a balloon asks to type the name");
		JTextField field = balloonField(frame);
		onEventThread(() -> {
			field.setText("Ann");
			// postActionEvent fires the field's action listeners as pressing Enter would.
			field.postActionEvent();
		});
		await(() -> balloonLine(frame, "Nice to meet you, Ann") != null, "the agent greets the new name");
		await(() -> !field.isShowing(), "the name balloon is gone");
		// Moving focus away must neither lose nor overwrite the name just entered.
		onEventThread(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner());
		onEventThread(() -> assertEquals("Ann", Gui2InfoSource.getUserName(), "the name stays when focus moves on"));

		// Index 3 is the fourth backpack. It is renamed and paired on the event thread because
		// these calls change shown components.
		BookmarkContainer backpack = model.getBookmarkContainers()[3];
		onEventThread(() -> {
			agents[0].getMediator().setName("Rex");
			backpack.getWallet().setSubject("snakes");
			agents[0].pair(backpack);
		});
		// Pairing must give the agent the very same wallet object the backpack holds.
		assertSame(backpack.getWallet(), agents[0].getGossipAgent().getKnowledge().getWallet());

		// The platform is taken while the agent is still reachable, so it can be stopped after the
		// window is gone.
		Platform platform = agents[0].getGossipAgent().getCurrentRoom().getPlatform();
		onEventThread(() -> {
			model.save();
			frame.dispose();
		});
		platform.stop();

		// The restart reads what model.save wrote to the temporary folder.
		GossipFrame again = start();
		Model restored = Gui2InfoSource.getModel();
		AgentShape rex = restored.getAgentShapes()[0];
		assertEquals("Rex", rex.getAgentID().getName());
		assertNotNull(rex.getGossipAgent(), "the shape is connected to its agent");
		assertEquals("Rex", rex.getGossipAgent().getKnowledge().getName());
		// The pairing must come back on both sides: the shape's pair and the agent's own knowledge
		// carry the subject.
		assertEquals("snakes", ((BookmarkContainer) rex.getPair()).getWallet().getSubject());
		assertEquals("snakes", rex.getGossipAgent().getKnowledge().getWallet().getSubject());
		for (AgentShape agent : restored.getAgentShapes())
			assertFalse(agent.getDialogManager().getCurrentDialog() instanceof TourIntroDialog, "no tour");
		assertEquals(5, shapesOf(again.getPlayground(), AgentShape.class, new Vector()).size());
		assertEquals("Ann", Gui2InfoSource.getUserName());

		// Clicking the door switch is expected to bring the home platform online.
		DoorSwitch door = (DoorSwitch) shapesOf(again.getContentPane(), DoorSwitch.class, new Vector()).get(0);
		onEventThread(() -> door.dispatchEvent(new MouseEvent(door, MouseEvent.MOUSE_CLICKED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1)));
		Platform home = rex.getGossipAgent().getCurrentRoom().getPlatform();
		await(() -> home.getNetworkConnection().isOnline(), "the door opens");
		onEventThread(() -> {
			// Dropping Rex 20 pixels inside the exit corner while the door is open is expected to
			// send it to the meeting point's "MeetingRoom".
			rex.setLocation(GossipFrame.EXIT_POS.x + 20, GossipFrame.EXIT_POS.y + 20);
			rex.mouseReleased(new MouseEvent(rex, MouseEvent.MOUSE_RELEASED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
		});
		Room meetingRoom = meetingPoint.getPlatform().getRoom("MeetingRoom");
		await(() -> !meetingRoom.getAgents().isEmpty(), "the agent dropped on the open door arrives at the meeting point");
		// Both platforms are stopped so they do not keep running after the test.
		home.stop();
		meetingPoint.getPlatform().stop();
	}
}
