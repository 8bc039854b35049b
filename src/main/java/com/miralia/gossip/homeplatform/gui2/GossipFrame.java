/*
 * Builds and runs the main Gossip window. The constructor creates the model from the room's
 * platform, then init runs the setup in a fixed order: create starter agents when needed, stack
 * three layers (backdrop, a null-layout holder with the playground and owner editor, and the
 * message glass), place agent shapes and bookmark containers from the model, and build the menu
 * bar. A Swing timer with this frame as its listener advances the glass and playground one frame
 * per tick. Menu clicks go through one inner listener, and closing the window saves the model and
 * exits.
 */
package com.miralia.gossip.homeplatform.gui2;

import com.miralia.agent.Agent;
import com.miralia.agent.AgentID;
import com.miralia.agent.AgentPoller;
import com.miralia.agent.Owner;
import com.miralia.agent.PersistentRoom;
import com.miralia.agent.Room;
import com.miralia.agent.UniverseConstants;
import com.miralia.agent.event.RoomEvent;
import com.miralia.agent.event.RoomListener;
import com.miralia.agent.resource.AgentCreator;
import com.miralia.gossip.global.GossipConstants;
import com.miralia.gossip.global.WalletList;
import com.miralia.gossip.global.interfaces.IGossipAgent;
import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.gossip.homeplatform.gui2.balloondialog.DialogManager;
import com.miralia.gossip.homeplatform.gui2.dialog.CreditPanel2;
import com.miralia.gossip.homeplatform.gui2.dialog.DialogView;
import com.miralia.gossip.homeplatform.gui2.dialog.ImportBookmarkPanel;
import com.miralia.gossip.homeplatform.gui2.dialog.MessagePanel;
import com.miralia.gossip.homeplatform.gui2.dialog.OwnerSettingsPanel;
import com.miralia.gossip.homeplatform.gui2.dialog.SocksSettingsPanel;
import com.miralia.util.BrowserLauncher;
import com.miralia.util.CenterComponent;
import com.miralia.util.ClassLoaders;
import com.miralia.util.FileOperation;
import com.miralia.util.Log;
import com.miralia.util.SelectiveLog;
import com.miralia.util.SplashScreen;
import com.miralia.util.MiraliaResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Nothing but the main frame of the Gossip UI.
 */
public final class GossipFrame extends JFrame implements ActionListener
{
    /**
     * Name of a marker file; if it is absent, createAgentsIfNecessary asks for all five starter
     * agents, and createAgents creates the file after it adds each agent.
     */
    static final String initialAgentsCreatedFile = "initialAgentsCreated";

    /**
     * createAgents takes names from the end of this array, so a request for two agents yields
     * Agent4 and Agent5.
     */
    private static final String[] AGENT_NAMES = { "Agent1", "Agent2", "Agent3",
                                                  "Agent4", "Agent5" };

	/**
	 * Size of the drawing area, not of the outer frame: initWindow adds the insets, and
	 * ContentLayers reports this size as its preferred size.
	 */
	public static final int WINDOW_WIDTH = 640;
    public static final int WINDOW_HEIGHT = 480;

    private static final String BACKDROP_FILE = 
	    "data/home/background/gossipHome.gif";
    private static final String CREDIT_FILE = "data/credits1.gif";

    public static final Rectangle TOP_LOGO = new Rectangle(0, 0, 395, 85);
	public static final Rectangle PLAYGROUND_POS = new Rectangle(4, 0, 634, 468);
	/**
	 * EXIT_POS and DOOR_SWITCH_POS are playground coordinates because both components go into the
	 * playground, while OWNER_POS is a holder coordinate.
	 */
	public static final Rectangle EXIT_POS = new Rectangle(394, 9, 240, 50);
    public static final Rectangle OWNER_POS = new Rectangle(234, 12, 130, 14);
    public static final Rectangle DOOR_SWITCH_POS = new Rectangle(368, 11, 25, 25);
    
	public static final int N_BOOKMARKS = 7;

	/**
	 * Layer numbers for contentLayers, where higher values paint on top: backdrop (50) below the
	 * holder (100), which is below the glass (105).
	 */
	static final Integer BACKGROUND_LEVEL = new Integer(50);
	static final Integer PLAYGROUND_LEVEL = new Integer(100);
	static final Integer MESSAGEGLASS_LEVEL = new Integer(105);

