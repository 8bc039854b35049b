/* Stand-in for com.miralia.agent.trade.Transaction, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.trade;

import java.io.Serializable;

import com.miralia.agent.AgentID;
import com.miralia.agent.Identity;
import com.miralia.agent.Location;

/** The record of an item passing from one agent to another at a place. */
public class Transaction implements Serializable {
	private final Identity from;
	private final AgentID to;
	private final String item;
	private final Location where;

	public Transaction(Identity from, AgentID to, TradableObject item, Location where) {
		this.from = from;
		this.to = to;
		this.item = item.toUniqueString();
		this.where = where;
	}

	/** Who gave the item, or null when unknown. */
	public Identity getFrom() {
		return from;
	}

	public String toString() {
		return item + " from " + from + " to " + to + " at " + where;
	}
}
