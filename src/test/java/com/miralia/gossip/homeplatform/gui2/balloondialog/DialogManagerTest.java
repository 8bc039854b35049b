/*
 * Shows a Playground in a real JFrame and drives each agent's DialogManager by clicking balloon
 * labels on the event thread, then waits for the next dialog to appear. The tests cover moving
 * from one dialog to the next, the global menu block used while the tour asks for a name, keeping
 * each agent's dialogs apart, choosing among backpacks, ticking a slide timer, and opening the
 * website through a browser script named by the "miralia.browser" property.
 * Dialog.setAllMenusBlocked is static, so close clears it after each test and a block cannot carry
 * into the next test.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miralia.agent.AgentID;
import com.miralia.agent.NetworkConnection;
import com.miralia.agent.Owner;
import com.miralia.gossip.agent.GossipAgent;
import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.BookmarkContainer;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.MessageGlass;
import com.miralia.gossip.homeplatform.gui2.Model;
import com.miralia.gossip.homeplatform.gui2.Playground;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.Dialog;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.DialogDatabase;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.FirstMenuDialog;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.NoProblemDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A choice in an agent's balloon reaches its DialogManager, which opens the next dialog. */
class DialogManagerTest {
	@TempDir
	Path miraliaFolder;
	JFrame frame = new JFrame();
	Playground playground = new Playground();

	/**
	 * Depth-first search that returns the first JLabel whose text contains the given text, or
	 * null.
	 */
	static JLabel findLabel(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && ((JLabel) child).getText().contains(text))
				return (JLabel) child;
			if (child instanceof Container) {
				JLabel found = findLabel((Container) child, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Polls every 50 ms, up to 100 times (about five seconds). It then asserts once more so that a
	 * failure names what was awaited.
	 */
	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean(), what);
	}

	/**
	 * The click waits until the item is shown, then sends a button-1 release at (3, 3) inside the
	 * label on the event thread.
	 */
	void click(String item) throws Exception {
		await(() -> findLabel(frame.getLayeredPane(), item) != null, "the balloon shows " + item);
		JLabel label = findLabel(frame.getLayeredPane(), item);
		SwingUtilities.invokeAndWait(() -> label.dispatchEvent(
				new MouseEvent(label, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 3, 3, 1, false, MouseEvent.BUTTON1)));
	}

	@BeforeEach
	void showPlayground() throws Exception {
		// The home folder is set before any manager is made, so files land in the temporary
		// folder.
		System.setProperty("miralia.home", miraliaFolder.toString());
		SwingUtilities.invokeAndWait(() -> {
			// With the null layout the playground keeps these bounds inside the frame.
			playground.setBounds(0, 0, 634, 468);
			frame.getContentPane().setLayout(null);
			frame.getContentPane().add(playground);
			frame.setSize(640, 500);
			frame.setVisible(true);
		});
	}

