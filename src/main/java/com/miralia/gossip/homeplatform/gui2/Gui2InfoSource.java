package com.miralia.gossip.homeplatform.gui2;

import com.miralia.agent.Owner;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.gossip.homeplatform.gui2.balloondialog.DialogFactory;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

/**
 * Static data access for data transport between 
 * different modules of the user interface.
 */
public class Gui2InfoSource {

    /** Random generator */
    public static Random randomgenerator = new Random(System.currentTimeMillis());
	
    /** The model, which keeps track of all the agents and their content. */
    public static Model themodel = null;
    
    /**
     * Default balloon location.
     */
    static final Point DEFAULT_BALLOON_LOCATION= new Point(240,170);
    
    /**
     * This is the shared static Point, so a caller that changes it, for example through
     * getRandomDistanceFromOrigin, moves the default for everyone; copy it first.
     */
    public static Point getDefaultBalloonLocation()
    {
    	return DEFAULT_BALLOON_LOCATION;
    }
    
    private static boolean appStartedFirstTime = false;
    
    /**
     * Checks whether this is the first time the app is being started.
     * 
     * @return
     */
    public static boolean isAppStartedFirstTime() 
    {
		return appStartedFirstTime;
	}

	/**
	 * Whether this is the first time the user started this app.
	 * 
	 * @param appStartedFirstTime
	 */
	public static void setAppStartedFirstTime(boolean appStartedFirstTime) 
	{
		Gui2InfoSource.appStartedFirstTime = appStartedFirstTime;
	}
    
    /**
     * Constant for saying that the media has no subject.
     */
	public static final String NO_SUBJECT_STRING = "no subject";
    
    /**
     * Returns the model of the component.
     * @return the model of the component.
     */
    public static Model getModel() 
	{ return themodel; }

    
    /**
     * Returns the owners name.
     * @return
     */
    public static String getUserName()    
    {
        Owner anOwner;

	anOwner = null;
	try
	{
	    // Only load failures are caught and give null; the name lookup below runs outside the try.
	    anOwner = HomeInfo.loadOwner(); 
	}
	catch(Exception e) { System.out.println("Error, Owner = null"); return null; }


	return anOwner.getOwnerID().getName();
    }

    /**
     * Sets the owner's name to a new value, in both memory and on file.
     * @param theName The new name of the owner.
     */
    public static void setUserName(String theName)
    {
	Owner theOwner;

	theOwner = null;
	try
	{
	    // A load failure returns before any change. A save failure keeps the new name in memory
	    // and only prints to stderr.
	    theOwner  = HomeInfo.loadOwner(); 
	}
	catch(Exception e) { System.out.println("Error, Owner = null"); return; }

	theOwner.getOwnerID().setName(theName);
	
	try
	{
	    HomeInfo.saveOwner(theOwner);
	}
	catch (IOException e)
	{ 
	    System.err.println("Failed to save owner information.");
	    System.err.println(e.getMessage());
	}
    }
    
    /**
     * Returns all agent names of the office
     * @return
     */
    public  static Vector getAllAgentNames()
    {
	AgentShape[] theShapes;
	Vector theNames;

	// Needs themodel set by the constructor; only getHomeAgentNames checks it for null.
	theShapes = themodel.getAgentShapes(); // Ask the model.
	theNames = new Vector(); //Create the collection object

	// Check the agent shape and write the name to the collection.
	for (int i=0;i<theShapes.length;i++)
	    if (theShapes[i]!= null)
		theNames.addElement(theShapes[i].getAgentID().getName()); 
    
	return theNames; 
    }



    /**
     * Returns the names of all the agents in the office except the agent
     * specified.
     * @param theShape The agent to exculde.
     */
    public static Object[] getAllOtherNames(AgentShape theShape)
    {
    
	AgentShape[] theShapes;
	Vector theNames;
	Object[] theArray = null;
    
	theShapes = themodel.getAgentShapes(); // Ask the model.
	theNames = new Vector(); //Create the collection object


	// Exclusion compares names, so every shape sharing theShape's name is left out, not just
	// theShape. theShape must be non-null with an ID.
	for (int i=0;i<theShapes.length;i++)
	    if ((theShapes[i] != null) && (! theShapes[i].getAgentID().getName().equals(theShape.getAgentID().getName())))
		theNames.addElement(theShapes[i].getAgentID().getName()); 
    
	theArray = theNames.toArray();
	return theArray;
    }

