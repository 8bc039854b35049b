/*
 * Holds the gossip settings as one shared instance: getInstance creates it on first use, passing
 * the constants file path to the inherited PropertiesConstants, and then fills the known-places
 * list from the loaded properties. Every getter looks up one named property and falls back to the
 * matching default below when that property is absent. The known places are parsed once into a
 * cached Vector, and callers get a copy of it. main prints every setting so a configuration can be
 * checked by hand.
 */
package com.miralia.gossip.global;

import com.miralia.agent.Itinerary;
import com.miralia.agent.Location;
import com.miralia.util.PropertiesConstants;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class GossipConstants extends PropertiesConstants
	implements Serializable
{
	/**
	 * Relative path, so it resolves against the working directory of the running process.
	 */
	private static String constantsFile = "data/gcons.txt";
	private static GossipConstants instance = null;
	
	// defaults of gossip properties
	private  static final int    LOCK_PORTNUMBER   = 24829;
	private  static final String BUSINESS_CARD_KEEPER   = "BCK";
	private  static final String SHERLOCK = "Sherlock";
	private  static final String TRASHBIN_NAME = "Trashbin";
	private  static final String URL_POOL = "Library";
	/**
	 * Long.MAX_VALUE as the default lifetime.
	 */
	private  static final long   LIFETIME = Long.MAX_VALUE;
	private  static final String GOSSIPAGENT_CLASS = "com.miralia.gossip.agent.GossipAgent";
	/**
	 * 60*60 evaluates to 3600.
	 */
	private  static final long   DEFAULT_MAX_TIME_AWAY   = 60*60;
	private  static final int    MAX_NR_FAILED_CONVERSATIONS = 10;
	private  static final int    MAX_NR_SORRYS = 5;
	private  static final String DEFAULT_DESTINATION = "agents.gossip.example";
	private  static final String DEFAULT_FREEZINGHOST = "freeze.gossip.example";
	private  static final float MIN_MATCH = 1;
	private  static final int   MAX_WAITING_TIME = 30;
	private  static final boolean GO_EVERYWHERE = true;
	/**
	 * Null means no expire date by default, so getExpireDate returns null unless ExpireDate is
	 * set.
	 */
	private  static Date EXPIRE_DATE = null; // no expire date defined
	
	/**
	 * Filled once by parsePlaces. It is only read through getDefaultKnownPlaces, which hands out
	 * copies.
	 */
	private Vector knownplaces = null;
	
	public static GossipConstants getInstance()
	{
		// The instance and its known places are built only on the first call; later calls return
		// the same object.
		if (instance == null)
		{
			instance = new GossipConstants();
			// The list must exist before parsePlaces, which appends to it.
			instance.knownplaces = new Vector(); 
			instance.parsePlaces();
		}
		return instance;
	}
	
	private void parsePlaces()
	{
		// With no properties loaded, the known-places list stays empty.
		if (props == null) return;
		Enumeration e = props.keys();
		while (e.hasMoreElements()) 
		{
    		String key = (String)e.nextElement();
    		// Each key such as knownplace.home adds its value as a Location, while
    		// knownplace.home.port is skipped. Places come in key-enumeration order, not file
    		// order.
    		if ((key.startsWith("knownplace.")) &&
	    	   !(key.endsWith(".port")))
    		{
    		    String value = props.getProperty(key);
    		    knownplaces.addElement(new Location(value));
    		}
		} 
	}	

	public int getLockPortNumber()
	{
		return getIntProperty("LockPortNumber", LOCK_PORTNUMBER);
	}
	
	public String getBusinessCardKeeperName()
	{
		return getProperty("BusinessCardKeeper", BUSINESS_CARD_KEEPER);
	}
	
	public String getSherlockName()
	{
		return getProperty("SherlockName", SHERLOCK);
	}
	
	public String getTrashbinName()
	{
		return getProperty("TrashbinName", TRASHBIN_NAME);
	}
	
	public String getURLPoolName()
	{
		return getProperty("URLPoolName", URL_POOL);
	}
	
	public long getLifetime()
	{
		return getLongProperty("Lifetime", LIFETIME);
	}
	
	public String getGossipAgentClass()
	{
		return getProperty("GossipAgentClass", GOSSIPAGENT_CLASS);
	}

	public long getDefaultMaxTimeAway()
	{
		return getLongProperty("DefaultMaxTimeAway", DEFAULT_MAX_TIME_AWAY);
	}

	public int getMaxNumberOfFailedConversations()
	{
		return getIntProperty("MaxNumberOfFailedConversations", 
							   MAX_NR_FAILED_CONVERSATIONS);
	}

	public int getMaxNumberOfSorrys()
	{
		return getIntProperty("MaxNumberOfSorrys", 
							   MAX_NR_SORRYS);
	}

	public String getDefaultDestination()
	{
		return getProperty("DefaultDestination", DEFAULT_DESTINATION);
	}

	public String getDefaultFreezingHost()
	{
		return getProperty("DefaultFreezingHost", DEFAULT_FREEZINGHOST);
	}

    
    public Itinerary getDefaultItinerary()
	{
    	// A new Itinerary is built on each call, so a caller can change its copy freely.
    	return new Itinerary(new Location(getDefaultDestination()));
	}
	
	public Vector getDefaultKnownPlaces()
	{
		// Vector.clone is shallow: callers may add or remove entries without touching the cache,
		// but they share the same Location objects.
		return (Vector)knownplaces.clone();
	}
	
	public float getMinMatch()
	{
		return getFloatProperty("MinMatch", MIN_MATCH);
	}
	
	public int getMaxWaitingTime()
	{
		return getIntProperty("MaxWaitingTime", MAX_WAITING_TIME);
	}

	public boolean getGoEveryWhere()
	{
		return getBoolProperty("GoEveryWhere", GO_EVERYWHERE);
	}

	public Date getExpireDate()
	{
		return getDateProperty("ExpireDate", EXPIRE_DATE);
	}

	public static void main(String[] args)
	{
		GossipConstants gc = GossipConstants.getInstance();
		System.out.println("Exception: " + gc.exception);
		System.out.println("KnownPlaces = " + gc.getDefaultKnownPlaces());
		System.out.println("BusinessCardKeeper = " + gc.getBusinessCardKeeperName());
		System.out.println("Sherlock = " + gc.getSherlockName());
		System.out.println("URLPool = " + gc.getURLPoolName());
		System.out.println("Lifetime = " + gc.getLifetime());
		System.out.println("GossipAgentClass = " + gc.getGossipAgentClass());
		System.out.println("DefaultMaxTimeAway = " + gc.getDefaultMaxTimeAway());
		System.out.println("MaxNumberOfFailedConversations = " + gc.getMaxNumberOfFailedConversations());
		System.out.println("MaxNumberOfSorrys = " + gc.getMaxNumberOfSorrys());
		System.out.println("DefaultDestination = " + gc.getDefaultDestination());
		System.out.println("DefaultFreezingHost = " + gc.getDefaultFreezingHost());
		System.out.println("DefaultItinerary = " + gc.getDefaultItinerary());
		System.out.println("MinMatch = " + gc.getMinMatch());
		System.out.println("MaxWaitingTime = " + gc.getMaxWaitingTime());
		System.out.println("GoEveryWhere = " + gc.getGoEveryWhere());
		System.out.println("ExpireDate = " + gc.getExpireDate());
	}

	protected GossipConstants()
	{
		// Protected so the class is normally obtained through getInstance.
		super(constantsFile);
	}
}
