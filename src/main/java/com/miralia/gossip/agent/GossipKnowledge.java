/*
 * Holds the per-agent state a gossip task works from. This includes tuning values copied from
 * GossipConstants at creation, the itinerary, the demand profile, the media wallet, the current
 * room and partner, a free-form string property map and a status code. Changes to the demand
 * profile, minimum match, waiting time, itinerary, wallet, maximum time away and strict flag fire
 * events through a PropertyChangeSupport created on first use; other setters change state
 * silently. Room, partner, last business card, last message and listener support are transient, so
 * they are lost on serialization, and clone resets or trims all of them except the business card.
 */
package com.miralia.gossip.agent;

import com.miralia.agent.AgentID;
import com.miralia.agent.Itinerary;
import com.miralia.agent.Location;
import com.miralia.agent.Message;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.trade.Matchable;
import com.miralia.gossip.global.BusinessCard;
import com.miralia.gossip.global.GossipConstants;
import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.global.interfaces.IGossipKnowledge;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Properties;

/**
 * Most Gossip Specific Agent data.
 * <p/>
 * Changes to the bean properties are reported to registered
 * PropertyChangeListeners.
 */
public class GossipKnowledge implements IGossipKnowledge, Serializable, Cloneable {

    static LogTopic debug = Log.topic("GossipKnowledge");
    static LogTopic error = Log.topic("GossipKnowledge ERROR");

    /**
     * Timeouts for entering, talking, waiting etc.
     */
    public static final int TIMEOUT_ENTERING = 60, TIMEOUT_RESOURCE = 30, TIMEOUT_TALKING = 30, TIMEOUT_WAITING = 15; 
    // status values
    public static final int NULL = 0, INITIALIZETASK = 1, MAKEREQUEST = 2, WAITSTATE = 3, BUSY = 4, STARTING_CONVERSTAION = 5;
    
    /**
     * Free-form string flags. GossipTaskHandler.requestMove stores the user-request-to-leave flag
     * here with the value "true".
     */
    private Properties properties = new Properties();

    // GossipKnowledge CUSTOMIZABLE params: default gossip values
    GossipConstants gossipConstants = GossipConstants.getInstance();

    /**
     * Field initializers run on every construction, so each instance copies the match and waiting
     * values current in GossipConstants at that moment. Later changes to the constants do not
     * reach existing instances.
     */
    protected float defaultMinimumMatch = gossipConstants.getMinMatch();

    protected int defaultMaximumWaitingTime = gossipConstants.getMaxWaitingTime();
    
    /**
     * The agent's default Itinerary
     */
    protected Itinerary itinerary = gossipConstants.getDefaultItinerary();
    protected boolean strictItinerary = true;
    
    /**
     * The amount of time the agent can be away
     */
    protected long maximumTimeAway = gossipConstants.getDefaultMaxTimeAway();
    /**
     * The amount of time the agent is already away
     */
    protected long timeAway = 0;

    /**
     * Limits on failed conversations and sorries per partner. Unlike most setters, changing these
     * fires no property event.
     */
    private int maxNrOfFailedConversations = gossipConstants.getMaxNumberOfFailedConversations();
    private int maxNrOfSorries = gossipConstants.getMaxNumberOfSorrys();

    /**
     * Starts as an empty KeywordList, which getDemandProfile treats as "nothing specific wanted".
     */
    protected Matchable demandProfile = new KeywordList();

    private MediaWallet wallet = new MediaWallet();

    /**
     * Transient: after deserialization these stay null until setCurrentRoom and setCurrentPartner
     * run again.
     */
    protected transient RoomInfo  currentRoomInfo = null;
    protected transient PartnerInfo currentPartnerInfo = null;

    private transient BusinessCard lastBusinessCard;
    private transient Message lastMessage = null;

    /**
     * Transient and reset by clone, so a deserialized or cloned instance starts with no listeners
     * until some are added again.
     */
    private transient PropertyChangeSupport propertyChangeSupport = null;
    private AgentID id;

    /**
     * Meant to hold one of the status constants above, but setStatus accepts any int without
     * checking.
     */
    protected int status; 

    /**
     * Both log helpers prefix each line with the agent name, so they need a non-null id.
     */
    private void comment(String aString) {
        debug.println(getName() + ":" + aString);
    }

    private void errorComment(String aString) {
        error.println(getName() + ":" + aString);
    }

    public PartnerInfo getPartnerInfo() {
        return currentPartnerInfo;
    }

    public void setCurrentPartner(MessageReceiver partner) {
        currentPartnerInfo = new PartnerInfo(partner);
    }

    public void setLastBusinessCard(BusinessCard bc) {
        lastBusinessCard = bc;
    }

