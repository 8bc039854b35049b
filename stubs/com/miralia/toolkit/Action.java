/* Stand-in for com.miralia.toolkit.Action, from the maker's agent toolkit (not served by any registry). */
package com.miralia.toolkit;

import java.io.Serializable;

/** Something a task asked its agent to do; made by the ActionFactory, run after the task has reasoned. */
public abstract class Action implements Serializable {
	/** The task that queued the action, which hears how it went. */
	Task task;

	abstract void execute(AutonomousAgentImpl agent);
}