    private static final boolean DEBUG_MENU = false;

	/*
	 * Initial wait in seconds
	 */
	private static final int INITIAL_WAIT_SECS = 1;

	private SoundPlayer sp = SoundPlayer.initSingleton();
	private Room room;
    private WalletList bookmarks;
    /**
     * Stays null when init cannot load the owner, and is then passed to Exit as null.
     */
    private AgentPoller poller;
    /**
     * 1000/24 is integer division, giving a 41 ms delay, about 24 ticks per second; the timer does
     * not run until startAgents.
     */
    private javax.swing.Timer agentClock = new javax.swing.Timer(1000/24, this);
    /**
     * When true, showAgentShapes clears the model's agents before it rebuilds the shapes.
     */
    private boolean hasCreatedNewAgents = false;

    private Model gossipModel;

	/*
	 * Screen components
	 */
	JLayeredPane contentLayers = new ContentLayers(this);
	private Playground playground = new Playground();
	private Exit exit = null;
    private OwnerEditor ownerEditor = new OwnerEditor();
    private DoorSwitch doorSwitch;
    MessageGlass glass = new MessageGlass();

    /*
     * TODO replace with an external table
     */
    JMenuBar menuBar;
    JMenu fileMenu;
    JMenuItem preferencesItem;
    JMenuItem settingsItem;
    JMenuItem quitItem;
    JMenu debugMenu;
    JMenuItem retrieveAgentsItem;
    JMenuItem showlogsItem;
    JMenu editMenu;
    JMenu viewMenu;
    JMenu agentsMenu;
    JMenuItem[] agentItem;
    JMenu walletsMenu;
    JMenuItem[] walletItem;
    JMenu commandsMenu;
    JMenuItem freezeItem;
    JMenuItem moveItem;
    JMenuItem silenceItem;
    JMenuItem speakItem;
    JMenu helpMenu;
	JMenuItem gossipHelpItem;
	JMenuItem gossipWebItem;
    JMenuItem creditsItem;
    JMenuItem bookmarksItem;
    JMenuItem ownerItem;
    JCheckBoxMenuItem speechBalloonItem;
    JCheckBoxMenuItem nameAgentsItem;
    JCheckBoxMenuItem nameWalletsItem;
    JCheckBoxMenuItem circleItem;

	/**
	 * The order matters. Agents are created before showAgentShapes reads hasCreatedNewAgents. Exit
	 * and doorSwitch must exist before initWindow, because layoutComponents sets their bounds.
	 * Shapes and containers must be in the model before createMenuBar fills its items from them.
	 * pack then resizes the frame to the content's preferred size.
	 */
	private void init()
	{
        hasCreatedNewAgents = createAgentsIfNecessary(room);
        
        try
		{
			// On IOException only a message is printed, and startup continues without a poller.
			poller = AgentPoller.getInstance(HomeInfo.loadOwner(), room);
		}
		catch (IOException e)
		{
			System.err.println("Could not load owner");
			System.err.println("Poller not instantiated.");
		}

		SplashScreen splashScreen = SplashScreen.getInstance();
		// Both use the platform's network connection, and the door switch also receives the exit.
		exit = new Exit(poller, room.getPlatform().getNetworkConnection());
        doorSwitch = new DoorSwitch(room.getPlatform().getNetworkConnection(), exit);
		initWindow();
		showAgentShapes();
		showBookmarkContainers();
		setJMenuBar(createMenuBar());
		startAgents();
        System.out.println(gossipModel.getTrashbin());
        room.addResource(gossipModel.getTrashbin());

		if (splashScreen != null)
			splashScreen.hideSplash();
		
		pack();
		
		show();
	}