    public BusinessCard getLastBusinessCard() {
        return lastBusinessCard;
    }

    public void leaveRoom() {
        currentRoomInfo = null;
    }

    public RoomInfo getRoomInfo() {
        return currentRoomInfo;
    }

    /**
     * Sets the current room info class to a new one for the given room.
     */
    public void setCurrentRoom(Location roomLocation, boolean partnerSearch) {
        currentRoomInfo = new RoomInfo(roomLocation, partnerSearch);
    }

    public int getMaxNrOfFailedConversations() {
        return maxNrOfFailedConversations;
    }

    public void setMaxNrOfFailedConversations(int maxNrOfFailedConversations) {
        this.maxNrOfFailedConversations = maxNrOfFailedConversations;
    }

    public int getMaxNrOfSorries() {
        return maxNrOfSorries;
    }

    public void setMaxNrOfSorries(int maxNrOfSorries) {
        this.maxNrOfSorries = maxNrOfSorries;
    }


    public void setDemandProfile(Matchable profile) {

        Matchable oldProfile = demandProfile;
        demandProfile = profile;

        // Fires "profile" with the raw stored values, not with the supply-profile fallback that
        // getDemandProfile may return.
        getPropertyChangeSupport().firePropertyChange("profile", oldProfile, demandProfile);
    }

    public Matchable getDemandProfile() {
        //if didn't ask for anything specific, offer what you have
        if (demandProfile instanceof KeywordList && ((KeywordList) demandProfile).getKeywords().isEmpty())
            return getSupplyProfile();
        // A non-empty KeywordList, any other Matchable, or null is returned exactly as stored.
        return demandProfile;
    }

    public void setSupplyProfile(Matchable supplyProfile) {
        // The supply profile has no field of its own; it is the wallet's topic. Replacing the
        // wallet therefore replaces the supply profile as well, with no "profile" event.
        getWallet().setTopic(supplyProfile);
    }

    public Matchable getSupplyProfile() {
        return getWallet().getTopic();
    }


    // BEANS BELOW HERE //

    public void setDefaultMinimumMatch(float minMatch) {

        // Old and new values are boxed for PropertyChangeSupport, which fires nothing when both
        // are equal. For example, setting 0.5 while it is already 0.5 notifies no listener.
        Float oldMinMatch = new Float(defaultMinimumMatch);
        defaultMinimumMatch = minMatch;

        getPropertyChangeSupport().firePropertyChange("defaultMinimumMatch", oldMinMatch, new Float(defaultMinimumMatch));
    }

    public float getDefaultMinimumMatch() {
        return defaultMinimumMatch;
    }

    public void setDefaultMaximumWaitingTime(int maxWaitingTime) {
        Integer oldMaxWaitingTime = new Integer(defaultMaximumWaitingTime);
        defaultMaximumWaitingTime = maxWaitingTime;

        getPropertyChangeSupport().firePropertyChange("defaultMaximumWaitingTime", oldMaxWaitingTime, new Integer(defaultMaximumWaitingTime));
    }

    public int getDefaultMaximumWaitingTime() {
        return defaultMaximumWaitingTime;
    }

    protected PropertyChangeSupport getPropertyChangeSupport() {
        // Created on demand because the field is transient and cleared by clone; without this step
        // the first setter called after deserialization would dereference null.
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        return propertyChangeSupport;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        debug.println("Added a propertyChangeListener!");
        getPropertyChangeSupport().addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        debug.println("Removing listener");
        getPropertyChangeSupport().removePropertyChangeListener(l);
    }

    public void setName(java.lang.String s) {
        debug.println("Changing name from: " + getName() + " to " + s);
        // Renames the AgentID object passed to the constructor, so any other holder of that same
        // object, such as the agent, sees the new name. Clones hold their own copy.
        id.setName(s);
        debug.println("Resulting in my name being: " + getName());
    }

    public void setItinerary(Itinerary i) {

        Itinerary oldItin = itinerary;
        itinerary = i;

        getPropertyChangeSupport().firePropertyChange("itinerary", oldItin, i);
    }

    public Itinerary getItinerary() {
        return itinerary;
    }

    public void setWallet(MediaWallet wallet) {
        debug.println("Setting wallet to " + wallet);
        // A null argument is replaced by a fresh empty wallet, so this method never leaves the
        // field null.
        if (wallet == null)
            wallet = new MediaWallet();
        // Only an unowned wallet is accepted. It is claimed for this agent's ID, and the previous
        // wallet is released so it can go to another agent. A wallet already set here is owned, so
        // setting it again throws.
        if (wallet.getOwningAgent() == null) {
            MediaWallet oldWallet = this.wallet;
            wallet.setOwningAgent(id);
            this.wallet = wallet;
            oldWallet.setOwningAgent(null);
            getPropertyChangeSupport().firePropertyChange("wallet", oldWallet, wallet);
        }
        else {
            throw new IllegalStateException("Wallet is already owned by another agent!");
        }
    }

