/*
 * Applies the same forwarding as AbstractGossipTask to a TaskScheduler: each gossip call goes to a
 * GossipTaskHandler that holds the GossipKnowledge. Setting the knowledge also passes the same
 * instance to each current subtask that is a GossipTask, so the scheduler and those children read
 * and write one shared knowledge object. A move request both flags the knowledge and runs the
 * scheduler's own move handling.
 */
package com.miralia.gossip.agent;

import com.miralia.agent.MessageReceiver;
import com.miralia.agent.Refusal;
import com.miralia.toolkit.TaskScheduler;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Serves as Template class. I.e. to extend from.
 * Though you can use the {@link GossipTaskHandler}
 */
public abstract class AbstractGossipTaskScheduler extends TaskScheduler implements GossipTask, Serializable {

    private GossipTaskHandler gossipDelegate;


    public GossipKnowledge getKnowledge() {
        return gossipDelegate.getKnowledge();
    }

    /**
     * This will even set the GossipKnowledge for any subtasks that are GossipTasks.
     * @param gossipKnowledge
     */
    public void setGossipKnowledge( GossipKnowledge gossipKnowledge) {

        gossipDelegate.setGossipKnowledge(gossipKnowledge);

        // Subtasks that are not GossipTasks are skipped. Each matching one gets the very same
        // object, not a copy, so a partner or property set by one child is seen by all of them.
        Iterator tasks = this.getSubtasks();
        while( tasks.hasNext()) {

            Object o = tasks.next();
            if( o instanceof GossipTask) {

                ((GossipTask) o).setGossipKnowledge( gossipKnowledge);
            }
        }
    }

    public void startConversation(MessageReceiver partner) {
        gossipDelegate.startConversation(partner);
    }

    public void endConversation() {
        gossipDelegate.endConversation();
    }

    public void requestMove() throws Refusal {
        gossipDelegate.requestMove();
        // The handler records the leave request first, so the flag is already in the knowledge
        // when the scheduler's own requestMove runs, even if that call throws Refusal.
        super.requestMove();
    }


    // constructors


    public AbstractGossipTaskScheduler() {

        gossipDelegate = new GossipTaskHandler( this, null);
    }

    public AbstractGossipTaskScheduler(
        GossipKnowledge gossipKnowledge) {


        gossipDelegate = new GossipTaskHandler( this, gossipKnowledge);
    }
}
