/* Stand-in for com.miralia.agent.trade.Container, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.trade;

import java.util.Vector;

/** Something made of elements, such as the keywords of a topic. */
public interface Container {
	Vector getElements();
}