    public MediaWallet getWallet() {
        return wallet;
    }

    public void setMaximumTimeInRoom(long ms) {
        // does nothing; the time in a room is derived from the maximum time away
    }

    public long getMaximumTimeInRoom() {
        // Splits the time away evenly over the itinerary's stops using integer division. For
        // example, 600000 ms over 4 stops gives 150000, 1000 over 3 gives 333, and an empty
        // itinerary divides by 1 and returns the whole time away.
        return (getMaximumTimeAway() / Math.max(1, getItinerary().getSize()));
    }

    public long getMaximumTimeAway() {
        return maximumTimeAway;
    }

    public void setMaximumTimeAway(long maximumTimeAway) {

        Long oldLong = new Long(this.maximumTimeAway);
        this.maximumTimeAway = maximumTimeAway;

        getPropertyChangeSupport().firePropertyChange("maximumTimeAway", oldLong, new Long(maximumTimeAway));
    }

    public void setStrictItinerary(boolean strict) {
        Boolean oldStrict = new Boolean(strictItinerary);
        strictItinerary = strict;

        getPropertyChangeSupport().firePropertyChange("strictItinerary", oldStrict, new Boolean(strict));
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public boolean isStrictItinerary() {
        return strictItinerary;
    }

    // remaining methods
    public String getName() {
        return id.getName();
    }

    public String toString() {

        // Builds a four-part summary: the offered topic, the medias taken along, the raw demand
        // profile (not the supply fallback) and the medias found.
        String result = new String();
        String addString = new String();

        addString = "I offered: \n";
        result = result.concat(addString + this.getWallet().getTopic());

        addString = "I took the Medias along to trade: \n";
        result = result.concat(addString + wallet.getUserMedias().toString());

        addString = "I was looking for: \n";
        result = result.concat(addString + demandProfile.toString());

        addString = "And I found: \n";
        result = result.concat(addString + wallet.getAgentMedias().toString());

        return result;
    }

    /**
     * Set a property in the properties
     */
    public void setProperty(String property, String value) {
        properties.setProperty(property, value);
    }

    /**
     * Returns null for a property that was never set.
     */
    public String getProperty(String property) {
        return properties.getProperty(property);
    }
    
    public void setStatus(int status) {
    	this.status = status;    	
    }
    
    public int getStatus() {
    	return status;
    }

    /**
     * Clones the GossipKnowledge object to a new copy (it is a deep copy, except on the transient parts).
     * The current partner, last message and listeners are not copied; the room info only keeps its location.
     *
     * @return the copy
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {

        // super.clone copies every field by reference; the steps below swap the mutable ones for
        // their own clone results. lastBusinessCard is not replaced, so both instances keep
        // pointing at the same card.
        GossipKnowledge newInstance = (GossipKnowledge) super.clone();

        newInstance.properties = (Properties) this.properties.clone();
        if (itinerary != null) {
            newInstance.itinerary = (Itinerary) itinerary.clone();
        }
        else {
            newInstance.itinerary = null;
        }

        if (demandProfile != null) {
            newInstance.demandProfile = (Matchable) demandProfile.clone();
        }
        else {
            newInstance.demandProfile = null;
        }

        if (wallet != null) {
            newInstance.wallet = (MediaWallet) wallet.clone();
        }
        else {
            newInstance.wallet = null;
        }

        if (currentRoomInfo != null) {
            // A new RoomInfo is built from the location alone rather than shared, so later room
            // updates on one instance do not reach the other.
            newInstance.currentRoomInfo = new RoomInfo(currentRoomInfo.getCurrentLocation());
        }
        else {
            newInstance.currentRoomInfo = null;
        }

        // Partner, last message and listener support start empty in the copy, so listeners on the
        // original hear nothing from it.
        newInstance.currentPartnerInfo = null;
        newInstance.lastMessage = null;
        newInstance.propertyChangeSupport = null;

        if (id != null) {
            // The ID is cloned so that calling setName on the copy leaves the original's name
            // unchanged.
            newInstance.id = (AgentID) id.clone();
        }
        else {
            newInstance.id = null;
        }

        return newInstance;
    }

    /**
     * default constructor, deliberately disabled (to enforce use of constructor with agentID)
     * If a GossipKnowledge instance would not have an AgentID, it would be useless.
     */
    private GossipKnowledge() {
    }

    /**
     * The only public constructor. id must not be null, because getName, setName, setWallet and
     * the log helpers all use it.
     */
    public GossipKnowledge(AgentID id) {
        this.id = id;
    }


}
