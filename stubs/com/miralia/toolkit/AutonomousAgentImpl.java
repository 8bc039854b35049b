/* Stand-in for com.miralia.toolkit.AutonomousAgentImpl, from the maker's agent toolkit (not served by any registry). */
package com.miralia.toolkit;

import com.miralia.agent.AgentID;
import com.miralia.agent.Location;
import com.miralia.agent.Message;
import com.miralia.agent.MessageProxy;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.MobileAgent;
import com.miralia.agent.OwnerID;
import com.miralia.agent.Refusal;
import com.miralia.agent.Room;
import com.miralia.agent.SocialAgent;
import com.miralia.agent.event.AgentEvent;
import com.miralia.agent.event.AgentEventSource;
import com.miralia.agent.event.AgentListener;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * An agent that runs its task in a thread of its own while it is in a room:
 * each step the task senses and reasons, then the actions it queued run. A
 * move sends the agent, serialized, to the room of another place; its
 * thread there goes on where this one stopped.
 */
public class AutonomousAgentImpl implements MobileAgent, SocialAgent, AgentEventSource, MessageReceiver,
		PropertyChangeListener, Runnable, Serializable, Cloneable {
	static LogTopic error = Log.topic("AutonomousAgent ERROR");
	private static final int TRYING_TO_LEAVE = 0, DEPARTED = 1, DEPARTURE_FAILED = 2, EXCEPTION = 3, KILLED = 4;

	/** The task the agent runs. */
	protected Task task;
	private final AgentID id;
	private final long lifetime;
	private final long birth = System.currentTimeMillis();
	private final AgentKnowledge knowledge = new AgentKnowledge();
	private boolean created;
	private transient Room room;
	private transient Vector listeners;
	private transient LinkedList inbox;
	private transient MessageProxy proxy;
	private transient Thread thread;
	private transient volatile boolean stopped;

	/**
	 * @param lifetime milliseconds the agent lives
	 */
	public AutonomousAgentImpl(AgentID id, Long lifetime, Task startTask) {
		this.id = id;
		this.lifetime = lifetime.longValue();
		this.task = startTask;
		attach(startTask);
	}

	private void attach(Task t) {
		if (t instanceof AbstractTask)
			((AbstractTask) t).setAgent(this);
		if (t instanceof TaskScheduler)
			for (Iterator i = ((TaskScheduler) t).getSubtasks(); i.hasNext();)
				attach((Task) i.next());
	}

	public AgentID getAgentID() {
		return id;
	}

	public AgentID getID() {
		return id;
	}

	public OwnerID getOwnerID() {
		return id.getOwnerID();
	}

	public Room getCurrentRoom() {
		return room;
	}

	AgentKnowledge getAgentKnowledge() {
		return knowledge;
	}

	/** Passes the request to the agent's task. */
	public void requestMove() throws Refusal {
		task.requestMove();
	}

	/** The agent takes no notice of property changes. */
	public void propertyChange(PropertyChangeEvent event) {
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	// events

	public synchronized void addAgentListener(AgentListener listener) {
		if (listeners == null)
			listeners = new Vector();
		listeners.addElement(listener);
	}

	public synchronized void removeAgentListener(AgentListener listener) {
		if (listeners != null)
			listeners.removeElement(listener);
	}

	private void fire(int kind) {
		Vector copy;
		synchronized (this) {
			copy = listeners == null ? new Vector() : (Vector) listeners.clone();
		}
		AgentEvent event = new AgentEvent(this);
		for (Iterator i = copy.iterator(); i.hasNext();) {
			AgentListener l = (AgentListener) i.next();
			switch (kind) {
			case TRYING_TO_LEAVE: l.agentIsTryingToLeave(event); break;
			case DEPARTED: l.agentDepartureSuccesful(event); break;
			case DEPARTURE_FAILED: l.agentDepartureFailed(event); break;
			case EXCEPTION: l.agentException(event); break;
			default: l.agentKilled(event);
			}
		}
	}

	// messages

	/** The address other agents in the room send messages to. */
	public MessageReceiver getProxy() {
		if (proxy == null)
			proxy = new MessageProxy(id, this);
		return proxy;
	}

	public boolean isValid() {
		return room != null;
	}

	public void receiveMessage(Message message) {
		LinkedList messages = inbox();
		synchronized (messages) {
			messages.addLast(message);
			messages.notifyAll();
		}
	}

	private synchronized LinkedList inbox() {
		if (inbox == null)
			inbox = new LinkedList();
		return inbox;
	}

	Message getNextMessageOrWait(long millis) {
		LinkedList messages = inbox();
		long end = System.currentTimeMillis() + millis;
		synchronized (messages) {
			try {
				for (long left = millis; messages.isEmpty() && left > 0; left = end - System.currentTimeMillis())
					messages.wait(left);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return messages.isEmpty() ? null : (Message) messages.removeFirst();
		}
	}

	// life in a room

	/** Puts the agent in the room; null when it leaves. */
	public void enterRoom(Room room) {
		this.room = room;
		knowledge.setCurrentLocation(room == null ? null : room.getLocation());
	}

	/** Starts the agent's thread in its room. */
	public void start() {
		stopped = false;
		thread = new Thread(this, "agent " + id);
		thread.setDaemon(true);
		thread.start();
	}

	/** Stops the agent's thread, waiting a little for it to end. */
	public void stop() {
		stopped = true;
		if (thread != null) {
			thread.interrupt();
			try {
				thread.join(3000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void run() {
		Room here = room;
		try {
			if (!created) {
				created = true;
				task.initializeAfterCreation();
				task.startTask();
			} else {
				task.initializeAfterSerialization();
			}
		} catch (RuntimeException e) {
			error.println(id + " could not start: " + e);
		}
		while (room == here && !stopped) {
			if (System.currentTimeMillis() - birth > lifetime) {
				here.removeAgent(this);
				fire(KILLED);
				return;
			}
			step(here);
		}
	}

	private void step(Room here) {
		try {
			task.sense();
			task.reason();
			Vector actions = knowledge.getActionQueue();
			while (room == here && !stopped && !actions.isEmpty())
				((Action) actions.remove(0)).execute(this);
			if (room == here && task instanceof TaskScheduler)
				((TaskScheduler) task).afterStep();
		} catch (RuntimeException e) {
			if (task instanceof TaskScheduler)
				((TaskScheduler) task).markException(e);
			else
				error.println(id + ": " + e);
			fire(EXCEPTION);
		}
	}

	/** Sends the agent to the place; the task hears of a failure. */
	void moveTo(Location location, Task mover) {
		fire(TRYING_TO_LEAVE);
		Room from = room;
		knowledge.getActionQueue().removeAllElements();
		try {
			from.getPlatform().send(this, location);
		} catch (IOException e) {
			fire(DEPARTURE_FAILED);
			mover.handleFailedMove(new MoveException("Could not move to " + location + ": " + e.getMessage()));
			return;
		}
		from.removeAgent(this);
		fire(DEPARTED);
	}

	public String toString() {
		return String.valueOf(id);
	}
}
