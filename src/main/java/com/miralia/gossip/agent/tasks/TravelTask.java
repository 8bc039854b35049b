/*
 * Takes an agent away from its current room by running a lookup sub-task and then the Leave task,
 * and switches to going home on any exception. startTask begins with the lookup. decideNextTask
 * moves to Leave once the lookup finishes. doAfterCurrentTask copies Leave's outcome onto this
 * task. isTaskFinished and isTaskSuccess report on the active sub-task, not on this task's own
 * state.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.gossip.agent.AbstractGossipTaskScheduler;
import com.miralia.gossip.agent.GossipKnowledge;
import com.miralia.toolkit.Task;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;

public class TravelTask extends AbstractGossipTaskScheduler implements Serializable {
	
	static LogTopic debug = Log.topic("TravelTask");
	static LogTopic error = Log.topic("TravelTask ERROR");

	//Sub tasks
	Task
			LOOKUP_TASK = new UseLookupService(),
			LEAVE_TASK = new Leave();


	//Failure mode task
	Task GOHOME_TASK = new GoHome();

	private Task activeTask;
	private GossipKnowledge knowledge;


	public TravelTask() {
		addTask("Lookup task",LOOKUP_TASK);
		addTask("Leave task",LEAVE_TASK);
		addTask("GoHome task",GOHOME_TASK);
	}

	public void startTask(){
		super.startTask();
		debug.println("Starting the TravelTask with LookupTask");
		activeTask = LOOKUP_TASK;
		activeTask.startTask();
	}

	public Task decideNextTask(boolean exception){
		debug.println("DecideNextTask.... active task:" + activeTask);

		if (exception){
			debug.println("Something unexpected happend, going home now!");
			activeTask = GOHOME_TASK;
			return activeTask;
		}

		//If active task is done we have to make a decision for new task
		if (activeTask.isTaskFinished()){
			debug.println("The active task is finished");
			if (activeTask == LOOKUP_TASK) {
				activeTask = LEAVE_TASK;
				return activeTask;
			}

			// Travel Task should never arrive at this point.
			// It would mean that it is finished without telling,
			// probably somewhere in the execution cycle.
			if (activeTask == LEAVE_TASK){
				debug.println("Notify Jorik! Program arrived at a point where it shouldn't." );
				debug.println ( "--> Restarting travel task." );
				// startTask sets the active task back to the lookup, so this returns LOOKUP_TASK
				// and the trip starts over.
				startTask();
			}
			return activeTask;
		}
		return activeTask;
	}

    public void doAfterCurrentTask() {
        // Only a finished Leave concludes this task here. A finished go-home fallback is reported
        // through isTaskFinished instead.
        if ( activeTask == LEAVE_TASK && activeTask.isTaskFinished()) {
            debug.println("Finishing TravelTask because Leave task finished. Success = " + activeTask.isTaskSuccess() );
            if ( activeTask.isTaskSuccess()) {
                succeedTask();
            }
            else
                failTask();
        }
    }

    public boolean isTaskFinished() {
        // During the lookup this reports unfinished, even when the lookup itself is done. A
        // finished go-home reports finished.
        if ( activeTask == LEAVE_TASK || activeTask == GOHOME_TASK)
            return activeTask.isTaskFinished();
        else
            return false;
    }

    public boolean isTaskSuccess() {
        // Success needs a finished Leave that succeeded, so a finished go-home counts as failure.
        if ( activeTask == LEAVE_TASK && activeTask.isTaskFinished())
            return activeTask.isTaskSuccess();
        else
            return false;
    }

}
