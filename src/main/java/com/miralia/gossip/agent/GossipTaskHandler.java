package com.miralia.gossip.agent;

import com.miralia.agent.MessageReceiver;
import com.miralia.agent.message.End;
import com.miralia.toolkit.ActionFactory;
import com.miralia.toolkit.Task;
import com.miralia.util.Log;

import java.io.Serializable;

/**
 * Generic GossipTask implementation, using the delegate methode. Use in your Task (or subclasses thereof)
 * when you want to be able to interact with the GossipKnowledge.
 */
public class GossipTaskHandler implements Serializable {

    private Task task;
    private GossipKnowledge knowledge;

    public GossipKnowledge getKnowledge() {

        // Fails fast instead of returning null. comment and errorComment call this too, so logging
        // without knowledge throws as well.
        if (knowledge == null) {

            System.err.println("GossipKnowledge not set for " + task);
            throw new IllegalStateException("GossipKnowledge not set for " + task);
        }

        return knowledge;
    }

    public void setGossipKnowledge(GossipKnowledge gossipKnowledge) {

        this.knowledge = gossipKnowledge;
    }

    public void startConversation(MessageReceiver partner) {

        getKnowledge().setCurrentPartner(partner);
    }

    /**
     * Ends the current conversation. Will clear and remember relevant data.
     * The partner is removed afterwards.
     */
    public void endConversation() {

        comment("Ending conversation...");

        PartnerInfo partnerInfo = getKnowledge().getPartnerInfo();
        RoomInfo   roomInfo = getKnowledge().getRoomInfo();

        // Null only before any partner was ever set on this knowledge, or in a clone or a
        // deserialized copy.
        if( partnerInfo == null ) {

            errorComment( "Conversation was ended twice; partnerInfo is already set to null.");
            return;
        }

        // The goodbye is queued before the partner is cleared, because it is addressed to the
        // current partner.
        sayGoodbye();

        try {
            roomInfo.addToPartnerHistory(partnerInfo.getPartner());
            // A conversation counts as succeeded only if at least one media was received from the
            // partner. Media sent to the partner do not count.
            if (partnerInfo.getMediasReceived() > 0) {
                roomInfo.incNrOfSucceededConversations();
            }
            else {
                roomInfo.incNrOfFailedConversations();
            }
        }
        catch ( NullPointerException e) {
            errorComment( "Nullpointer when ending conversation. Is this OK? ");
            errorComment( "(probably currentpatnerInfo wasn't instantiated)");
            if (roomInfo != null) {
                roomInfo.incNrOfFailedConversations();
            }
        }

        // Installs a PartnerInfo with a null partner, so getPartnerInfo stays non-null after this
        // call.
        getKnowledge().setCurrentPartner( null);
    }

    /**
     * Should be called by this Task when it says goodbye to the conversation partner.
     */
    private void sayGoodbye() {

        comment( "Saying goodbye to " + getKnowledge().getPartnerInfo().getPartner().getID().getName());

        if (getKnowledge().getPartnerInfo() == null) {
            return;
        }

        // The End message is sent from this task's proxy and is only enqueued on the task as a say
        // action.
        End toolKitMessage = new End(task.getProxy());
        toolKitMessage.setReceiver(getKnowledge().getPartnerInfo().getPartner());

        task.enqueueAction(ActionFactory.getInstance().createSay(toolKitMessage));
    }

    /**
     * Marks that the user requested to leave the current place.
     */
    public void requestMove() {

        // Only records the request as a string property. Acting on it is up to code that reads
        // USER_REQUEST_TO_LEAVE.
        getKnowledge().setProperty( GossipTask.USER_REQUEST_TO_LEAVE, GossipTask.TRUE);
    }


    void comment(String aString) {
        Log.topic("GossipAgent").println(getKnowledge().getName() + ":" + aString);
    }

    void errorComment(String aString) {
        Log.topic("GossipAgent ERROR").println(getKnowledge().getName() + ":" + aString);
    }

    // constructors

    public GossipTaskHandler(Task gossipTask, GossipKnowledge gossipKnowledge) {

        // gossipKnowledge may be null. getKnowledge then throws until setGossipKnowledge supplies
        // one.
        this.task = gossipTask;
        this.knowledge = gossipKnowledge;
    }
}