    private void initWindow()
    {
	    setTitle(GUI2.getUIString("application.title"));

	    // Zero delays show tooltips at once; while the preferences and settings dialogs are open,
	    // Gui2InfoSource.setToolTipDelay sets 500 and then sets 0 again.
	    ToolTipManager.sharedInstance().setInitialDelay(0);
	    ToolTipManager.sharedInstance().setReshowDelay(0);
	    // These UIManager keys replace the default JTree icons for trees created after this point;
	    // the leaf icon is an empty image.
	    UIManager.put("Tree.expandedIcon", 
			    MiraliaResource.getImageIcon("/data/OpenFolder.gif"));
	    UIManager.put("Tree.collapsedIcon", 
			    MiraliaResource.getImageIcon("/data/ClosedFolder.gif"));
	    UIManager.put("Tree.openIcon", 
			    MiraliaResource.getImageIcon("/data/Folder.gif"));
	    UIManager.put("Tree.closedIcon", 
			    MiraliaResource.getImageIcon("/data/Folder.gif"));
	    UIManager.put("Tree.leafIcon", 
			    MiraliaResource.getImageIcon("/data/empty.gif"));
	    
	    GossipColorTheme.enable();

	    // The insets are added so the area inside the border is 640 by 480.
	    Insets insets = getInsets();
	    setSize(
		    WINDOW_WIDTH + insets.left + insets.right,
		    WINDOW_HEIGHT + insets.top + insets.bottom);
	    setResizable(false);

	    addComponentListener(new RepaintAdapter(this));

	    getContentPane().setLayout(new BorderLayout());

	    // Put app icon on top left of the window. It is not the bundle icon.
	    setIconImage(
		    MiraliaResource.getImageIcon("data/windowIcon.gif").getImage());

	    // Add a panel on top of background for layout convenience.
	    JPanel holder = new JPanel();
	    // The holder covers the whole area and is transparent, so the lower backdrop shows
	    // through. Under a null layout every child needs explicit bounds, which layoutComponents
	    // sets.
	    holder.setBounds(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT);
	    holder.setOpaque(false);
	    holder.setLayout(null);  // Using absolute bounding
	    layoutComponents(holder);
	    
	    //Display everything.
	    contentLayers.add(holder, PLAYGROUND_LEVEL);
	    contentLayers.setBounds(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT);
	    contentLayers.add(glass, MESSAGEGLASS_LEVEL);
	    getContentPane().add(contentLayers, BorderLayout.CENTER);
	    
	    // The backdrop is added last but lies beneath the others, because stacking follows the
	    // layer number and not the order of insertion.
	    setBackdrop();
	    
	    CenterComponent.centerOnScreen(this);
	    this.addWindowListener(new FrameAdapter(this));
    }

