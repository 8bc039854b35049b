package com.miralia.gossip.agent.tasks;

import com.miralia.agent.OwnerID;
import com.miralia.agent.resource.ResourceException;
import com.miralia.agent.resource.ResourceView;
import com.miralia.agent.resource.database.DatabaseView;
import com.miralia.agent.trade.Container;
import com.miralia.agent.trade.TradableObjectSet;
import com.miralia.gossip.agent.AbstractGossipTask;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.TradableMediaObject;
import com.miralia.toolkit.AbstractTask;
import com.miralia.toolkit.ActionFactory;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;
import java.util.Enumeration;

/**
   This class consults the database, if it exists, and checks for media
   for the agent user.<br>
 */
public class ConsultDatabase extends AbstractGossipTask implements Serializable {
	/** Standard logging topic. */
	static LogTopic debug = Log.topic("ConsultDatabase");
	/** Standard logging topic. */
	static LogTopic error = Log.topic("ConsultDatabase ERROR");	


	public void sense () {
		// We have no information to retrieve from the room.
	}

	public void reason() {
		// Return immediately
		if (isTaskFinished()) {
			return;
		}
		
		debug.println("Queuing Use Database Resource action");
		enqueueAction(ActionFactory.getInstance().createUse("Tradable Object Database"));
		// Succeed right away; the outcome of the use is handled in useResource or handleFailedUse.
		succeedTask();
	}

	public void handleFailedUse(ResourceException xcp) {
		debug.println("Could not find database resource. Failing task.");
		failTask();
	}

	public void useResource(ResourceView rv) {
		DatabaseView view = null;
		
		try {
			// A view of another type fails the task instead of throwing.
			view = (DatabaseView)rv;
		} catch (ClassCastException e) {
			debug.println("Resource is not of type DataBaseView. Ignoring database resource");
			failTask();
			return;
		}
		debug.println( " database1 " );
		// Some temp variables
		OwnerID ownerID = getID().getOwnerID();
		MediaWallet wallet = getKnowledge().getWallet();
		Container users = (Container)wallet.getTopic();
		// The boolean result is ignored, so retrieval still runs after a failed store.
		storeItems(view, wallet.getPersonalData(), users);

		TradableObjectSet media = retrieveItems(view, users, ownerID);
		
		// null means only that retrieval threw. An empty set adds nothing and the task still
		// succeeds.
		if (media == null) {
			failTask();
			return;
		}
		
		// Add all the media items to the wallet.
		Enumeration elements = media.elements();
		while(elements.hasMoreElements()) {
			// Every element must be a TradableMediaObject, and whether the wallet accepts it is
			// ignored.
			wallet.addAgentMedia((TradableMediaObject) (elements.nextElement()));
		}	
		succeedTask();
	}

	/* 
	 * This method tries to store the TradableObjects to the Database.
	 * If an exception occurs, the objects will not have been put in the database
	 * and an error message will be logged. False will be returned only.
	 * If no exception occurs during the storage process, true will be returned.
	 */
	private boolean storeItems(DatabaseView view, TradableObjectSet items, Container subject) {
		debug.println( "Storing items." );
		
		try {
			view.addTradableObjectSet(items, subject);
			return true;
		} catch (ResourceException rex) {
			error.println( "A ResourceException occured when accessing the database to put TradableObjects." );
			error.println( "No objects were put in the database." );
			error.println( rex.toString() );
			rex.printStackTrace();
			return false;
		}		
	}	
	
	/* 
	 * This method tries to retrieve a set of TradableObjects from a Database
	 * according to the given IDs and subject. 
	 * If an exception occurs, no objects will be returned and an error message
	 * will be logged. null will be returned only.
	 * If no exception occurs during the retrieving process, the objects will
	 * be returned.
	 */
	private TradableObjectSet retrieveItems(DatabaseView view, Container topic,
											OwnerID specificID) {
		debug.println("Retrieving items");

		try {
			return view.getTradableObjectSet(topic, this, specificID);
		} catch (ResourceException rex) {
			error.println( "A ResourceException occured when accessing the database to retrieve TradableObjects." );
			error.println( "No objects were retrieved." );
			error.println( rex.toString() );
			rex.printStackTrace();
			return null;
		}
	}	
	
  /**
   * Fails the task unless the wallet's <code>askDatabase</code> property
   * is set to true, then reports whether the task is finished.
   *
   * @return this should return true if the agent has finished the current task,
   *   otherwise false.
   */
	public boolean isTaskFinished() {
		// Only consult databases when the wallet asks for it.
		Boolean askDatabase = (Boolean)getKnowledge().getWallet().getProperty("askDatabase");
		// A missing property and false both fail the task. A value that is not a Boolean throws
		// ClassCastException above. This runs on every check, so failTask can be called more than
		// once.
		if(askDatabase==null || askDatabase.booleanValue()==false) {
			debug.println("Failing task since don't want to use Databases.");
			failTask();	
		}			
		
		return super.isTaskFinished();
	}
}
