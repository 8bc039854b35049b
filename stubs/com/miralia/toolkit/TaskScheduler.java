/* Stand-in for com.miralia.toolkit.TaskScheduler, from the maker's agent toolkit (not served by any registry). */
package com.miralia.toolkit;

import com.miralia.agent.Refusal;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A task that runs subtasks. Each step, unless it is finished itself, it asks
 * decideNextTask which subtask to run (true when the last step of the
 * subtask ended in an exception), starts it when it is another one or
 * finished, and lets it sense and reason, unless it is finished at once.
 * After the step's actions have run, doAfterCurrentTask may finish the
 * scheduler. A move request goes to the
 * running subtask.
 */
public abstract class TaskScheduler extends AbstractTask {
	private final Map subtasks = new LinkedHashMap();
	/** Read by the thread that asks for a move, so volatile. */
	private volatile Task current;
	private boolean exception;
	/** A subtask was chosen this step, so doAfterCurrentTask follows the step's actions. */
	private boolean stepped;
	/** The chosen subtask sensed this step, so it reasons. */
	private boolean sensed;

	public void addTask(String name, Task task) {
		subtasks.put(name, task);
	}

	public Iterator getSubtasks() {
		return subtasks.values().iterator();
	}

	public abstract Task decideNextTask(boolean exception);

	/** Called after each step of a subtask, once its actions have run. */
	protected void doAfterCurrentTask() {
	}

	/** Called at the start of each step. */
	public void planSense() {
	}

	public void startTask() {
		super.startTask();
		current = null;
		exception = false;
	}

	public void sense() {
		planSense();
		if (isTaskFinished())
			return;
		Task next = decideNextTask(exception);
		exception = false;
		if (next != current || next.isTaskFinished())
			next.startTask();
		current = next;
		stepped = true;	// a subtask finished at once still ends the step for doAfterCurrentTask
		if (current.isTaskFinished())
			return;
		sensed = true;
		try {
			current.sense();
		} catch (RuntimeException e) {
			stepped = false;
			sensed = false;
			markException(e);
		}
	}

	public void reason() {
		if (!sensed)
			return;
		try {
			current.reason();
		} catch (RuntimeException e) {
			markException(e);
		}
	}

	/** The end of a step, after its actions: the innermost scheduler first. */
	void afterStep() {
		if (!stepped)
			return;
		stepped = false;
		sensed = false;
		if (current instanceof TaskScheduler)
			((TaskScheduler) current).afterStep();
		doAfterCurrentTask();
	}

	/** Tells the innermost running scheduler that its subtask's step ended in an exception. */
	void markException(Exception e) {
		if (current instanceof TaskScheduler && ((TaskScheduler) current).sensed)
			((TaskScheduler) current).markException(e);
		else {
			exception = true;
			AutonomousAgentImpl.error.println("exception in " + current + ": " + e);
		}
	}

	public void requestMove() throws Refusal {
		if (current != null)
			current.requestMove();
	}
}