    /**
     * Every menu shares menuSelectListener and every item shares menuBarListener. Both are field
     * initialisers, so they are already set when the constructor body calls init.
     */
    private JMenuBar createMenuBar()
	{
		menuBar = new JMenuBar();

		// File Menu, TODO use a table instead
		fileMenu = new JMenu(GUI2.getUIString("menus.file.label"));
		fileMenu.addMenuListener(menuSelectListener);
		fileMenu.setMnemonic(GUI2.getUIChar("menus.file.mnemonic"));
		preferencesItem = new JMenuItem(
				GUI2.getUIString("menus.file.preferences.label"), GUI2
						.getUIChar("menus.file.preferences.mnemonic"));
		preferencesItem.addActionListener(menuBarListener);
		fileMenu.add(preferencesItem);
		settingsItem = new JMenuItem(
				GUI2.getUIString("menus.file.settings.label"), GUI2
						.getUIChar("menus.file.settings.mnemonic"));
		settingsItem.addActionListener(menuBarListener);
		fileMenu.add(settingsItem);

		quitItem = new JMenuItem(
				GUI2.getUIString("menus.file.exit.label"), GUI2
						.getUIChar("menus.file.exit.mnemonic"));
		quitItem.addActionListener(menuBarListener);
		fileMenu.add(quitItem);

		menuBar.add(fileMenu);
		
		// Agents Menu
		agentsMenu = new JMenu(GUI2.getUIString("menus.agents.label"));
		agentsMenu.setMnemonic(GUI2.getUIChar("menus.agents.mnemonic"));
		agentsMenu.addMenuListener(menuSelectListener);

		// Five agent items, one per shape slot, filled by setAgentMenuItem.
		agentItem = new JMenuItem[5];
		for (int i = 0; i < 5; i++)
		{
			agentItem[i] = new JMenuItem();
			setAgentMenuItem(i);
			agentItem[i].addActionListener(menuBarListener);
			agentsMenu.add(agentItem[i]);
		}

		menuBar.add(agentsMenu);

		// backpacks menu
		walletsMenu = new JMenu(GUI2.getUIString("menus.backpacks.label"));
		walletsMenu.setMnemonic(GUI2.getUIChar("menus.backpacks.mnemonic"));
		walletsMenu.addMenuListener(menuSelectListener);

		// Ten backpack items, indexed like the model's bookmark containers.
		walletItem = new JMenuItem[10];
		for (int i = 0; i < 10; i++)
		{
			walletItem[i] = new JMenuItem();
			setBackpackMenuItem(i);
			walletItem[i].addActionListener(menuBarListener);
			walletsMenu.add(walletItem[i]);
		}

		menuBar.add(walletsMenu);

		// commands Menu
		commandsMenu = new JMenu(GUI2.getUIString("menus.commands.label"));
		commandsMenu.setMnemonic(GUI2.getUIChar("menus.commands.mnemonic"));
		commandsMenu.addMenuListener(menuSelectListener);

		freezeItem = new JMenuItem(GUI2.getUIString("menus.commands.freeze.label"));
		moveItem = new JMenuItem(GUI2.getUIString("menus.commands.move.label"));
		silenceItem = new JMenuItem(GUI2.getUIString("menus.commands.silence.label"));
		speakItem = new JMenuItem(GUI2.getUIString("menus.commands.speak.label"));

		// Help Menu, it would be more logical to use a table instead
		helpMenu = new JMenu(GUI2.getUIString("menus.help.label"));
		helpMenu.setMnemonic(GUI2.getUIChar("menus.help.mnemonic"));
		helpMenu.addMenuListener(menuSelectListener);

		gossipHelpItem = new JMenuItem(
				GUI2.getUIString("menus.help.gossiphelp.label"));
		gossipHelpItem.addActionListener(menuBarListener);
		helpMenu.add(gossipHelpItem);
		gossipWebItem = new JMenuItem(
				GUI2.getUIString("menus.help.gossipweb.label"));
		gossipWebItem.addActionListener(menuBarListener);
		helpMenu.add(gossipWebItem);
		creditsItem = new JMenuItem(
				GUI2.getUIString("menus.help.credits.label"));

		creditsItem.addActionListener(menuBarListener);
		helpMenu.add(creditsItem);

		menuBar.add(helpMenu);

		return menuBar;
	}

	/**
	 * Compares AgentID references with ==, so a match needs the very same ID object, not an equal
	 * one. Returns null when no entry matches. Every entry must be non-null, because each one is
	 * dereferenced.
	 */
	private AgentShape getAgentShapeFromAgentID(AgentID agentID, AgentShape[] agentShapes)
	{
		for (int i = 0; i < agentShapes.length; i++)
		{
			if (agentID == agentShapes[i].getAgentID())
			{
				return agentShapes[i];
			}
		}
		return null; // didn't find any.
	}

	/**
	 * Sets the item text to the agent's name when a shape is present; an empty slot keeps its
	 * earlier text. The icon number is num + 1: slot 0 gets data/menuAgent1.gif, or
	 * data/menuAgentAway1.gif if the slot is empty or away. A NullPointerException is swallowed,
	 * and the rest of the update for that item is skipped.
	 */
	private void setAgentMenuItem(int num)
	{
		ImageIcon icon;
		try
		{
			AgentShape[] agentShapes = gossipModel.getAgentShapes();
			if (agentShapes[num] != null)
				agentItem[num].setText(agentShapes[num].getAgentID().getName());
			if (agentShapes[num] == null || agentShapes[num].isAway())
			{
				icon = MiraliaResource.getImageIcon("data/menuAgentAway"
						+ (num + 1) + ".gif");
			}
			else
			{
				icon = MiraliaResource.getImageIcon("data/menuAgent" + (num + 1)
						+ ".gif");
			}
			agentItem[num].setIcon(icon);
		}
		catch (NullPointerException e)
		{
		}
	}

