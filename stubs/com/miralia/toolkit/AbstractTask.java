/* Stand-in for com.miralia.toolkit.AbstractTask, from the maker's agent toolkit (not served by any registry). */
package com.miralia.toolkit;

import com.miralia.agent.AgentID;
import com.miralia.agent.Message;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.Refusal;
import com.miralia.agent.Room;
import com.miralia.agent.resource.ResourceView;

/**
 * The base of tasks: the finished, success and please-finish flags, and the
 * agent the task works for (its room, knowledge, messages and actions).
 */
public abstract class AbstractTask implements Task {
	private AutonomousAgentImpl agent;
	/** The agent's toolkit knowledge. */
	protected AgentKnowledge knowledge;
	private boolean finished;
	private boolean success;
	private boolean pleaseFinish;

	void setAgent(AutonomousAgentImpl agent) {
		this.agent = agent;
		this.knowledge = agent.getAgentKnowledge();
	}

	/** Clears the flags, so that the task can run again. */
	public void startTask() {
		finished = false;
		success = false;
		pleaseFinish = false;
	}

	public void sense() {
	}

	public abstract void reason();

	public boolean isTaskFinished() {
		return finished;
	}

	public boolean isTaskSuccess() {
		return success;
	}

	public void succeedTask() {
		finished = true;
		success = true;
	}

	public void failTask() {
		finished = true;
		success = false;
	}

	public boolean getPleaseFinish() {
		return pleaseFinish;
	}

	public void setPleaseFinish(boolean pleaseFinish) {
		this.pleaseFinish = pleaseFinish;
	}

	/** Queues the action; its outcome comes back to this task. */
	public void enqueueAction(Action action) {
		action.task = this;
		knowledge.getActionQueue().addElement(action);
	}

	public AgentKnowledge getAgentKnowledge() {
		return knowledge;
	}

	public Room getRoom() {
		return agent.getCurrentRoom();
	}

	public MessageReceiver getProxy() {
		return agent.getProxy();
	}

	public AgentID getID() {
		return agent.getID();
	}

	/** The next message for the agent, waiting at most the given milliseconds; null when none came. */
	public Message getNextMessageOrWait(long millis) {
		return agent.getNextMessageOrWait(millis);
	}

	public void requestMove() throws Refusal {
	}

	public void useResource(ResourceView view) {
	}

	public void handleFailedUse(ResourceException e) {
		failTask();
	}

	public void handleFailedMove(MoveException e) {
		failTask();
	}

	public void initializeAfterCreation() {
	}

	public void initializeAfterSerialization() {
	}
}
