/* Stand-in for com.miralia.agent.resource.locationlookup.LookupResourceView, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.resource.locationlookup;

import java.util.Vector;

import com.miralia.agent.Itinerary;
import com.miralia.agent.resource.ResourceView;

/** Finds the known meeting places for a set of keywords. */
public interface LookupResourceView extends ResourceView {
	/** @param keywords Strings */
	Itinerary getItinirary(Vector keywords);
}
