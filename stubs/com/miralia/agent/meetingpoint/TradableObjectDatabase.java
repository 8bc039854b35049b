/* Part of the stand-in for the maker's meeting point server (not to be had): its database of deposited items. */
package com.miralia.agent.meetingpoint;

import com.miralia.agent.OwnerID;
import com.miralia.agent.resource.Resource;
import com.miralia.agent.resource.database.DatabaseView;
import com.miralia.agent.trade.Container;
import com.miralia.agent.trade.TradableObject;
import com.miralia.agent.trade.TradableObjectSet;

import java.util.Vector;

/**
 * Keeps the items that agents deposit, under the keywords of their topic,
 * and gives an agent the items under a shared keyword that other owners
 * deposited. Items deposited by an agent are its owner's: the owner is the
 * one named by the same agent's next request.
 */
public class TradableObjectDatabase extends Resource implements DatabaseView {
	/** Entries: {TradableObject, Vector of lower case keywords, OwnerID} */
	private final Vector entries = new Vector();
	private final ThreadLocal deposited = new ThreadLocal();

	public TradableObjectDatabase() {
		super("Tradable Object Database");
	}

	private static Vector keywords(Container topic) {
		Vector words = new Vector();
		for (int i = 0; i < topic.getElements().size(); i++)
			words.addElement(topic.getElements().elementAt(i).toString().toLowerCase());
		return words;
	}

	public void addTradableObjectSet(TradableObjectSet items, Container topic) {
		Vector pending = new Vector();
		for (int i = 0; i < items.getSize(); i++)
			pending.addElement(new Object[] {items.getTradableObject(i), keywords(topic), null});
		deposited.set(pending);
	}

	public synchronized TradableObjectSet getTradableObjectSet(Container topic, Object requester, OwnerID owner) {
		Vector pending = (Vector) deposited.get();
		deposited.remove();
		TradableObjectSet result = new TradableObjectSet(Integer.MAX_VALUE);
		Vector wanted = keywords(topic);
		for (int i = 0; i < entries.size(); i++) {
			Object[] entry = (Object[]) entries.elementAt(i);
			Vector subject = (Vector) entry[1];
			boolean shared = false;
			for (int k = 0; k < wanted.size(); k++)
				shared |= subject.contains(wanted.elementAt(k));
			if (shared && !owner.equals(entry[2]))
				try {
					result.add((TradableObject) ((TradableObject) entry[0]).clone());
				} catch (CloneNotSupportedException e) {
					result.add((TradableObject) entry[0]);
				}
		}
		for (int i = 0; pending != null && i < pending.size(); i++) {
			Object[] entry = (Object[]) pending.elementAt(i);
			entry[2] = owner;
			entries.addElement(entry);
		}
		return result;
	}
}