    /**
     * Returns the names of all Home agents 
     * 
     * @return
     */
    public static Vector getHomeAgentNames()
    {
    
	// An unset model gives an empty list; getRandomHomeAgent relies on this to return null before
	// it touches themodel.
	if (themodel == null) return new Vector();

	AgentShape[] theShapes;
	Vector theNames;
	    
	theShapes = themodel.getAgentShapes(); // Ask the model.
	theNames = new Vector(); //Create the collection object

	// Check the agent shape and write the name to the collection.
	for (int i=0;i<theShapes.length;i++)
	    if ( (theShapes[i] != null) && 
			    ( (theShapes[i].canCommunicate()) && (theShapes[i].getAgentID() != null) ) )
		theNames.addElement(theShapes[i].getAgentID().getName());
    
	return theNames; 
    }
   
    public static Vector getActiveAgents()
    {
        AgentShape[] theShapes;
		Vector theAgents;
		int a;
		
		theShapes = themodel.getAgentShapes();
		theAgents = new Vector();

		// Holds the AgentShape objects themselves, not their names.
		for (a=0;a<theShapes.length;a++)
		{
		    if (theShapes[a]!= null)
		    {
		        if (theShapes[a].canCommunicate())
		        {
		        theAgents.addElement(theShapes[a]);
		        }
		    }
		}
	
		return  theAgents;
	}
    
    
    
    /**
     * Returns the keywords of all the bookmarks not
     * currently bound to an agent
     */
    public static Vector getFreeBookmarkSubjects()
    {
	Vector theSubjects;
	Enumeration theEnumeration;
    
	theSubjects = new Vector();

	// Every free container must have a wallet with a subject; there is no null check.
	theEnumeration = getFreeBookmarks().elements();
    
	while(theEnumeration.hasMoreElements())
	    theSubjects.addElement(((BookmarkContainer) theEnumeration.nextElement()).getWallet().getSubject());
	    
	return theSubjects;
    }

    
    /**
     * Returns all bookmarks that have no agent currently associated with them.
     * @return A vector of bookmark containers. These elements can be casted to BookmarkContainer.
     */
    public static Vector getFreeBookmarks()
    {
        BookmarkContainer[] theBookmarks;
        Vector             theResults;
        
        theBookmarks = themodel.getBookmarkContainers();
        theResults   = new Vector();
        
        // A container counts as free when it is not null and getPair() returns null.
        for (int i=0;i<theBookmarks.length;i++)
            if ((theBookmarks[i]!= null)&&(theBookmarks[i].getPair() == null))
                theResults.addElement(theBookmarks[i]);
        return theResults;
    }



    /**
     * Returns the free bookmarks, with a bookmark without subject moved to the end.
     * 
     * @return
     */
    public static Vector getFreeSortedBookmarks()
    {
    	final Vector freeBookmarks = Gui2InfoSource.getFreeBookmarks();
    	
    	return createPresentableBookMarks(freeBookmarks);
    }
    
    
    /**
     * Keeps the order of the input, except that a container whose subject is NO_SUBJECT_STRING
     * goes last. If several match, only the last one seen appears in the result.
     */
    private static Vector createPresentableBookMarks(final Vector bookmarks)
    {
    	final Enumeration enumeration = bookmarks.elements();
    	
    	final Vector sorted = new Vector();
    	
    	BookmarkContainer container = null;
    	
    	while (enumeration.hasMoreElements())
    	{
    		final BookmarkContainer element = (BookmarkContainer) enumeration.nextElement();
    		
    		// Needs a non-null subject on every wallet.
    		if (element.getWallet().getSubject().equals(NO_SUBJECT_STRING))
    		{
    			container = element;
    		}
    		else
    		{
    			sorted.addElement(element);
    		}
    		
    	}
    	
    	if (container != null)
    	{
    		sorted.addElement(container);
    	}
    	
    	return sorted;
    }
    
