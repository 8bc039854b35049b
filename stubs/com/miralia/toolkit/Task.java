/* Stand-in for com.miralia.toolkit.Task, from the maker's agent toolkit (not served by any registry). */
package com.miralia.toolkit;

import com.miralia.agent.MessageReceiver;
import com.miralia.agent.Refusal;
import com.miralia.agent.resource.ResourceView;

import java.io.Serializable;

/**
 * A task of an agent. Each step the agent's task senses, then reasons; the
 * actions it queued then run, and their outcome comes back through the hooks.
 */
public interface Task extends Serializable {
	void startTask();

	void sense();

	void reason();

	boolean isTaskFinished();

	boolean isTaskSuccess();

	boolean getPleaseFinish();

	/** Asks the task to finish as soon as it can. */
	void setPleaseFinish(boolean pleaseFinish);

	MessageReceiver getProxy();

	void enqueueAction(Action action);

	void requestMove() throws Refusal;

	void useResource(ResourceView view);

	void handleFailedUse(ResourceException e);

	void handleFailedMove(MoveException e);

	/** Called once, when the new agent is in its first room. */
	void initializeAfterCreation();

	/** Called each time the agent arrives in a room from elsewhere. */
	void initializeAfterSerialization();
}
