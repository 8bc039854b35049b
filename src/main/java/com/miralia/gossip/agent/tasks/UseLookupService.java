/*
 * Queries the lookup resource with the agent's demand keywords and merges the returned locations
 * into the agent's itinerary. reason keeps enqueueing a use of the lookup resource until
 * useResource completes a query and sets accesedLookup; startTask clears that flag, so a restarted
 * task queries again. A completed query and a failed use both set the LOOKUP_USED property to
 * "true". The task succeeds only when the query added at least one location the itinerary did not
 * already hold, and fails otherwise.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Itinerary;
import com.miralia.agent.Location;
import com.miralia.agent.UniverseConstants;
import com.miralia.agent.resource.ResourceView;
import com.miralia.agent.resource.locationlookup.LookupResourceView;
import com.miralia.gossip.agent.AbstractGossipTask;
import com.miralia.gossip.global.KeywordList;
import com.miralia.toolkit.ActionFactory;
import com.miralia.toolkit.ResourceException;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class UseLookupService extends AbstractGossipTask implements Serializable {

	static LogTopic debug = Log.topic("UseLookupService");
	static LogTopic error = Log.topic("UseLookupService ERROR");
	/** Property to be set when this task completes. */
	public static final String LOOKUP_USED = "LookupResource used";
	
	/**
	 * Set only after a query completes; while it is false, each reason call enqueues another use
	 * of the lookup resource.
	 */
	private boolean accesedLookup;
	/**
	 * Records whether the current query added a new location, which decides between succeedTask
	 * and failTask.
	 */
	private boolean addedLocations;

	public UseLookupService() {
		super();			
		accesedLookup = false;
		addedLocations = false;
	}

	/**
	 * @see com.miralia.toolkit.AbstractTask#startTask()
	 */
	public void startTask() {
		super.startTask();
		accesedLookup = false;
	}

	/**
	 * Do nothing.
	 * @see com.miralia.toolkit.AbstractTaskImpl#sense()
	 */
	public void sense() {
	}
	
	/**
	 * @see com.miralia.toolkit.Task#reason()
	 */
	public void reason() {
		if (!accesedLookup) {
			debug.println("Scotty *** , give me a lookup engine..");
			enqueueAction(ActionFactory.getInstance().createUse(UniverseConstants.getInstance().getLookupResourceName()));
		}
	}
	
	/**
	 * @see com.miralia.toolkit.AbstractTask#useResource(ResourceView)
	 */
	public void useResource(ResourceView view) {
		// Cleared first so that a result from an earlier use cannot make this call succeed.
		addedLocations = false;
		LookupResourceView lookupView;
	
		try {
			lookupView = (LookupResourceView)view;
		}
		catch(ClassCastException cce){
			// A view that is not a lookup view ends the call without finishing the task or setting
			// accesedLookup, so the next reason enqueues the lookup again.
			debug.println("Resource is not of type LookupResource. Ignoring lookup");
			return;
		}
		debug.println("Lookup resource :" + lookupView);

		// The demand profile is cast to a KeywordList and turned into its keywords' string forms
		// before the query.
		Itinerary result = lookupView.getItinirary(keywordListToStringVector
		((KeywordList)getKnowledge().getDemandProfile()));
		debug.println("Queried lookup with following result : " + result);
		//add the new locations to the itinerary
		Enumeration e = result.elements();
		while(e.hasMoreElements()) {
			Location l = (Location)e.nextElement();
			// Locations already in the itinerary are skipped, so a result made only of known
			// locations leaves addedLocations false and fails the task.
			if (!knowledge.getItinerary().contains(l)) {
				knowledge.getItinerary().addLocation(l);
				addedLocations = true;
			}
		}
		accesedLookup = true;
		getKnowledge().setProperty(LOOKUP_USED, "true");
		if (addedLocations) {
			succeedTask();
		} else {
			failTask();
		}
	}
    /**
     * Transform the result of demandprofile(KeywordList), to the (string)inputargs of a lookupservice.
     */
    private Vector keywordListToStringVector(final KeywordList demandProfile){
        // Each keyword's toString is taken in order; an empty profile gives an empty vector.
        Vector  demandKeywords = demandProfile.getElements();
        int size = demandKeywords.size();
        Vector requestArgs = new Vector(size);
        for ( int i=0; i <size; i++){
            requestArgs.addElement(demandKeywords.elementAt(i).toString());
        }
        return requestArgs;
    }

	/**
	 * Marks the lookup as used and fails the task.
	 * @param e ResourceException the <code>{@link ResourceException}</code> that occurred.
	 * @see com.miralia.toolkit.AbstractTask#handleFailedUse(ResourceException)
	 */
	public void handleFailedUse(ResourceException e) {
		// The property is set here too, just as after a completed query, before the task fails.
		getKnowledge().setProperty(LOOKUP_USED, "true");
		debug.println(getKnowledge().getName() + "failed to use the resource: " + e);
		failTask();
	}
}
