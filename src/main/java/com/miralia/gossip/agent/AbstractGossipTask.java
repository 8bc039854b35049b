/*
 * Gives a task the GossipTask operations by forwarding each call to a GossipTaskHandler that is
 * built with this task as its owner and holds the GossipKnowledge. The knowledge can be given at
 * construction or later through setGossipKnowledge. It must be set before any other gossip call,
 * because the handler throws IllegalStateException while it is null.
 */
package com.miralia.gossip.agent;

import com.miralia.agent.MessageReceiver;
import com.miralia.agent.Refusal;
import com.miralia.toolkit.AbstractTask;

import java.io.Serializable;

/**
 * Serves as Template class. I.e. to extend from.
 * Though you can use the {@link GossipTaskHandler}
 */
public abstract class AbstractGossipTask extends AbstractTask implements GossipTask, Serializable {

    private GossipTaskHandler gossipDelegate;


    public GossipKnowledge getKnowledge() {
        return gossipDelegate.getKnowledge();
    }

    public void setGossipKnowledge( GossipKnowledge gossipKnowledge) {
        gossipDelegate.setGossipKnowledge(gossipKnowledge);
    }

    public void startConversation(MessageReceiver partner) {
        gossipDelegate.startConversation(partner);
    }

    public void endConversation() {
        gossipDelegate.endConversation();
    }

    /**
     * The handler only stores the user-request-to-leave flag as "true" in the knowledge
     * properties; nothing else happens here.
     */
    public void requestMove() throws Refusal {
        gossipDelegate.requestMove();
    }


    // constructors


    public AbstractGossipTask() {

        // Starts without knowledge, so setGossipKnowledge has to run before getKnowledge or a
        // conversation call.
        gossipDelegate = new GossipTaskHandler( this, null);
    }
    
    public AbstractGossipTask( 
        GossipKnowledge gossipKnowledge) {
        
        
        gossipDelegate = new GossipTaskHandler( this, gossipKnowledge);
    }
}
