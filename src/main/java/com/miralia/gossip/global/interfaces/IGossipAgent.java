package com.miralia.gossip.global.interfaces;

import com.miralia.agent.Message;
import com.miralia.agent.MobileAgent;
import com.miralia.agent.SocialAgent;
import com.miralia.agent.event.AgentEventSource;

import java.beans.PropertyChangeListener;

/**
 * An agent that can move, exchange messages and fire events. It also receives property changes and
 * must be cloneable.
 */
public interface IGossipAgent extends AgentEventSource, MobileAgent, 
		SocialAgent, PropertyChangeListener, Cloneable {

	/**
	 * Returns a reference to this agent's knowledge.
	 */
	IGossipKnowledge getKnowledge();
	
	/**
	 * Registers a message to say.
	 * @param msg The message to say.
	 */
	void say(String msg);
	
	/**
	 * Registers messages to say.
	 * @param msg The messages to say.
	 */
	void say(Message[] msg);
	
	/**
	 * Makes a clone of this agent.
	 * @return A clone of this agent.
	 */
	Object clone() throws CloneNotSupportedException;
	
}