    /**
     * Returns <code>true</code> if the subject of this agent's wallet
     * has been defined (i.e it doesn't equal {@link Gui2InfoSource#NO_SUBJECT_STRING}),
     * <code>false</code> otherwise.
     * 
     * @param agent whose wallet to check.
     * @return <code>true</code> if the subject of this agent's wallet
     * has been defined, <code>false</code> otherwise.
     */
    public static boolean isWalletSubjectSpecified(final AgentShape agent)
    {
    	// A null subject, returned when the agent has no bookmarks, mediator or wallet, is not
    	// NO_SUBJECT_STRING, so this returns true.
    	final String walletSubject = Gui2InfoSource.getMyWalletSubject(agent);
    	if (NO_SUBJECT_STRING.equals(walletSubject))
    	{
    		return false;
    	}
    	else
    	{
    		return true;
    	}
    }
    
    
    /**
     * Returns the keywords of all the bookmarks currently bound to an agent!!!
     * @return
     */
    public static Vector getOccupiedBookmarkSubjects()
    {
        BookmarkContainer[] theBookmarks;
        Vector theResults;
        
        theBookmarks = themodel.getBookmarkContainers();
        theResults = new Vector();
        
        for (int i=0;i<theBookmarks.length;i++)
            if ((theBookmarks[i]!= null)&&(theBookmarks[i].getPair() != null))
                theResults.addElement(theBookmarks[i].getWallet().getSubject());
        return theResults;
    }

    
    /**
     * Returns the subjects of all wallets currently in the office.
     * @return the subjects of all wallets currently in the office.
     */
    public static Vector getAllBookmarkSubjects()
    {
        BookmarkContainer[] theBookmarks;
        Vector              theResults;
        
        theBookmarks = themodel.getBookmarkContainers();    // Get all bookmarks.
        theResults = new Vector();                          // Create the collection.
        for (int i=0;i<theBookmarks.length;i++)             // Check all bookmarks.
            if ((theBookmarks[i]!= null))                   // If not null then
                theResults.addElement(theBookmarks[i].getWallet().getSubject()); // Add wallet of bookmark.
        
        return theResults;
    }
    
    /**
     * Returns any (random) agent visiting the office at the moment.
     * @return any (random) agent visiting the office at the moment.
     */
    public static AgentShape getRandomHomeAgent()
    {
        AgentShape[] theAgents;
        int theIndex;
        
        // This guarantees at least one communicating shape exists, so the rejection loop below
        // ends. With 10 slots and 2 matches it needs about 5 draws on average.
        if (getHomeAgentNames().size() == 0)
            return null;
        
        theAgents = themodel.getAgentShapes();
        
	//** Get a random index.
	while(true)
	{
	    theIndex = randomgenerator.nextInt(theAgents.length);
	    if (theAgents[theIndex] != null && theAgents[theIndex].canCommunicate())
		break;
	}
        return theAgents[theIndex];
    }

    /**
     * Generates a random number of milliseconds between 0 and theSeconds*1000.
     * @param theSeconds
     * @return a random number between 0 and theSeconds*1000.
     */
	public static int getRandomMomentMillis(int theSeconds) {
		// theSeconds must be at least 1, or nextInt throws. For 5 the result lies between 0 and
		// 4999. Above 2147483 seconds the int product overflows.
		return randomgenerator.nextInt(theSeconds * 1000);
	}
    
    /**
     * Moves the given point by a random offset below the given distance in x and y.
     * @param startpoint The point to start from
     * @param distance The max distance from this point
     * @return the moved start point.
     */
	public static Point getRandomDistanceFromOrigin(Point startpoint,
			int distance) {
		// distance must be at least 1. Offsets run from 0 to distance-1 and only increase x and y.
		// The Point passed in is modified and returned.
		int randomX = randomgenerator.nextInt(distance);
		int randomY = randomgenerator.nextInt(distance);
		startpoint.x += randomX;
		startpoint.y += randomY;
		return startpoint;
	}

