package com.miralia.gossip.homeplatform.gui2;

import com.miralia.agent.Platform;
import com.miralia.agent.Room;
import com.miralia.gossip.global.interfaces.IGossipAgent;
import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.gossip.resource.trashbin.TrashbinEffector;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * What the Gossip window keeps between runs: the five agent shapes, the ten
 * backpacks, the trashbin, the owner's e-mail settings and the known
 * bookmark files. It is saved in model.dat in the Miralia folder.
 */
public class Model implements Serializable {
	static final String MODEL_FILE = "model.dat";

	private AgentShape[] agentShapes = new AgentShape[5];
	private BookmarkContainer[] bookmarkContainers = new BookmarkContainer[10];
	private TrashbinEffector trashbin = new TrashbinEffector();
	private String emailAddress = "";
	private boolean addEmailInComments = false;
	/** bookmark file (File) to its kind ("Netscape Bookmarks", "Internet Explorer Favorites") */
	private Hashtable bookmarkFiles = new Hashtable();
	/**
	 * The epoch is earlier than any file date, so at first the bookmark files count as never read.
	 */
	private Date lastBookmarkUpdate = new Date(0);
	/** file path to the tree read from it; not saved */
	private transient Hashtable cacheBookmarks;

	/**
	 * The saved model, or a new one when there is none.
	 * @param platform the home platform, whose home room holds the agents of the shapes
	 */
	public static Model create(Platform platform) {
		try {
			// Any IOException, a missing model.dat included, starts over with a new, empty model.
			return (Model)HomeInfo.loadObject(MODEL_FILE);
		} catch (IOException e) {
			return new Model();
		}
	}

	public void save() {
		try {
			// A failed save is only printed; the model in memory is kept as it is.
			HomeInfo.saveObject(MODEL_FILE, this);
		} catch (IOException e) {
			System.err.println("Could not save the model: " + e);
		}
	}

	public AgentShape[] getAgentShapes() {
		// The array itself, so a caller that stores a shape in it changes the model.
		return agentShapes;
	}

	public BookmarkContainer[] getBookmarkContainers() {
		return bookmarkContainers;
	}

	/**
	 * Forgets the agent shapes; the backpacks they carried are put down.
	 */
	public void clearAgents() {
		// The backpacks are unpaired first, so none stays tied to a shape that is forgotten.
		for (int i = 0; i < bookmarkContainers.length; i++)
			if (bookmarkContainers[i] != null)
				bookmarkContainers[i].unpair();
		// Same length, 5, with every slot empty.
		agentShapes = new AgentShape[agentShapes.length];
	}

	/**
	 * An agent of the room that no agent shape shows yet, or null.
	 */
	public IGossipAgent getUnconnectedAgent(Room room) {
		// Compares agent IDs and returns the first unmatched agent in the room's order.
		for (Enumeration e = room.getAgents().elements(); e.hasMoreElements();) {
			IGossipAgent agent = (IGossipAgent)e.nextElement();
			boolean connected = false;
			for (int i = 0; i < agentShapes.length; i++)
				connected |= agentShapes[i] != null && agent.getID().equals(agentShapes[i].getAgentID());
			if (!connected)
				return agent;
		}
		return null;
	}

	public TrashbinEffector getTrashbin() {
		return trashbin;
	}

	public boolean useTooltips() {
		return true;
	}

	public boolean useSounds() {
		return true;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public boolean useEmailInComments() {
		return addEmailInComments;
	}

	public void setAddEmailInComments(boolean addEmailInComments) {
		this.addEmailInComments = addEmailInComments;
	}

	public Hashtable getBookmarkFiles() {
		return bookmarkFiles;
	}

	public void addBookmarkFile(File file, String type) {
		bookmarkFiles.put(file, type);
	}

	public void removeBookmarkFile(File file) {
		bookmarkFiles.remove(file);
	}

	public Hashtable getCacheBookmarks() {
		// Transient, so it is null after loading; it is rebuilt empty here on first use.
		if (cacheBookmarks == null)
			cacheBookmarks = new Hashtable();
		return cacheBookmarks;
	}

	/**
	 * When the bookmark files were last read.
	 */
	public Date getLastBookmarkUpdate() {
		return lastBookmarkUpdate;
	}

	public void changeBookmarkUpdate2Now() {
		lastBookmarkUpdate = new Date();
	}
}
