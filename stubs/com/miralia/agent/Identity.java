/* Stand-in for com.miralia.agent.Identity, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

/** Something with a name that takes part in a trade, such as an agent. */
public interface Identity {
	String getName();
}