	/**
	 * Slot 2 gets data/menuWalletFilledIcon3.gif when its wallet holds at least one agent media,
	 * otherwise data/menuWallet3.gif. The text is the wallet's subject, and the item is disabled
	 * while its container is away. Any Throwable is printed to standard error and ends the update.
	 */
	private void setBackpackMenuItem(int i) {
		try {
			BookmarkContainer[] bookmarkConts = gossipModel
					.getBookmarkContainers();

			ImageIcon icon;
			if (bookmarkConts[i].getWallet().getAgentMedias().getSize() > 0) {
				icon = MiraliaResource
						.getImageIcon("data/menuWalletFilledIcon" + (i + 1)
								+ ".gif");
			} else {
				icon = MiraliaResource.getImageIcon("data/menuWallet"
						+ (i + 1) + ".gif");
			}
			walletItem[i].setText(bookmarkConts[i].getWallet().getSubject());
			walletItem[i].setIcon(icon);
			if (bookmarkConts[i].isAway()) {
				walletItem[i].setEnabled(false);
			} else {
				walletItem[i].setEnabled(true);
			}
		} catch (Throwable t) {
			System.err.println(t);
		}
	}
	
	/**
	 * Reads doorSwitch and exit, so init must create them first. The owner editor goes straight
	 * into the holder, not the playground.
	 */
	private void layoutComponents(JPanel holder)
	{
	    // Add the playground. Change in case a background image is desired.
	    playground.setBounds(PLAYGROUND_POS);
	    holder.add(playground);
	    
	    doorSwitch.setBounds(DOOR_SWITCH_POS);
	    playground.add(
	            doorSwitch,
		    Playground.BACKGROUND_LAYER, false, true);
	   		    
	    // Add the exit.
	    exit.setBounds(EXIT_POS);
	    playground.add(
		    exit,
		    Playground.BACKGROUND_LAYER, false, true);
	    
	    // Add the Owner editor.
	    ownerEditor.setBounds(OWNER_POS);
	    holder.add(ownerEditor);

	    // Add a panel to separate top logo from bookmarks.

	    JPanel topPanel = new JPanel();
	    // Although hidden, the panel still takes the TOP_LOGO bounds in the background layer.
	    topPanel.setVisible(false); // Set true for debugging.
	    topPanel.setBounds(TOP_LOGO);

	    playground.add(
		topPanel,
	            Playground.BACKGROUND_LAYER, true, false
	            );
    }
	
	/**
	 * Returns true once it has asked createAgents for agents, even if that call then fails. A
	 * first run with no marker file asks for five. A persistent room asks for as many as its error
	 * count, which is then reset to 0: a count of 2 gives Agent4 and Agent5. A plain room with the
	 * marker present gets none.
	 */
	private boolean createAgentsIfNecessary(Room room)
	{
	    if(!MiraliaResource.getMiraliaFile(initialAgentsCreatedFile).exists())
	    {
	        createAgents(room, 5);
	        return true;
	    }
	    else
	    {
	        if(room instanceof PersistentRoom)
	        {
	            PersistentRoom persistentRoom = (PersistentRoom)room;  
	            if(persistentRoom.getErrorAgents() > 0)
	            {
	                createAgents(persistentRoom, persistentRoom.getErrorAgents());
	                persistentRoom.setErrorAgents(0);
	                return true;
	            }
	        }
	    }
	    return false;
	}
	
