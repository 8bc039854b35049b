/* Stand-in for com.miralia.agent.resource.database.DatabaseView, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.resource.database;

import com.miralia.agent.OwnerID;
import com.miralia.agent.resource.ResourceException;
import com.miralia.agent.resource.ResourceView;
import com.miralia.agent.trade.Container;
import com.miralia.agent.trade.TradableObjectSet;

/** A meeting point's store of items, kept under the topics they were deposited with. */
public interface DatabaseView extends ResourceView {
	void addTradableObjectSet(TradableObjectSet items, Container topic) throws ResourceException;

	/** The items kept under a matching topic that came from other owners than the one given. */
	TradableObjectSet getTradableObjectSet(Container topic, Object requester, OwnerID owner) throws ResourceException;
}