	@AfterEach
	void close() throws Exception {
		Dialog.setAllMenusBlocked(false);
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	AgentShape agent(int index) throws Exception {
		AgentShape agent = new AgentShape(playground.getAgentHomeLocation(index), index, new NetworkConnection());
		SwingUtilities.invokeAndWait(() -> {
			// Agent names count from 1, so index 0 is "Agent1", the name the history test looks
			// for.
			agent.setGossipAgent(new GossipAgent(new AgentID("Agent" + (index + 1), new Owner("tester").getOwnerID())));
			agent.initialize(playground, new MessageGlass());
			playground.add(agent, Playground.AGENT_LAYER);
		});
		return agent;
	}

	@Test
	void chosenItemLeadsToTheNextDialog() throws Exception {
		DialogManager manager = new DialogManager(agent(0));
		SwingUtilities.invokeAndWait(() -> manager.startIntroDialog());
		// startIntroDialog is expected to set FirstMenuDialog at once.
		assertTrue(manager.getCurrentDialog() instanceof FirstMenuDialog);

		click("Nothing really");
		await(() -> manager.getCurrentDialog() instanceof NoProblemDialog, "the chosen item's next dialog is requested");

		// a message at a point while the menus are blocked (the tour asks a name) leaves the shown dialog alone
		Dialog shown = manager.getCurrentDialog();
		Dialog.setAllMenusBlocked(true);
		SwingUtilities.invokeAndWait(() -> manager.requestDialog(DialogFactory.GOSSIP_HELP, new Point(20, 20)));
		assertSame(shown, manager.getCurrentDialog());
		// While menus are blocked, the shown dialog must not even be given a location. A manager
		// without a dialog must still have none after the request.
		assertNull(shown.getLocation());
		DialogManager other = new DialogManager(agent(1));
		SwingUtilities.invokeAndWait(() -> other.requestDialog(DialogFactory.GOSSIP_HELP, new Point(20, 20)));
		assertNull(other.getCurrentDialog());
	}

	@Test
	void eachAgentKeepsItsOwnDialogHistory() throws Exception {
		DialogManager first = new DialogManager(agent(0));
		DialogManager second = new DialogManager(agent(1));
		SwingUtilities.invokeAndWait(() -> {
			// The second manager starts its intro between the first manager's requests.
			// TourDialog07's title must still name the first agent, Agent1.
			second.startIntroDialog();
			first.requestDialogFromClassName("basiclines.tour.TourDialog04");
			first.requestDialogFromClassName("basiclines.tour.TourDialog07");
		});
		assertTrue(first.getCurrentDialog().getMenuTitle().contains("Agent1"), first.getCurrentDialog().getMenuTitle());
	}

	@Test
	void hidingTheNameQuestionUnblocksTheMenus() throws Exception {
		DialogManager manager = new DialogManager(agent(0));
		// Each name question sets the block. Removing it without an answer must lift the block
		// again.
		for (String question : new String[] {"basiclines.tour.TourDialog02", "basiclines.tour.TourDialog03"}) {
			SwingUtilities.invokeAndWait(() -> manager.requestDialogFromClassName(question));
			assertTrue(Dialog.isAllMenusBlocked(), "the name question blocks the menus");
			// The test waits for the balloon so that the removal hits a shown question.
			await(() -> manager.getCurrentDialog().getBalloon() != null, "the name question shows");
			SwingUtilities.invokeAndWait(() -> manager.removeDialogImmediately());
			assertFalse(Dialog.isAllMenusBlocked(), "hidden without a name, " + question + " unblocks the menus");
		}
	}

	@Test
	void theChosenBackpackIsTheOnlyOneFetched() throws Exception {
		AgentShape agent = agent(0);
		// The static model is replaced with one created from null. Its backpack slots 0 to 4 are
		// then filled by the test.
		Gui2InfoSource.themodel = Model.create(null);
		BookmarkContainer[] backpacks = Gui2InfoSource.themodel.getBookmarkContainers();
		// "snakes" is at index 0 and at index 4, so the chosen item must lead to the first
		// backpack only.
		String[] subjects = {"snakes", "frogs", "toads", "newts", "snakes"};
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < subjects.length; i++) {
				backpacks[i] = new BookmarkContainer(playground, Gui2InfoSource.themodel);
				backpacks[i].setLocation(100 + 90 * i, 60);
				backpacks[i].getWallet().setSubject(subjects[i]);
				playground.add(backpacks[i], Playground.BOOKMARK_LAYER);
			}
		});
		DialogManager manager = new DialogManager(agent);
		SwingUtilities.invokeAndWait(() -> manager.requestDialogFromClassName("basiclines.SelectWalletDialog"));
		click("The backpack about snakes");
		// This gives the agent time to start moving before its target is read.
		Thread.sleep(1500);
		SwingUtilities.invokeAndWait(() -> assertEquals(backpacks[0].getLocation(), agent.getTarget(), "the agent heads for the first backpack"));
	}

	@Test
	void slidesEndQuietlyBesideAComponent() throws Exception {
		JLabel label = new JLabel();
		SwingUtilities.invokeAndWait(() -> {
			label.setBounds(300, 300, 20, 20);
			playground.add(label, Playground.AGENT_LAYER);
		});
		// The intro is taken from the dialog database for a plain label, not for an agent shape.
		GenericRepetitiveStatement intro = (GenericRepetitiveStatement) DialogDatabase.getDialogForName("basiclines.tour.TourIntroDialog", label);
		SwingUtilities.invokeAndWait(() -> {
			intro.createBalloonDialog(label);
			// Ticks the timer once per slide; each tick, the last included, must not throw.
			for (int i = 0; i < intro.getSlides().length; i++)
				assertDoesNotThrow(() -> intro.actionPerformed(new ActionEvent(intro.getTimer(), ActionEvent.ACTION_PERFORMED, null)));
			// No manager owns this balloon, so the test removes it.
			intro.getBalloon().removeCompletelyFromParent();
		});
	}

	@Test
	void theWebsiteOpensOnce() throws Exception {
		Path opened = miraliaFolder.resolve("opened.txt");
		// The script appends each address it gets, so a second call would add a second line.
		Path browser = Files.writeString(miraliaFolder.resolve("browser.sh"), "#!/bin/sh\necho \"$1\" >> " + opened + "\n");
		browser.toFile().setExecutable(true);
		System.setProperty("miralia.browser", browser.toString());
		DialogManager manager = new DialogManager(agent(0));
		SwingUtilities.invokeAndWait(() -> manager.requestDialogFromClassName("basiclines.MiraliaWWWOpening"));
		await(() -> Files.exists(opened), "the browser is called");
		// An extra second lets a late second call show up before the lines are counted.
		Thread.sleep(1000);
		assertEquals(1, Files.readAllLines(opened).size(), "the browser is called once");
	}
}
