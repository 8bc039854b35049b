package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Refusal;
import com.miralia.gossip.agent.AbstractGossipTask;
import com.miralia.toolkit.ActionFactory;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;
import com.miralia.util.Queue;
import com.miralia.util.programming.Assert;

import java.io.Serializable;

public class WaitAtHomeTask extends AbstractGossipTask implements Serializable {
	
	private static final int SLEEP_INTERVAL = 2000;
	static LogTopic debug = Log.topic("WaitAtHomeTask ");
	static LogTopic error = Log.topic("WaitAtHomeTask ERROR ");
	/**
	 * Transient, so it is null after deserialization; sense recreates it when missing.
	 */
	transient Queue _queue;

    /* Overrides parent method: AbstractTask.isTaskFinished() */
    public boolean isTaskFinished() {
        // The task counts as finished once the user asks the agent to leave or a finish is
        // requested, even if it neither succeeded nor failed.
        return super.isTaskFinished() || userWantsAgentToLeave() || getPleaseFinish();
    }

	/* Overrides parent method: AbstractTask.reason() */
	public void reason() {
		// Each reasoning round only sleeps for 2000 ms. The task keeps waiting until one of the
		// finish conditions holds.
		enqueueAction(ActionFactory.getInstance().createSleep(SLEEP_INTERVAL));
        Assert.assert_(!getAgentKnowledge().getActionQueue().isEmpty(),
        "post: !getAgentKnowledge().getActionQueue().isEmpty()");
	}

	/**
	 * Accepts the user's request to move and finishes this task.
	 * @throws Refusal
	 */
	public void requestMove() throws Refusal {
		_queue.enter("User requests " + getKnowledge().getName() + " to move");
        succeedTask();
        Assert.assert_(isTaskFinished(),
        "post: task is not finished");
	}

    /* Overrides parent method: AbstractTask.sense() */

	public void sense() {
		if (_queue == null) {
			//No queue present yet.
			_queue = new Queue();
		}
		_queue.retrieve();
	}

    /* Overrides parent method: AbstractTask.startTask() */
	public void startTask() {
		debug.println("started");
		super.startTask();
		_queue = new Queue();
	}

	/**
	 * @return boolean True if the user wants the agent to leave.
	 */
	private boolean userWantsAgentToLeave() {
		// A missing property (null) counts as a request to leave, as does any value other than
		// "false".
		return !"false".equals(getKnowledge().getProperty("User request to leave"));
	}
}
