/* Part of the stand-in for the maker's meeting point server (not to be had): its lookup resource. */
package com.miralia.agent.meetingpoint;

import com.miralia.agent.Itinerary;
import com.miralia.agent.Location;
import com.miralia.agent.UniverseConstants;
import com.miralia.agent.resource.Resource;
import com.miralia.agent.resource.locationlookup.LookupResourceView;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** Knows the meeting places and their subjects: the places whose subject shares a keyword with the question. */
public class LookupResource extends Resource implements LookupResourceView {
	/** place (Location) to its subject keywords (Vector of lower case Strings) */
	private final Hashtable places = new Hashtable();

	public LookupResource() {
		super(UniverseConstants.getInstance().getLookupResourceName());
	}

	void addPlace(Location place, Vector keywords) {
		places.put(place, keywords);
	}

	public Itinerary getItinirary(Vector keywords) {
		Itinerary itinerary = new Itinerary();
		for (Enumeration e = places.keys(); e.hasMoreElements();) {
			Location place = (Location) e.nextElement();
			Vector subject = (Vector) places.get(place);
			for (int i = 0; i < keywords.size(); i++)
				if (subject.contains(keywords.elementAt(i).toString().toLowerCase())) {
					itinerary.addLocation(place);
					break;
				}
		}
		return itinerary;
	}
}
