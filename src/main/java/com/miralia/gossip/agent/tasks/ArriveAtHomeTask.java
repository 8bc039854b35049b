/*
 * Runs when the agent arrives home: it records the arrival time, logs the time away, and points
 * the itinerary back at the default destination. Its reason step then asks the trash bin resource
 * to be used, provided the agent has a wallet. When the trash bin is handed back as an effector,
 * every item in the wallet's received data that the bin reports as already held is removed, and
 * the task succeeds. The task fails if there is no wallet, if the resource is not an effector, or
 * if the use fails.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Location;
import com.miralia.agent.Refusal;
import com.miralia.agent.resource.ResourceView;
import com.miralia.agent.trade.TradableObject;
import com.miralia.agent.trade.TradableObjectSet;
import com.miralia.gossip.agent.AbstractGossipTask;
import com.miralia.gossip.global.GossipConstants;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.TradableMediaObject;
import com.miralia.toolkit.AbstractTask;
import com.miralia.toolkit.ActionFactory;
import com.miralia.toolkit.EffectorView;
import com.miralia.toolkit.ResourceException;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;

public class ArriveAtHomeTask extends AbstractGossipTask implements Serializable {
	/** The complete version tag. */
	private static final String VERSION_TAG = "(v3.0)";
	/** The name of the task. */
	private static final String TASK_NAME = "arrival at home ";
	/** Standard logging topic. */
	static LogTopic debug = Log.topic( "ArriveAtHomeTask " + VERSION_TAG );
	/** Standard logging topic. */
	static LogTopic error = Log.topic( "ArriveAtHomeTask  ERROR " + VERSION_TAG );
	static LogTopic timeAwayTopic = Log.topic("ArriveAtHomeTask Time Away ");

	public void startTask() {
		super.startTask();
		debug.println(getAgentName() + "started" );
		
		// the arrival time is set in milliseconds
		String arrivalTime = java.lang.Long.toString(System.currentTimeMillis());
				
		// update the arrival time
		debug.println(getAgentName() + "set arrival time: " + arrivalTime);
		// The arrival time is stored before the check below, so only the departure property
		// decides whether the time away is computed.
		getKnowledge().setProperty("Arrival time at home",arrivalTime);
		
		// see if we have a arrival and departure time
		if( getKnowledge().getProperty("Arrival time at home") != null  && getKnowledge().getProperty("Departure time from home") != null) {
			// calculate time difference
			try {
				// Arrival is stored as a millisecond count, so the difference is in the departure
				// value's units. A departure string that is not a number ends up in the catch
				// below.
				long timeAway = Long.parseLong(getKnowledge().getProperty("Arrival time at home")) - Long.parseLong(getKnowledge().getProperty("Departure time from home"));
				debug.println(getAgentName() + "'s time away was: " + java.lang.Long.toString(timeAway));
				timeAwayTopic.println(getAgentName() + "'s time away: " + java.lang.Long.toString(timeAway));
			} catch (NumberFormatException e) {
				debug.println(getAgentName() + "NumberformatException while trying to write timeAway in ArriveHomeTask");
			}
			
		}
		
		// must reset the itinerary...
		debug.println("resetting current Itinerary " + (getAgentKnowledge().getItinerary()) + " to DefaultDestination");
		// Clearing first, then adding, leaves the default destination as the only entry. reset()
		// is called after the add so it acts on the new contents.
		getAgentKnowledge().getItinerary().clearItinerary();
		getAgentKnowledge().getItinerary().addLocation(Location.parseString(GossipConstants.getInstance().getDefaultDestination()));
		getAgentKnowledge().getItinerary().reset();	
		
		// set the lookup resource status to false
		getKnowledge().setProperty("LookupResource used", "false");
	}
	
	public void reason() {

		ActionFactory aFactory = ActionFactory.getInstance();
		MediaWallet wallet = getKnowledge().getWallet();
		
		debug.println(getAgentName() + "reasoning" );
		
		// check that we have a wallet
		if (wallet != null) {
			// we have a wallet!
			
			// use the media trashbin in order to get rid of duplicates etc.
			debug.println(getAgentName() + "enqueing an action");
			// Only the use is queued here. The filtering happens in useResource once the resource
			// arrives, or handleFailedUse fails the task.
			enqueueAction(aFactory.createUse(GossipConstants.getInstance().getTrashbinName()));
		} else {
			debug.println(getAgentName() + " failed task because it has not wallet.");
			failTask();
		}
	}

	public void useResource(ResourceView resView) {
		debug.println(getAgentName()+"using resource");
		// Only an effector can be executed, so any other resource view fails the task.
		if (resView instanceof EffectorView ) { 
	        useResource( (EffectorView) resView);
	    }
	    else { 
			failTask();
		}
	}

	public void useResource(EffectorView trashBin) {
		debug.println(getAgentName()+"using effector");
		filterReceivedElements(getKnowledge().getWallet(), trashBin);
		// The task succeeds even when nothing was removed.
		succeedTask();
	}

    //------------------------------------------------------------------------//

	private void filterReceivedElements(MediaWallet wallet, EffectorView ev) {
		
		// retrieve wallet received data set
		TradableObjectSet received = wallet.getReceivedData();

		// we must feed the trashcan with regards to each element...
		for (int i=0;i<received.getSize();i++) {
			// check if we have got this element previously
			if (isInTrashbin(received.getTradableObject(i),wallet.getSubject(),ev)) {
				// After removeElementAt(i) the following elements shift down by one, so i-- makes
				// the loop check index i again. With three items, removing index 1 moves the old
				// item 2 to index 1, and it is tested next.
				debug.println(getAgentName()+"removing "+received.getTradableObject(i).toUniqueString()+" because I've already got it");
				
				// remove this
				received.removeElementAt(i);
				
				// adjust for the loss
				i--;
			}
		}		
	}

	private boolean isInTrashbin(TradableObject to, String subject, EffectorView ev) {
		// Null or non-media objects count as not in the bin, so they stay in the received set.
		if( (to==null) || !(to instanceof TradableMediaObject) )
			return(false);

		return isInTrashbin((TradableMediaObject) to, subject, ev);
	}

	private boolean isInTrashbin(TradableMediaObject to, String subject, EffectorView ev) {
		Object args[] = new Object[2];
		Object returnValue = null;
		
		args[0] = to;
		args[1] = subject;
		
		// The effector gets the object and the wallet subject as a two-element array. Only a
		// Boolean result is trusted; null or any other type means keep the item.
		returnValue = ev.execute(args);
		
		if ((returnValue != null) && (returnValue instanceof Boolean))
			return(((Boolean) returnValue).booleanValue());
			
		return(false);
	}

    //------------------------------------------------------------------------//

	public boolean isTaskFinished() {
		debug.println(getAgentName()+"is Finished " + super.isTaskFinished());	

		if (super.isTaskFinished()) {
			return true;
		} else {
			return false;
		}
	}
	
	//------------------------------------------------------------------------//

	public void requestMove() throws Refusal {
	}
	
	//------------------------------------------------------------------------//
	
	private String getAgentName() {
		// Every log line starts with this name, so a missing knowledge object gives a fixed
		// placeholder instead of a call on null.
		if (getKnowledge() == null)
			return("unintialised agent");
			
		return(getKnowledge().getName()); 
	}

	//------------------------------------------------------------------------//
	
	public String toString() {
		// This calls isTaskFinished, which also writes a debug line each time toString runs.
		return(TASK_NAME+(isTaskFinished() ? "idle" : " busy"));
	}
    //------------------------------------------------------------------------//
    
	public void handleFailedUse(ResourceException xcp) {
        debug.println(getAgentName() + "failed to use the resource: " + xcp);
        failTask();
        return;
	}
}
