package com.miralia.gossip.agent;

import com.miralia.agent.MessageReceiver;
import com.miralia.toolkit.Task;

/**
 * ToolKit Task Brain for Gossip Agent, implements {@link Task} interface.
 * <p/>
 * Serves as an indicator as which agentTasks are GossipTasks.
 * <p/>
 */
public interface GossipTask extends Task {


    /**
     * Keys and values for GossipKnowledge properties. requestMove stores USER_REQUEST_TO_LEAVE
     * with TRUE. Values are plain strings and are compared as text.
     */
    String USER_REQUEST_TO_LEAVE = "User request to leave",
            NOT_ACTIVE = "inactive",
            ACTIVE = "active",
            FALSE = "false", 
            TRUE = "true";

    /**
     * Implementations that delegate to GossipTaskHandler throw IllegalStateException here when no
     * knowledge was set.
     */
    public GossipKnowledge getKnowledge();

    /**
     * Sets the GossipKnowledge for the current GossipTask. This will overwrite
     * all current GossipKnowledge.
     *
     * @param knowledge
     */
    void setGossipKnowledge(GossipKnowledge knowledge);

    /**
     * Should be called if you want to start the actual conversation
     *
     * @param partner
     */
    void startConversation(MessageReceiver partner);

    /**
     * Ends the current conversation. Will clear and remember relevant data.
     * The partner is removed afterwards.
     */
    void endConversation();

}