	/**
	 * Creates and adds newly created agents to the room
	 * 
	 * @param numAgents - the number of newly created agents that will be
	 * added to the agent library	 
	 */
	private void createAgents(Room room, int numAgents)
	{
		// Retrieve the agent creator resource
		final AgentCreator agentCreator = (AgentCreator)(room.getResource(
				UniverseConstants.getInstance().getAgentCreatorName())); 
		
		// i runs from 5 - numAgents up to 4, so numAgents names come from the tail of AGENT_NAMES;
		// a value above 5 gives a negative index, and the catch below logs the exception. Any
		// failure ends the loop, and agents already added stay in the room.
		try
		{
			ClassLoader loader = ClassLoaders.get("agentloader");
			for (int i = 5 - numAgents; i < 5; i++)
			{
                // The owner is loaded again for each agent and passed to the creator.
                Owner owner = HomeInfo.loadOwner();
                IGossipAgent agent = (IGossipAgent)(agentCreator.createAgent(loader,
                        GossipConstants.getInstance().getGossipAgentClass(), AGENT_NAMES[i],
                        null, owner));
                
				// Add the agent to the room
                Log.topic("GUI2").println(
                        "Adding newly created agent " + agent.getID().getName());
				room.addAgent(agent);
				// createNewFile returns false once the file exists, so a single added agent is
				// enough to skip first-run creation from then on.
				MiraliaResource.getMiraliaFile(initialAgentsCreatedFile).createNewFile();
			}
		}
		catch (Exception e)
		{
			System.err.println("Unable to create new agents in GossipFrame.createAgents()");
			System.err.println(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows all agents which are connected to the room
	 */
	protected void showAgentShapes()
    {
        if(hasCreatedNewAgents)
            gossipModel.clearAgents();
        
		AgentShape[] agentShapes = gossipModel.getAgentShapes();
		for (int i = 0; i < agentShapes.length; i++)
		{
			// An empty slot gets a new shape at that slot's home location only if the model
			// returns an unconnected agent for the room; otherwise the slot stays null.
			if (agentShapes[i] == null)
			{
				IGossipAgent agentConnector = gossipModel.getUnconnectedAgent(room);
				if (agentConnector != null)
				{
					agentShapes[i] = new AgentShape(playground.getAgentHomeLocation(i), i,
					        room.getPlatform().getNetworkConnection());
					agentShapes[i].setGossipAgent(agentConnector);
				}
			}
			// Each present shape gets the current network connection, is bound to the playground
			// and glass, is drawn in the agent layer, and is registered for room events.
			if (agentShapes[i] != null)
			{
				agentShapes[i].setNetworkConnection(room.getPlatform().getNetworkConnection());
				agentShapes[i].initialize(playground, glass);
				playground.add(agentShapes[i], Playground.AGENT_LAYER);
				room.addRoomListener(agentShapes[i]);
			}
		}
        // The array passed on may still contain null slots.
        DialogManager.createManagers(agentShapes);
    }

	public Playground getPlayground()
	{
		return playground;
	}

	/**
	 * Existing containers are reinitialised on the playground, and each empty slot gets a new
	 * container at its bookmark location. A container without a pair goes to the bookmark layer
	 * with a shadow; a container with a pair goes to the carried layer without one.
	 */
	private void showBookmarkContainers()
	{
		BookmarkContainer[] bookmarkContainers = gossipModel.getBookmarkContainers();

		for (int k = 0; k < bookmarkContainers.length; k++)
		{
			if (bookmarkContainers[k] != null)
			{
				bookmarkContainers[k].initialize(playground);
			}
			else
			{
				bookmarkContainers[k] = new BookmarkContainer(playground, gossipModel);

				Point position = playground.getBookmarkLocation(k);
				bookmarkContainers[k].setLocation(position.x, position.y);

			}

			if (bookmarkContainers[k].getPair() == null)
			{
				playground.add(bookmarkContainers[k], Playground.BOOKMARK_LAYER);
				bookmarkContainers[k].setShadow(true);
			}
			else
			{
				playground.add(bookmarkContainers[k], Playground.CARRIED_BOOKMARK_LAYER);
				bookmarkContainers[k].setShadow(false);
			}
		}
	}

    private void setBackdrop()
    {
	    JLabel backdrop = MiraliaResource.getImageLabel(BACKDROP_FILE);
	    contentLayers.add(backdrop, BACKGROUND_LEVEL);
    }

	public void paint(Graphics g)
	{
		super.paint(g);
	}

	public void startAgents()
	{
		// Coalescing merges ticks that pile up while the event thread is busy, so a slow frame
		// does not cause a burst of catch-up frames. The first tick comes one second after start.
		agentClock.setCoalesce(true);
		agentClock.setInitialDelay(INITIAL_WAIT_SECS * 1000);
		agentClock.start();
	}

	public void stopAgents()
	{
		agentClock.stop();
	}

	/**
	 * Change the frame rate in frames per second
	 */
	public void setAgentFrameRate(float fps)
	{
		// The delay is 1000 / fps, truncated: 24 fps gives 41 ms and 10 gives 100 ms. An fps of 0
		// gives infinity, which the int cast turns into Integer.MAX_VALUE.
		agentClock.setDelay((int) (1000.0f / fps));
	}

	public void actionPerformed(ActionEvent event)
	{
		// Each tick advances the glass and then the playground, on the event thread.
		glass.nextFrame();
		playground.nextFrame();
	}

	static class FrameAdapter extends WindowAdapter
	{
        private final GossipFrame gossipFrame;

		public void windowDeiconified(WindowEvent e)
		{
			// A zero initial delay lets animation resume on the first tick after a restore; this
			// setting also holds for any later restart.
			gossipFrame.agentClock.setInitialDelay(0);
			gossipFrame.agentClock.restart();
			gossipFrame.repaint();
		}

		public void windowIconified(WindowEvent e)
		{
			gossipFrame.agentClock.stop();
		}
        
        FrameAdapter (GossipFrame gossipFrame) {
            super();
            
            this.gossipFrame = gossipFrame;
        }
	}

	/**
	 * The layers of the Gossip window: backdrop, playground and message glass.
	 * It asks for the size of the window.
	 */
	static class ContentLayers extends JLayeredPane {
		/**
		 * This fixed size, regardless of children, is what pack uses for the content area.
		 */
		public Dimension getPreferredSize() {
			return new Dimension(GossipFrame.WINDOW_WIDTH, GossipFrame.WINDOW_HEIGHT);
		}

		/**
		 * @param frame the window it lays out
		 */
		ContentLayers(GossipFrame frame) {
		}
	}

	/**
	 * Repaints the Gossip window when it is moved or shown again.
	 */
	static class RepaintAdapter extends ComponentAdapter {
		private final GossipFrame frame;

		public void componentMoved(ComponentEvent e) {
			frame.repaint();
		}

		public void componentShown(ComponentEvent e) {
			frame.repaint();
		}

		RepaintAdapter(GossipFrame frame) {
			this.frame = frame;
		}
	}

	/**
	 * The close operation is DO_NOTHING_ON_CLOSE, so closing is handled only here. The superclass
	 * first dispatches the event to listeners, then shutdown runs.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);

		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			shutdown();
	}

	private void shutdown()
	{
			// The model is saved before System.exit ends the VM; the Quit item takes the same
			// path.
			gossipModel.save();
			
			System.exit(0);
	}

	/**
	 * Pops up the dialog with all the Gossip information.
	 */
	private void showBookmarks()
	{
		System.out.println("Show Bookmarks does not work yet, sorry");
		new ImportBookmarkPanel(null, gossipModel);
	}

    /**
     * Finds the clicked item by comparing references with the item fields. The agent and wallet
     * loops run after the if-else chain for every event.
     */
    class InnerMenuBarActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object eventSource = e.getSource();

            if (eventSource == quitItem)
            {
                shutdown();
            }
            else if (eventSource == preferencesItem)
            {
        		// The 500 delay applies while showDialog runs. It is set back to 0 afterwards, and
        		// the playground is repainted.
        		Gui2InfoSource.setToolTipDelay(500);
            	DialogView.showDialog(GossipFrame.this, new OwnerSettingsPanel(gossipModel),
            			false);
        		Gui2InfoSource.setToolTipDelay(0);
				playground.repaint();
            }
            else if (eventSource == settingsItem)
            {
        		Gui2InfoSource.setToolTipDelay(500);
            	DialogView.showDialog(GossipFrame.this, new SocksSettingsPanel(gossipModel),
            			false);
        		Gui2InfoSource.setToolTipDelay(0);
				playground.repaint();
            }
            else if (eventSource == bookmarksItem)
            {
                showBookmarks();
            }
            else if(eventSource == retrieveAgentsItem)
            {
                try
                {
                    // Loads the owner again and asks the poller for this room to poll at once.
                    AgentPoller agentPoller = 
                        AgentPoller.getInstance(HomeInfo.loadOwner(), room);
                    agentPoller.poll();
                }
                catch (IOException exception)
                {
                    System.err.println("Exception when polling agents from the freezing room.");
                    exception.printStackTrace();
                }
            }
            else if (eventSource == showlogsItem)
            {
                SelectiveLog.create();
            }
            else if (eventSource == gossipHelpItem)
            {
				try
				{
					// The UI string uses '/', which is replaced by the platform separator; for
					// example, a/b.html becomes a\b.html on Windows.
					File f = MiraliaResource.getMiraliaFile(
						GUI2.getUIString("urls.gossiphelp").replace('/', 
							File.separator.charAt(0)));
					// If it doesn't exist, try to install copy of help files.
					if( ! f.exists() )
					{
						File helpFileParent =
							new File("data/help/" + GUI2.getUIString("urls.gossiphelpfile")).
								getParentFile();
						if( helpFileParent.isDirectory() )
						{
							FileOperation.copyDir( helpFileParent, f.getParentFile() );
						}
					}
					BrowserLauncher.openURL(f.toString() );
					System.out.println(f.toString());
				}
				catch (IOException ioe)
				{
					// Copy or browser failures are shown in an error dialog instead of being
					// passed on.
					DialogView.showDialog(GossipFrame.this, new MessagePanel(ioe.getMessage(), "Error"), true);
				}
			}
			else if (eventSource == gossipWebItem)
			{
				try
				{
					BrowserLauncher.openURL(GUI2.getUIString("urls.gossipweb"));
				}
				catch (IOException ioe)
				{
					DialogView.showDialog(GossipFrame.this, new MessagePanel(ioe.getMessage(), "Error"), true);
				}
			}
			else if (eventSource == creditsItem)
			{
				CreditPanel2 co = new CreditPanel2(CREDIT_FILE,
						GUI2.getUIString("menus.help.credits.label"));
				DialogView.showDialog(GossipFrame.this, co, null, false);
			}
			
			for (int i = 0; i < 5; i++)
			{
				if (eventSource == agentItem[i])
				{
					AgentShape agentshape = gossipModel.getAgentShapes()[i];
					if (agentshape != null)
						agentshape.showPropertiesDialog();
				}
			}

			for (int j = 0; j < 10; j++)
			{
				// The property editor opens only for a container that is not away, matching the
				// enabled state set by setBackpackMenuItem.
				if (eventSource == walletItem[j] && gossipModel.getBookmarkContainers()[j].isAway() == false)
				{
					gossipModel.getBookmarkContainers()[j].showPropertyEditor();
				}
			}
        }
    }

	public void toFront()
	{
	    super.toFront();
	    repaint();
	}

	/**
	 * On arrival, finds the agent's shape by ID identity and sets hasNewInfo on the wallet of its
	 * paired container. This expects the arriving agent to have a shape whose pair is a
	 * BookmarkContainer.
	 */
	class WalletNewInfoRoomListener implements RoomListener
	{
	    public void agentArrived(RoomEvent event)
	    {
	        AgentShape[] agentShapes = gossipModel.getAgentShapes();

	        Agent agent = (Agent) event.getAgent();
	        AgentID id = agent.getAgentID();

	        AgentShape agentShape = getAgentShapeFromAgentID(id, agentShapes);
	        BookmarkContainer bookmarkContainer = (BookmarkContainer)agentShape.getPair();
	        bookmarkContainer.getWallet().setProperty("hasNewInfo", new Boolean(true));
	    }

	    public void agentDeparted(RoomEvent event)
	    {
	    }
	    
	    public void agentNotification(RoomEvent event)
	    {
	    }
	}
	
    class MenuSelectListener implements MenuListener
    {
        /**
         * Runs whenever any menu using this listener opens, so agent and backpack names, icons and
         * enabled states follow the model at that moment.
         */
        public void menuSelected(final MenuEvent e)
        {
            for (int i = 0; i < 5; i++)
            {
                setAgentMenuItem(i);
            }

            for (int i = 0; i < 10; i++)
            {
                setBackpackMenuItem(i);
            }
        }

        public void menuCanceled(final MenuEvent e)
        {
        }

        public void menuDeselected(final MenuEvent e)
        {
        }
    }
    
    /**
     * Field initialisers run before the constructor body, so both listeners exist when init calls
     * createMenuBar.
     */
    InnerMenuBarActionListener menuBarListener = new InnerMenuBarActionListener();
    MenuSelectListener menuSelectListener = new MenuSelectListener();

	/**
	 * Creates the window
	 *  
	 * @param room - the room of the home platform
	 */
	public GossipFrame(Room room)
	{
		super();
		
		this.room = room;
		// Closing is handled in processWindowEvent instead.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		SplashScreen splashscreen = SplashScreen.getInstance();
		if( splashscreen != null)
			splashscreen.showMessage("loading model");
		// The model must exist before init, which reads it throughout.
		gossipModel = Model.create(room.getPlatform());
        new Gui2InfoSource(gossipModel);
		init();
	}

}