    /**
     * Finds the agentvision that is closest to the specified location.
     * @param theTargetPoint One of the points that is to be used to find
     * the distance.
     */
    public static AgentShape getNearestActiveAgentShape(Point theTargetPoint)
    {
        Enumeration theEnumeration;
	AgentShape newShape;
	// Distances are truncated to whole pixels and compared with a strict <, so on a tie the first
	// shape in enumeration order wins.
	int distance, shortestResult = Integer.MAX_VALUE;
	AgentShape   theResult = null;
	Vector theCollection;

	// This is a kind of thick way of checking whether there are any agents currently in the office.
	theCollection = getActiveAgents();
	// Returns null when no agent can communicate; callers must check.
	if (theCollection.size() == 0) return null;
	    
	theEnumeration = theCollection.elements();
	// For each agent in the office do...
		    
	while(theEnumeration.hasMoreElements())
	{
	    // Get the next agent.
	    newShape = (AgentShape) theEnumeration.nextElement();

            if (newShape.canCommunicate())
            {
            	double dx = newShape.getX() - theTargetPoint.x;
            	double dy = newShape.getY() - theTargetPoint.y;
            	distance = (int) Math.sqrt(dx * dx + dy * dy);

            	// Check if it is the shortest distance so far.
            	if (distance < shortestResult)
            	{
		    shortestResult = distance;
		    theResult = newShape;
            	}
	    }
	}
	if (theResult != null) return theResult;
		    
	// Should not happen.
	return null;
    }

   
    /**
     * Shows a message in the office at the specified location, by having the nearest agent
     * it the point give the user a cue.
     * @param theDialogStateID The ID of the dialog state to say.
     * @param thePoint The point at which to send the the message.
     */
    public static void showMessage(int theDialogStateID, Point thePoint)
    {
        // Get the agent, closest to the point.
        AgentShape nearestAgent; 
        nearestAgent = getNearestActiveAgentShape(thePoint);
        // If not found then exit.
        if (nearestAgent == null) return;
        // Otherwise let the closest agent say it.
        nearestAgent.getDialogManager().requestDialog(theDialogStateID, thePoint);
    }
    
    
    /**
     * Returns the maximal time that the given agent is prepared to be away form the office.
     * @param theAgent The agent to get the data from.
     * @return The description of the maximal time that the given agent is prepared to be
     * away from the office, or null if the agent has no mediator.
     */
    public static String getTimeAway(AgentShape theAgent)
    {
        if (theAgent.getMediator() != null)
        	{
			// Valid because the mediator's getTimeAway always returns 0 to 6.
			return GossipMediator.TIME_STRINGS[theAgent.getMediator().getTimeAway()];
        	}
        else
        	return null;
    }

