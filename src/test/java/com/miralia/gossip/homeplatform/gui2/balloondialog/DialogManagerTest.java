package com.miralia.gossip.homeplatform.gui2.balloondialog;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miralia.agent.AgentID;
import com.miralia.agent.NetworkConnection;
import com.miralia.agent.Owner;
import com.miralia.gossip.agent.GossipAgent;
import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.MessageGlass;
import com.miralia.gossip.homeplatform.gui2.Playground;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.FirstMenuDialog;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.NoProblemDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A choice in an agent's balloon reaches its DialogManager, which opens the next dialog. */
class DialogManagerTest {
	@TempDir
	Path miraliaFolder;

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

	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean(), what);
	}

	@Test
	void chosenItemLeadsToTheNextDialog() throws Exception {
		System.setProperty("miralia.home", miraliaFolder.toString());
		JFrame frame = new JFrame();
		Playground playground = new Playground();
		AgentShape agent = new AgentShape(playground.getAgentHomeLocation(0), 0, new NetworkConnection());
		SwingUtilities.invokeAndWait(() -> {
			playground.setBounds(0, 0, 634, 468);
			frame.getContentPane().setLayout(null);
			frame.getContentPane().add(playground);
			frame.setSize(640, 500);
			agent.setGossipAgent(new GossipAgent(new AgentID("Agent1", new Owner("tester").getOwnerID())));
			agent.initialize(playground, new MessageGlass());
			playground.add(agent, Playground.AGENT_LAYER);
			frame.setVisible(true);
		});
		DialogManager manager = new DialogManager(agent);
		SwingUtilities.invokeAndWait(() -> manager.startIntroDialog());
		assertTrue(manager.getCurrentDialog() instanceof FirstMenuDialog);

		await(() -> findLabel(frame.getLayeredPane(), "Nothing really") != null, "the menu balloon shows");
		JLabel item = findLabel(frame.getLayeredPane(), "Nothing really");
		SwingUtilities.invokeAndWait(() -> item.dispatchEvent(
				new MouseEvent(item, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 3, 3, 1, false, MouseEvent.BUTTON1)));

		await(() -> manager.getCurrentDialog() instanceof NoProblemDialog, "the chosen item's next dialog is requested");
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}
}
