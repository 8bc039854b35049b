/* Stand-in for com.miralia.agent.MessageProxy, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

import java.io.Serializable;

/**
 * The address of an agent in its room: messages sent to it are handed to the
 * agent itself, by reference. Proxies of the same agent are equal; a proxy
 * that has travelled to another platform no longer reaches anyone.
 */
public class MessageProxy implements MessageReceiver, Serializable {
	private final AgentID id;
	private transient MessageReceiver target;

	public MessageProxy(AgentID id, MessageReceiver target) {
		this.id = id;
		this.target = target;
	}

	public AgentID getID() {
		return id;
	}

	public MessageReceiver getProxy() {
		return this;
	}

	public boolean isValid() {
		return target != null && target.isValid();
	}

	public void receiveMessage(Message message) {
		if (target != null)
			target.receiveMessage(message);
	}

	public boolean equals(Object o) {
		return o instanceof MessageProxy && ((MessageProxy) o).id.equals(id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return "proxy of " + id;
	}
}
