/*
 * Builds this agent's business card from its supply and demand profiles and sends it, as a say
 * action, to the business card keeper found among the room's facents. The task fails without
 * sending when the wallet lacks a true askAgents property, or when too little room time remains
 * for a card. Otherwise it succeeds as soon as the action is queued.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Message;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.trade.Matchable;
import com.miralia.gossip.agent.AbstractGossipTask;
import com.miralia.gossip.agent.GossipKnowledge;
import com.miralia.gossip.global.BusinessCard;
import com.miralia.gossip.global.GossipConstants;
import com.miralia.gossip.global.message.MyBusinessCard;
import com.miralia.toolkit.ActionFactory;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;

public class DeliverCardToBCK 
	extends AbstractGossipTask
	implements Serializable
	{
	public void sense () {		
	}
	
	public void reason () {
	    Boolean askAgents = (Boolean)this.getKnowledge().getWallet().getProperty ("askAgents");
	    if (askAgents == null || (! askAgents.booleanValue() ) ) {
	        this.failTask ();
	        return;
	    }
	        
		
		String BCKName = GossipConstants.getInstance().getBusinessCardKeeperName();
		
		Log.topic("DeliverCardToBCK").println("The room:"+this.getRoom().getName());
		Log.topic("DeliverCardToBCK").println("The facents: "+this.getRoom().getFacents());
		Log.topic("DeliverCardToBCK").println("The bck: "+this.getRoom().getFacents().get(BCKName));
		// Returns null when the remaining time is too short, which fails the task below.
		Message businessCard = createMyBusinessCard (this.getKnowledge ());
		
		if (businessCard == null){
			// no card could be made, so the task fails.
			debug.println ("Failing task.");
			this.failTask ();
			return;
		}
		
		// The receiver is the facent registered under the keeper's name taken from
		// GossipConstants.
		businessCard.setReceiver ((MessageReceiver)this.getRoom().getFacents().get(BCKName));
		this.enqueueAction (ActionFactory.getInstance().createSay (businessCard));
		this.succeedTask ();

        debug.println (" Sent my businesscard");		
		
	}
	
	//
	// PRIVATE FUNCTIONS
	//
	
	private Message createMyBusinessCard (GossipKnowledge knowledge) {
		// extract knowledge
		long expireTime = decideExpireTime (knowledge);
		// expireTime is the room time left minus a five-second margin; with 120 seconds allowed
		// and 100 spent it is 15 and the card is built, but after 106 seconds it is 9 and no card
		// is made.
		if ( expireTime < MINIMAL_WAITING_TIME ) {
			debug.println ("Waiting time too short: " + expireTime + " seconds.");
			return null;
		}
		
		Matchable supply = knowledge.getSupplyProfile ();
		Matchable demand = knowledge.getDemandProfile();

		float minimumMatch;
		try {
			// A missing wallet surfaces as a NullPointerException here, and the knowledge's
			// default minimum match is used instead.
			minimumMatch = knowledge.getWallet().getMatch();
		} catch (NullPointerException e) {
			debug.println ("Couldn't find wallet. Using defaults.");
			minimumMatch = knowledge.getDefaultMinimumMatch();
		}
		
		debug.println ("Supply profile: " + supply);
		debug.println ("Demand profile: " + demand);
		debug.println ("Expire time: " + expireTime + " seconds.");
		// build our business card
		BusinessCard businessCard = new BusinessCard (this.getProxy(), demand, supply, minimumMatch, expireTime);
		// Agents from the room's partner history go on the card as ones to ignore.
		businessCard.setAgentsToIgnore(knowledge.getRoomInfo().getPartnerHistory());
		// put the same in our knowledge
		this.getKnowledge().setLastBusinessCard (businessCard);
		// put into a message
		return new MyBusinessCard (this.getProxy(), businessCard);
	}
	
	private long decideExpireTime (GossipKnowledge knowledge) {
		return (knowledge.getMaximumTimeInRoom()) - knowledge.getRoomInfo().getTimeInRoom() - 5;
	}
	
	static LogTopic debug = Log.topic ("DeliverCardToBCK");
	static LogTopic error = Log.topic ("DeliverCardToBCK ERROR");
    private static final int MINIMAL_WAITING_TIME = 10; // seconds
}
