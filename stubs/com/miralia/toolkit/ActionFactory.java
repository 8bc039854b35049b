/* Stand-in for com.miralia.toolkit.ActionFactory, from the maker's agent toolkit (not served by any registry). */
package com.miralia.toolkit;

import com.miralia.agent.Location;
import com.miralia.agent.Message;
import com.miralia.agent.resource.Resource;
import com.miralia.agent.resource.ResourceView;

/** Makes the actions that tasks queue: say, move, use a resource of the room, sleep. */
public class ActionFactory {
	private static final ActionFactory instance = new ActionFactory();

	public static ActionFactory getInstance() {
		return instance;
	}

	/** Hands the message to its receiver; a message without a receiver is dropped. */
	public Action createSay(Message message) {
		return new Say(message);
	}

	public Action createMoveTo(Location location) {
		return new Move(location);
	}

	/** Moves the agent to its knowledge's home location. */
	public Action createMoveHome() {
		return new Move(null);
	}

	/** Gives the task the view of the room's resource of that name, or tells it that there is none. */
	public Action createUse(String resourceName) {
		return new Use(resourceName);
	}

	public Action createSleep(int millis) {
		return new Sleep(millis);
	}

	private static class Say extends Action {
		private final Message message;

		Say(Message message) {
			this.message = message;
		}

		void execute(AutonomousAgentImpl agent) {
			if (message.getReceiver() != null)
				message.getReceiver().receiveMessage(message);
		}
	}

	private static class Move extends Action {
		private final Location location;

		/** @param location null for home */
		Move(Location location) {
			this.location = location;
		}

		void execute(AutonomousAgentImpl agent) {
			agent.moveTo(location != null ? location : agent.getAgentKnowledge().getHomeLocation(), task);
		}
	}

	private static class Use extends Action {
		private final String resourceName;

		Use(String resourceName) {
			this.resourceName = resourceName;
		}

		void execute(AutonomousAgentImpl agent) {
			Object resource = agent.getCurrentRoom().getResource(resourceName);
			ResourceView view = resource instanceof Resource ? ((Resource) resource).getView() : null;
			if (view == null)
				task.handleFailedUse(new ResourceException("No resource " + resourceName + " in " + agent.getCurrentRoom().getName()));
			else
				task.useResource(view);
		}
	}

	private static class Sleep extends Action {
		private final int millis;

		Sleep(int millis) {
			this.millis = millis;
		}

		void execute(AutonomousAgentImpl agent) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
