package com.miralia.gossip.homeplatform.gui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miralia.agent.Platform;
import com.miralia.gossip.homeplatform.application.GossipStation2;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour.TourIntroDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The home station started as the README does, then exited and started again. */
class GossipStationTest {
	@TempDir
	Path miraliaFolder;

	static GossipFrame start() throws Exception {
		GossipStation2.main(new String[0]);
		for (Frame frame : Frame.getFrames())
			if (frame instanceof GossipFrame && frame.isVisible())
				return (GossipFrame) frame;
		throw new AssertionError("no Gossip window");
	}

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

	@Test
	void firstStartShowsAgentsAndTourAndARestartBringsThemBack() throws Exception {
		System.setProperty("miralia.home", miraliaFolder.toString());
		GossipFrame frame = start();
		assertEquals(5, shapesOf(frame.getPlayground(), AgentShape.class, new Vector()).size());
		assertEquals(10, shapesOf(frame.getPlayground(), BookmarkContainer.class, new Vector()).size());

		Model model = Gui2InfoSource.getModel();
		AgentShape[] agents = model.getAgentShapes();
		boolean tour = false;
		for (AgentShape agent : agents)
			tour |= agent.getDialogManager().getCurrentDialog() instanceof TourIntroDialog;
		assertTrue(tour, "the first start begins the tour");

		BookmarkContainer backpack = model.getBookmarkContainers()[3];
		onEventThread(() -> {
			agents[0].getMediator().setName("Rex");
			backpack.getWallet().setSubject("snakes");
			agents[0].pair(backpack);
		});
		assertSame(backpack.getWallet(), agents[0].getGossipAgent().getKnowledge().getWallet());

		Platform platform = agents[0].getGossipAgent().getCurrentRoom().getPlatform();
		onEventThread(() -> {
			model.save();
			frame.dispose();
		});
		platform.stop();

		GossipFrame again = start();
		Model restored = Gui2InfoSource.getModel();
		AgentShape rex = restored.getAgentShapes()[0];
		assertEquals("Rex", rex.getAgentID().getName());
		assertNotNull(rex.getGossipAgent(), "the shape is connected to its agent");
		assertEquals("Rex", rex.getGossipAgent().getKnowledge().getName());
		assertEquals("snakes", ((BookmarkContainer) rex.getPair()).getWallet().getSubject());
		assertEquals("snakes", rex.getGossipAgent().getKnowledge().getWallet().getSubject());
		for (AgentShape agent : restored.getAgentShapes())
			assertFalse(agent.getDialogManager().getCurrentDialog() instanceof TourIntroDialog, "no tour");
		assertEquals(5, shapesOf(again.getPlayground(), AgentShape.class, new Vector()).size());
	}
}
