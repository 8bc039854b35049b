/*
 * Runs an agent's stay at home as three subtasks in a fixed order: arriving, waiting, then
 * updating deleted media. decideNextTask starts with the arrival task when nothing is active,
 * follows the BasicScheduler chain after that, and falls back to waiting on an exception.
 * isTaskFinished and isTaskSuccess report only on the media update step, so the whole task ends
 * exactly when that last step ends.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.gossip.agent.AbstractGossipTaskScheduler;
import com.miralia.gossip.agent.BasicScheduler;
import com.miralia.gossip.agent.GossipKnowledge;
import com.miralia.toolkit.Task;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;
import com.miralia.util.programming.Assert;
import com.miralia.util.programming.Invariant;

import java.io.Serializable;

public class HomeMetaTask extends AbstractGossipTaskScheduler implements
		Serializable, Invariant
{

	public HomeMetaTask ()
	{
		debug.println ("constructed");

		ARRIVE_AT_HOME_TASK = new ArriveAtHomeTask ();
		UPDATE_DELETED_MEDIA_TASK = new UpdateDeletedMediaTask ();
		WAIT_AT_HOME_TASK = new WaitAtHomeTask ();

		addTask ("Arrive at home task", ARRIVE_AT_HOME_TASK);
		addTask ("LeaveHome task", UPDATE_DELETED_MEDIA_TASK);
		addTask ("AtHome task", WAIT_AT_HOME_TASK);

		_scheduler = new BasicScheduler ();

		_scheduler.addTask (ARRIVE_AT_HOME_TASK, WAIT_AT_HOME_TASK,
				WAIT_AT_HOME_TASK);

		_scheduler.addTask (WAIT_AT_HOME_TASK, UPDATE_DELETED_MEDIA_TASK,
				UPDATE_DELETED_MEDIA_TASK);
	}
	
	
	//
	//
	// PUBLIC FUNCTIONS
	//
	//

	//
	// Checks that the first scheduled task is the arrive at home task,
	// then resets the active task.
	//
	public void startTask ()
	{
		super.startTask ();
		debug.println (this.getKnowledge ().getName () + " started HomeMetaTask");
		_activeTask = null;
		// This is a dry run: with _activeTask null it returns the arrival task, which the
		// assertion checks. Resetting to null afterwards makes the first real decideNextTask call
		// return the arrival task again.
		Task t = decideNextTask (false); // call the next task
		Assert.assert_ (t instanceof ArriveAtHomeTask,
				"post: !decideNextTask() instanceof ArriveAtHomeTask");
		_activeTask = null;

	}
	
	public void setGossipKnowledge (GossipKnowledge gossipKnowledge)
	{
		super.setGossipKnowledge (gossipKnowledge);
		// Keeps its own reference so isInvariant can check that knowledge was supplied; until this
		// is called, isInvariant returns false.
		_knowledge = gossipKnowledge;
	}

	//
	// UPDATE_DELETED_MEDIA_TASK is just the last one. We have to 
	// return true if it's told to do that. We can't return true if just
	// any task finishes.
	//
	public boolean isTaskFinished()
	{
		// While an earlier step is active this stays false even when that step has finished, so
		// the stay does not end early.
		if(_activeTask == UPDATE_DELETED_MEDIA_TASK){
			return _activeTask.isTaskFinished();
		}else{
			return false;
		}
	}
	
	// only the success of UPDATE_DELETED_MEDIA_TASK counts
	public boolean isTaskSuccess()
	{
		if(_activeTask == UPDATE_DELETED_MEDIA_TASK){
			return _activeTask.isTaskSuccess();
		}else{
			return false;
		}
	}

	public Task decideNextTask (boolean exception)
	{
		if (exception)
		{
			debug
					.println (this.getKnowledge ().getName ()
							+ "unexpected exception in HomeMetaTask ***");
			debug.println ("while _activeTask is: " + _activeTask);
			// Recovery returns to waiting at home rather than restarting arrival.
			_activeTask = WAIT_AT_HOME_TASK;
			Assert.assertNotNull (_activeTask, "post: activetask is null");
			Assert.assertInvariant (_activeTask,
					"post: activetask is not invariant");
			return _activeTask;
		} else if (_activeTask == null)
		{
			_activeTask = ARRIVE_AT_HOME_TASK;
			debug.println ("scheduling the ARRIVE_AT_HOME_TASK");
			Assert.assertNotNull (_activeTask, "post: activetask is null");
			Assert.assertInvariant (_activeTask,
					"post: activetask is not invariant");
			return _activeTask;
		} else
		{
			// Advances along the chain on every call, without checking whether the active step has
			// finished.
			_activeTask = _scheduler.getNextTask (_activeTask);
			debug.println ("scheduling " + _activeTask);
			Assert.assertNotNull (_activeTask,
					"post: _activeTask is null");
			Assert.assertInvariant (_activeTask,
					"post: activetask is not invariant");
			return _activeTask;
		}

	}

	//
	//
	// INVARIANT
	//
	//

	public boolean isInvariant ()
	{
		if (ARRIVE_AT_HOME_TASK == null)
			return false;
		if (UPDATE_DELETED_MEDIA_TASK == null)
			return false;
		if (WAIT_AT_HOME_TASK == null)
			return false;
		if (_knowledge == null)
			return false;
		if (_scheduler == null)
			return false;
		return true;
	}

	//
	//
	// INSTANCE VARIABLES
	//
	//

	private BasicScheduler _scheduler;
	private GossipKnowledge _knowledge;
	private Task _activeTask;

	// tasks
	private Task ARRIVE_AT_HOME_TASK;
	private Task UPDATE_DELETED_MEDIA_TASK;
	private Task WAIT_AT_HOME_TASK;

	// static log topic
	static LogTopic debug = Log.topic ("HomeMetaTask ");
	static LogTopic error = Log.topic ("HomeMetaTask ERROR");
	
	// static strings
	public static final String HOME_DEPARTURE_TIME = "Departure time from home";
	public static final String HOME_ARRIVAL_TIME = "Arrival time at home";
	
}
