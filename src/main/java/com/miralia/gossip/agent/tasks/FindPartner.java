/*
 * Coordinates two subtasks, card delivery and waiting for a partner, until a partner is found or
 * the attempt is given up. startTask begins with delivery, and decideNextTask moves to waiting
 * after a successful delivery and back to delivery after any failed subtask. doAfterCurrentTask
 * judges each finished subtask: it fails the whole task on a failed delivery, a please-finish
 * request or the fourth failed wait, and succeeds on a successful wait. An END message seen in
 * planSense sets please-finish, which setPleaseFinish passes on to the current subtask, and an
 * exception switches to GoHome.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Message;
import com.miralia.agent.message.AgentMessageIdentifiers;
import com.miralia.gossip.agent.AbstractGossipTaskScheduler;
import com.miralia.gossip.agent.GossipTask;
import com.miralia.toolkit.Task;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;

/**
 * Delivers our business card to the business card keeper
 * and waits for a partner.
 */
public class FindPartner 
	extends AbstractGossipTaskScheduler
	implements Serializable
	{
	
	public FindPartner () {
		// order does not matter here.
		this.addTask ("Deliver Card to Business Card Keeper", DELIVER_CARD_TO_BCK);
		this.addTask ("Wait for partner", WAIT_FOR_PARTNER);
	}
	
	public void startTask () {
		debug.println ("Starting the task!");
		super.startTask ();
                this.currentTask = DELIVER_CARD_TO_BCK;
                currentTask.startTask ();
                // The failure count is reset on each start, so the MAX_FAILURES limit applies per
                // run.
                this.failures = 0;
	}
	
	public void planSense () {
		// first we check if we have received a message.
		Message message = this.getKnowledge().getLastMessage();
		if (message != null && message.getIdentifier().equals (AgentMessageIdentifiers.END) ) {
			this.setPleaseFinish(true);
		}
	}

	// this is not so hard. We just delegate it to a sub-task.
	public Task decideNextTask (boolean exception) {
		if (exception) {
                    // Any exception abandons the search and switches to the GoHome task, which is
                    // not among the subtasks registered with addTask.
                    this.currentTask = GOHOME_TASK;
                    return currentTask;
                }
 		if (! currentTask.isTaskFinished()) {
			// the current task should still be executed.
			return currentTask;
		}	
		GossipTask taskToDo;
		
		// A failed subtask of either kind, delivery or wait, leads back to delivering the card.
		if (! currentTask.isTaskSuccess()) {
			debug.println ("Current task was no succes. Dropping business card again.");
			taskToDo = DELIVER_CARD_TO_BCK;
		} else if (currentTask == DELIVER_CARD_TO_BCK) {
			debug.println ("Delivering card was a success -- start waiting for partner.");
			taskToDo = WAIT_FOR_PARTNER;
		} else {
                        error.println ("Talk has already completed but is still scheduled!");
                        error.println ("Please notify Dana.");
                        taskToDo = WAIT_FOR_PARTNER;
                }
		debug.println ("Starting new task: " + taskToDo.toString());
                this.currentTask = taskToDo;
                return taskToDo;
	}
	
	protected void doAfterCurrentTask () {
		// nothing to decide until the current subtask has finished.
		if (! currentTask.isTaskFinished()) return;
		if (this.getPleaseFinish()) {
			debug.println ("Failing task because of a please finish.");
			this.failTask ();
			return;					// EXIT
		}
		if (currentTask == DELIVER_CARD_TO_BCK) { 
                    if (! currentTask.isTaskSuccess()) {
                        debug.println ("Failing task because card delivery failed.");
                        this.failTask ();
                        return;         // EXIT
                    }
                }
                if (currentTask == WAIT_FOR_PARTNER) {
                    if (! currentTask.isTaskSuccess()) {
                        debug.println ("Did not find partner, add failure.");
                        // Failed waits accumulate; with MAX_FAILURES at 4, the fourth one fails
                        // the whole task below.
                        this.failures++;
                    }
                }

                if (failures >= MAX_FAILURES) {
                    debug.println ("Enough failures: failing this task.");
                    this.failTask ();
                    return;
                } else {
                    if (currentTask == WAIT_FOR_PARTNER) {
                        if (currentTask.isTaskSuccess()) {
                            debug.println ("Wait for partner finished succesfully, finishing FindPartner with success.");
                            this.succeedTask ();
                        }
                    }
                }
	}
	
	public void setPleaseFinish (boolean please) {
		super.setPleaseFinish (please);
		// Forwarding lets the running subtask wind down through its own checks.
		currentTask.setPleaseFinish (please);
	}
	                                                                   
	static LogTopic debug = Log.topic ("FindPartner");
	static LogTopic error = Log.topic ("FindPartner ERROR");
	private final GossipTask DELIVER_CARD_TO_BCK = new DeliverCardToBCK();
	private final GossipTask WAIT_FOR_PARTNER = new WaitForPartner ();
        private final Task GOHOME_TASK = new GoHome ();
        /**
         * The subtask being run; decideNextTask and doAfterCurrentTask both read it, and it holds
         * GOHOME_TASK after an exception.
         */
        Task currentTask;
        private int failures = 0;
        private static final int MAX_FAILURES = 4;
}