    public static boolean isGetAwayTimeBelow15Minutes(final AgentShape agent)
    {
    	final String time = getTimeAway(agent);
    	
    	// The limit includes fifteen minutes. An agent without a mediator gives a null string and
    	// so false.
    	if (time != null && (time.equals(GossipMediator.TIME_STRINGS[GossipMediator.TIME_ONE_MINUTE]) ||
    		time.equals(GossipMediator.TIME_STRINGS[GossipMediator.TIME_FIVE_MINUTES]) ||
    		time.equals(GossipMediator.TIME_STRINGS[GossipMediator.TIME_FIFTEEN_MINUTES])))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    /*
     * Sets a new time away value for the given agent visage.
     * @param theAgent The agent to apply the changes on.
     * @param theTime The identifier of the new max time to be away.
     */
    public static void setTimeAway(AgentShape theAgent, int theTime)
    {
        if (theAgent.getMediator() != null)
        	theAgent.getMediator().setTimeAway(theTime);
    }
    
    /**
     * Gets the name of the agent.
     * @param theAgent The agent to get the name from.
     */
    public static String getAgentName(AgentShape theAgent)
    {
        if (theAgent.getMediator() != null)
            return theAgent.getMediator().getName();
        else
            return "unknown.";
    }
             

    /**
     * Gets the MediaWallet an agent is carrying.
     * @param theAgent The agent to ask.
     * @return the wallet this agent is currently carrying,
     * or null if it carries none.
     */
    public static MediaWallet getMediaWallet(AgentShape theAgent)
    {

        // Both a pair and a mediator are required; a mediator wallet without a pair is reported as
        // null.
        if ((theAgent.getPair() != null)&&(theAgent.getMediator()!= null))
        	{
            return theAgent.getMediator().getWallet();
        	}
        
     	return null;
     
    }

    /**
     * Opens the bookmarks editor for this agent.
     * @param theAgent: The agent to ask.
     */
    public static void openWallet(AgentShape theAgent)
    {
        theAgent.showBookmarkEditor();
    }


    /**
     * Lets the agent drop its wallet.
     * @param theAgent The agent to ask.
     */
    public static void dropWallet(AgentShape theAgent)
    {
        if (theAgent.getPair() == null) return;

	
        // Drop the pair without playing the animation.
        ((BookmarkContainer) theAgent.getPair()).unpairWithoutDrag();
        // Make the agent start wandering again.
        theAgent.forceWandering();
    }

    /**
     * Lets the agent use the stored bookmarks and check their conditions.
     * @param theAgent The agent to ask.
     * @param theTarget The bookmark container to investigate.
     */
    public static void takeWallet(AgentShape theAgent, BookmarkContainer theTarget)
    {
        // Drop the pair without dragging.
        if (theAgent.getPair() != null)	((BookmarkContainer) theAgent.getPair()).unpairWithoutDrag();
        // Take the new pair without dragging.
        theTarget.pairWithoutDrag(theAgent);
    }

    /**
     * Returns whether the agent currently carries a wallet.
     * @param theAgent The agent to check.
     */
    public static boolean hasWallet(AgentShape theAgent)
    {
        if (theAgent.getPair() == null)
            return false;
        return true;
    }

    /**
     * Assigns a subject to a wallet of the agent.
     * @param theAgent the agent who owns the bookmarks.
     * @param theSubject the new subject to be assigned.
     */
    public static void setWalletSubject(AgentShape theAgent, String theSubject)
    {
    	MediaWallet wallet;
    	
    	wallet = null;
        if (theAgent.getMediator() != null)
        	wallet = theAgent.getMediator().getWallet();
        if (wallet != null)
        	wallet.setSubject(theSubject);
    }
    
    /**
     * Checks whether the given agent carries bookmarks, and
     * if so, which subject these bookmarks have.
     * @param theAgent The agent to look at.
     * @return null If the agent isn't carrying bookmarks.
     * And the subject of the bookmarks if it does carry bookmarks.
     */
    public static String getMyWalletSubject(AgentShape theAgent)
    {
        MediaWallet theWallet;

        // No bookmarks means null before the mediator is consulted.
        if (! theAgent.hasBookmarks()) return null;
        // Get the bookmarks.
        if (theAgent.getMediator() == null) return null;
        theWallet = theAgent.getMediator().getWallet();

        if (theWallet != null)
            return theWallet.getSubject();
        else
            return null;
    }

    /**
     * Gets the subject of the last thing given away to the agent.
     * @param theAgent The agent to check.
     * @return The subject of the last thing given away to the agent.
     */
    public static String getLastWalletGivenSubject(AgentShape theAgent)
    {
        BookmarkContainer theLastWallet = theAgent.getLastWallet();
        
        if (theLastWallet == null) return null;
        
        // The last container must still hold a wallet.
        return theLastWallet.getWallet().getSubject();
    }

    /**
     * Lets everyone say a short speech before shutsdown.
     */
    public static void shutDown()
    {
	Vector theAgents;
	AgentShape theShape;
	Enumeration theAgentsEnum;

	// getRandomHomeAgent acts only as an existence test here. With no home agent, shutDownNow
	// exits the JVM and the loop never runs. Otherwise this method does not exit; each agent only
	// gets a GOSSIP_EXIT dialog request.
	if (getRandomHomeAgent() == null) shutDownNow();
	
	theAgents = getActiveAgents();

	theAgentsEnum = theAgents.elements();
	System.out.println(" Shutdown !");
	while(theAgentsEnum.hasMoreElements())
	{
	    theShape = (AgentShape) theAgentsEnum.nextElement();
	    theShape.getDialogManager().requestDialog(DialogFactory.GOSSIP_EXIT);
	}
    }

    /**
     * Shuts down the entire application, without saying goodbye.
     */
    public static void shutDownNow()
    {
        // Saves before exiting, because System.exit does not return.
        themodel.save();
        System.exit(0);
    }
   
    /**
     * Starts a dialog with the first active agent that is not showing a dialog.
     * @param cursor
     */
    public static void startHelpAgentDialog(JComponent cursor)
    {
	Point theClickPosition;
	AgentShape theAgent;
	Vector    theAgents; 
	Enumeration theEnum;
        
        theAgents = getActiveAgents();
        theClickPosition = new Point(600,600);
        
        //** Find an agent that is not busy with a dialog.
        theAgent = null;
        theEnum = theAgents.elements();
        // Picks the first agent with no dialog, or with a dialog that is not showing. Resetting to
        // null below means an exhausted loop leaves null.
        while(theEnum.hasMoreElements())
        {
            theAgent = (AgentShape) theEnum.nextElement();
            if ((theAgent.getDialogManager().getCurrentDialog() == null) ||
            		(! theAgent.getDialogManager().getCurrentDialog().isDialogShowing()))
            	{
                break;
            	}
            theAgent = null;
            }
        if (theAgent == null) return;
        theAgent.getDialogManager().requestDialog(DialogFactory.GOSSIP_HELP);
    }

    /**
     * Starts a dialog with the nearest agent near the door, to tell the user 
     * he must open the door.
     */
    public static void startOpenDoorDialog()
    {
        AgentShape theAgent;
        Point theNearDoorLocation;
        
        // The same fixed point near the door, (600,100), is also used by startWalletInSpaceDialog
        // and setDoorOpenAttempt.
        theNearDoorLocation = new Point(600,100);
        
        theAgent = getNearestActiveAgentShape(theNearDoorLocation);
        
        if (theAgent == null) return;
        
        theAgent.getDialogManager().requestDialogFromClassName("basiclines.DoorOpensDialog");
    }
    
    /**
     * Starts the wallet-in-space dialog with the nearest agent near the door.
     */
    public static void startWalletInSpaceDialog()
    {
        AgentShape theAgent;
        Point theNearDoorLocation;

        theNearDoorLocation = new Point(600,100);

        theAgent = getNearestActiveAgentShape(theNearDoorLocation);
        
        if (theAgent == null) return;
        
        theAgent.getDialogManager().requestDialog(DialogFactory.DIALOG_WALLET_IN_SPACE);
    }

    
    
    /** 
     * Returns whether this agent has new media.
     * @param theAgent The agent to check.
     * @return whether this agent has new media.
     */
    public static boolean hasNewMedia(AgentShape theAgent)
    {
        MediaWallet theWallet = null;
        
        if (theAgent.getMediator() == null) return false;
        theWallet = theAgent.getMediator().getWallet();
        if (theWallet == null)  return false;
	// getAgentMedias must not return null.
	if (theWallet.getAgentMedias().getSize() == 0)  return false;
	return true;
    }

    /**
     * A single static slot; each press replaces the one before.
     */
    private static MouseEvent             lastMousePress = null;

    public static void setLastMousePress(MouseEvent theEvent)
    {
	lastMousePress = theEvent; 
    }

    public static MouseEvent getLastMouseClick(MouseEvent event)
    {
	return lastMousePress;
    }

    /**
     * Checks if there has been any mouse click in the last theSeconds seconds.
     * @param theSeconds
     * @return whether there has been any mouse click in the last theSeconds seconds.
     */
    public static boolean NoClickInDelaySecs(int theSeconds)
    {
	if (lastMousePress == null) return true;

	long eventMillis   = lastMousePress.getWhen();
	long currentMillis = System.currentTimeMillis();

	// theSeconds*1000 is an int product, so it overflows above 2147483 seconds. For 30, this
	// returns true once more than 30000 ms have passed since the press.
	return (currentMillis - eventMillis) > (theSeconds * 1000);
    }

    private static boolean isDoorClosed = true;
    
    public static void setDoorClosed(boolean closed)
    {
	isDoorClosed = closed;
	// Every call with false restarts the open-door dialog, even if the door was already open.
	if (isDoorClosed == false) startOpenDoorDialog();
    }

    /**
     * Returns whether or not the door is closed.
     */
    public static boolean getDoorClosed() {
        return isDoorClosed;
    }
    
    /**
     * Reports an attempt to open the door by letting the agent nearest to
     * the door start the trying-to-connect dialog.
     * @param success Whether or not the dialog should be started.
     */
    public static void setDoorOpenAttempt(boolean success) 
    {
    	if (!success) 
    	{
    		return;	
    	}
    	
    	AgentShape theAgent;
    	Point theNearDoorLocation;

    	theNearDoorLocation = new Point(600, 100);

    	theAgent = getNearestActiveAgentShape(theNearDoorLocation);
    	if (theAgent == null) 
    	{
    		return;
    	}
    	
    	theAgent.getDialogManager().requestDialogFromClassName("basiclines.TryingToConnectDialog");
    }
    
    /**
     * Sets the tool tip delay.
     */
    public static void setToolTipDelay(final int delay)
    {
		// Initial and reshow delays get the same value, in milliseconds.
		ToolTipManager.sharedInstance().setInitialDelay(delay);
		ToolTipManager.sharedInstance().setReshowDelay(delay);
    }
    
    /**
     * Moves the agent down and then lets it show the no-leave-no-wallet dialog.
     * 
     * @param theAgent
     */
    public static void noLeaveNoWallet(final AgentShape theAgent)
    {
		// Runs only after the agent reaches a target 100 pixels below it; screen y grows downward.
		class MenuAction implements ActionListener
		{
			public void actionPerformed(final ActionEvent e)
			{
				theAgent.getDialogManager().requestDialogFromClassName("basiclines.NoLeaveNoWalletDialog");
			}
		}
		
		theAgent.getActionPerformer().goToTargetAndWait(theAgent.getLocation().x, 
				theAgent.getLocation().y + 100, false, new MenuAction());
    }
 
    public Gui2InfoSource(Model theModel)
    {
        // Each construction replaces the one static model shared by all the static methods here.
        Gui2InfoSource.themodel = theModel;
    }
}
