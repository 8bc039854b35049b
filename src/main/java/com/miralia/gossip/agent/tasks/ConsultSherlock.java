/*
 * Runs one keyword search through the effector resource named by SHERLOCK_RESOURCE and stores the
 * returned URLs in the agent's media wallet. reason queues a use action and marks the task
 * succeeded straight away. useResource then receives the resource and feeds the search result to
 * addUrls. handleFailedUse fails the task instead. isTaskFinished fails the task whenever the
 * wallet lacks a true askSearchEngines property, so in that case reason queues nothing.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.agent.resource.ResourceView;
import com.miralia.gossip.agent.AbstractGossipTask;
import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.toolkit.ActionFactory;
import com.miralia.toolkit.EffectorView;
import com.miralia.toolkit.ResourceException;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class ConsultSherlock 
	extends AbstractGossipTask
	implements Serializable
	{
		// do nothing
	public void sense () {		// empty 
	}

	// queue a use of the Sherlock resource; the result arrives in useResource.
	public void reason () {
		// isTaskFinished also fails the task when search engines are not wanted, so this one check
		// both stops and settles the task.
		if (this.isTaskFinished()) return;
		debug.println ("Queuing Use Sherlock Resource action");
		this.enqueueAction (ActionFactory.getInstance().createUse (SHERLOCK_RESOURCE));
		this.succeedTask ();
	}
	
	public void useResource (ResourceView resource) {
		// first cast resource to effector (we know it's an effector, but
		// he don't).
		EffectorView effector;
		try {
			effector = (EffectorView) resource;
		} catch (ClassCastException e) {
			// handle this case
			debug.println ("ERROR: Sherlock resource is not an effector.");
			debug.println ("We have a " + resource.getClass());
			this.failTask ();
			return;			// EXIT
		}
		
		debug.println ("Here's your sherlock machine.." + effector);
		
		KeywordList demand = (KeywordList)this.getKnowledge().getDemandProfile();
		// The effector gets a single argument, the demand keywords joined by spaces, and its
		// result is taken to be a Vector of WebURLObject entries.
		Vector urls = (Vector) effector.execute(new Object[] {demand.toString(" ")});
		addUrls (urls, demand);
	}

	public void handleFailedUse (ResourceException e) {
		debug.println ("There's a problem with the resource!");
		debug.println (e);
		e.printStackTrace();
		this.failTask ();
	}
	
	public boolean isTaskFinished () {
		// fail when the wallet does not ask for search engines.
		Boolean askSearchEngines = (Boolean)this.getKnowledge().
			getWallet().getProperty ("askSearchEngines");
		if (askSearchEngines == null || (! askSearchEngines.booleanValue() ) ) {
			debug.println ("Failing task since we don't want to use Sherlock.");
			this.failTask ();
		}
		return super.isTaskFinished ();
	}
	
	//
	// PRIVATE ROUTINES
	//

	// we never go over this.
	private static final int MAX_URLS = 5;

	private void addUrls (Vector urls, KeywordList mainInterest) {
		debug.println ("Adding urls from sherlock..");
		MediaWallet wallet = this.getKnowledge().getWallet();
		int index = 0;
		// index counts only URLs the wallet accepted, so the loop stops after five accepted
		// additions or when the Vector runs out; with eight URLs where the second and third are
		// rejected, seven are read and five added.
		for (Enumeration e = urls.elements(); index < MAX_URLS && e.hasMoreElements(); ) {
			
			WebURLObject newURL = (WebURLObject)e.nextElement();
			// Null entries are skipped without counting toward the limit.
			if (newURL == null) continue;
			boolean result = wallet.addAgentMedia (newURL);
			debug.println ("Trying to add: " + newURL.toUniqueString() + 
						   " was : " + result);
			if (result) ++index;
		
		} // for all urls
	}
	
	static LogTopic debug = Log.topic ("ConsultSherlock");
	static LogTopic error = Log.topic ("ConsultSherlock ERROR");
    public static final String SHERLOCK_RESOURCE = "SherlockResource";
	public static final String IS_ACTIVE = "Use Sherlock engines";
}
