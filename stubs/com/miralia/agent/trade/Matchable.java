/* Stand-in for com.miralia.agent.trade.Matchable, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.trade;

/** A profile that can say how well another profile matches it, from 0 to 100. */
public interface Matchable {
	float match(Matchable other);

	Object clone();
}
