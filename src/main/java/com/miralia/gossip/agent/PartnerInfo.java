package com.miralia.gossip.agent;

import com.miralia.agent.MessageReceiver;
import com.miralia.agent.trade.Matchable;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

/**
 * Container for all current partnerinformation. Made to prevent to much information in the gossipKnowledge.
 * Contains all the necessary fields for remembering facts about the current partner.
 */
public class PartnerInfo {

    /**
     * This class is not Serializable. GossipKnowledge keeps it in a transient field.
     */
    private static LogTopic error = Log.topic("CurrentPartnerInfo");

    /**
     * Null in the PartnerInfo that endConversation installs to clear the partner.
     */
    protected MessageReceiver partner;
     /**
     * The supply profile of the communicationpartner
     */
    protected Matchable supplyProfile = null;

    /**
     * The demand profile of the communicationpartner
     */
    protected Matchable demandProfile = null;

    /**
     * All counters start at zero in every new PartnerInfo, so nothing carries over from one
     * partner to the next.
     */
    private int nrOfSorries = 0;

     /**
     * The number of Medias the agent received from his partner
     */
    protected int urlsReceived = 0;
    
     /**
     * The number of Medias the agent sent to his partner
     */
    protected int urlsSent = 0;
    protected int wantRequestMessagesReceived = 0;
     /**
     * The type of data wanted.
     * Atm this can only be an URL
     */
    protected String typeOfWantedData;


    public MessageReceiver getPartner() {
        return partner;
    }

    /**
     * Sets the Demand and Supply profile for the communication partner
     * @param demandProfile
     * @param supplyProfile
     */
    public void setProfiles(Matchable demandProfile, Matchable supplyProfile) {
        // Parameters come demand first, supply second. The setters only assign, so their order has
        // no effect.
        setSupplyProfile(supplyProfile);
        setDemandProfile(demandProfile);
    }

    /**
     * Sets the supply profile of the communication partner.
     *
     * @param supplyProfile
     */
    public void setSupplyProfile(Matchable supplyProfile) {
        this.supplyProfile = supplyProfile;
    }

    public Matchable getSupplyProfile() {
        return supplyProfile;
    }

    /**
     * Sets the Demand profile of the communication partner.
     *
     * @param demandProfile
     */
    public void setDemandProfile(Matchable demandProfile) {
        this.demandProfile = demandProfile;
    }

    public Matchable getDemandProfile() {
        return demandProfile;
    }

    public void incMediasSent() {
        urlsSent++;
    }

    public int getMediasSent() {
        return urlsSent;
    }


    public void incMediasReceived() {
        urlsReceived++;
    }

    /**
     * GossipTaskHandler.endConversation counts the conversation as succeeded when this is above
     * zero.
     */
    public int getMediasReceived() {
        return urlsReceived;
    }

    /**
     * Increase 1 point
     */
    public void incWantRequestMessagesReceived() {
        wantRequestMessagesReceived++;
    }

    /**
     * Check how many WantRequestMessages were received from the partner agent.
     */
    public int getWantRequestMessagesReceived() {
        return wantRequestMessagesReceived;
    }
    /**
     * Increase 1 point
     */
    public void incSorries() {
        nrOfSorries++;
    }

    public int getSorries() {
        return nrOfSorries;
    }

    public void setTypeOfWantedData(String pType) {
        // Only the exact, case-sensitive "URL" is accepted. Any other value is logged and leaves
        // the previous value, and null throws NullPointerException.
        if ((pType.equals("URL")))
         {
            typeOfWantedData = pType;
        }
        else
            error.println("setTypeOfWantedData in CurrentPartnerInfo, wrong type");
    }

    public String getTypeOfWantedData() {
        // Null until a valid type has been set.
        return typeOfWantedData;
    }

    public PartnerInfo(MessageReceiver partner) {
        this.partner = partner;
    }
}
