/* Stand-in for com.miralia.agent.resource.ResourceView, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.resource;

/** What an agent gets to use of a room's resource. */
public interface ResourceView {
}
