/* Stand-in for com.miralia.agent.Refusal, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

/** An agent's refusal of a request, with its reason. */
public class Refusal extends Exception {
	public Refusal(String reason) {
		super(reason);
	}
}
