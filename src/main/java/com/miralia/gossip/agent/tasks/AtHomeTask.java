package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Refusal;
import com.miralia.gossip.agent.AbstractGossipTask;
import com.miralia.toolkit.AbstractTask;
import com.miralia.toolkit.ActionFactory;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;
import com.miralia.util.Queue;
import com.miralia.util.programming.Assert;

import java.io.Serializable;

/**
	<P>This class implements the agent's behaviour after returning home. When in
	the agent's home traffic room, this is its current state. Of course, it 
	could be the agent's first place, when it has not moved. This also means
	that the agent's behaviour starts here.
*/
public class AtHomeTask extends AbstractGossipTask implements Serializable {
    /** The complete version tag. */
    private static final String VERSION_TAG = "(v2.0)";
    /** The length of sleep intervals. */
    private static final int SLEEP_INTERVAL = 2000;
    /** Standard logging topic. */
    static LogTopic debug = Log.topic( "AtHomeTask " + VERSION_TAG );
    /** Standard logging topic. */
    static LogTopic error = Log.topic( "AtHomeTask ERROR " + VERSION_TAG );
    /** The queue object. */
    transient Queue queue;

/**
	Allocate a new task for this kind of agent.
 */
    public AtHomeTask() {
	    super();
		debug.println("constructed");
    }

    public void startTask() {
        debug.println("started");
        super.startTask();

	Assert.assertNotNull(getAgentKnowledge(), "internal: agentKnowledge is null");
        Assert.assertNotNull(getAgentKnowledge().getItinerary(), "internal: itinerary is null");

        getAgentKnowledge().getItinerary().reset();

        // The queue is transient, so it is null after deserialization; sense creates it again
        // then.
        queue = new Queue();
    }

    public void sense() {
        debug.println("begin sense in AtHomeTask");
        if (queue == null) {
            debug.println("queue is null in AtHomeTask, new Queue()");
            queue = new Queue();
        }
        // sense waits here until requestMove enters an item. Until then reason does not queue its
        // sleep.
        queue.retrieve();    // block until something is added
        debug.println("end sense in AtHomeTask");
    }

    public void reason() {
        debug.println(" reached reason in AtHomeTask ");

        // Any actions we might have to do? Otherwise this is a dummy action
        enqueueAction(ActionFactory.getInstance().createSleep(SLEEP_INTERVAL));
    }

  private boolean userWantsAgentToLeave() {
        // Anything except the exact string "false", including an unset property, counts as a
        // request to leave.
        if (!"false".equals(getKnowledge().getProperty("User request to leave")))
            return true;
        else
            return false;
  }

  /**
   * Returns true if the task is finished, the user wants the agent to
   * leave, or the task was asked to finish.
   *
   * @return this should return true if the agent has finished the current task,
   *   otherwise false.
   */
    public boolean isTaskFinished() {
        return super.isTaskFinished() || userWantsAgentToLeave() || getPleaseFinish();
    }

    public void requestMove() throws Refusal {
        // The item is entered before the task succeeds, so a sense blocked on the queue wakes up.
        queue.enter("User requests " + getAgentName() + " to move");
        succeedTask();
    }

    private String getAgentName() {
        if (getKnowledge() == null)
		return("unintialised agent");

        return(getKnowledge().getName());
    }
}
