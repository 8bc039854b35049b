package com.miralia.gossip.global;

import com.miralia.agent.MessageProxy;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.Owner;
import com.miralia.agent.trade.Matchable;

import java.util.Enumeration;
import java.util.Vector;

/**
*
* A BusinessCard Object is "traded" between GossipAgents when
* meeting at the BCK.
* <p>
* Important fields that cards must have, are:
* <ul>
* <li>a matchable object that describes their supply
* <li>a matchable object that describes their demand (what they are looking for)
* <li>a minimal match (0-100) to avoid unusable matches
* <li>an object reference to the Agent to set up a conversation with (MessageProxy of type MessageReceiver)
* <li>an indicator for how long this seller wishes to wait for possible offers.
* </ul>
*/
public class BusinessCard
{
	/**
	 * This is on the same 0-100 scale as the values returned by match().
	 */
	private float minimalMatch; 
	private MessageReceiver proxy;
	private long maxWaitingTime;
	private Matchable supplyProfile;
	private Matchable demandProfile;

        private boolean matchOwner = false;
	private Owner wantedOwner;
	
	private Vector agentsToIgnore = null;
	private boolean talkToSameOwner = false;

	/**
	 * Gets the maxWaitingTime attribute of the BusinessCard object
	 *
	 * @return    The maxWaitingTime value
	 */
        public long getMaxWaitingTime()
	{
		return maxWaitingTime;
	}

	/**
	 * Gets the minimalMatch attribute of the BusinessCard object
	 *
	 * @return    The minimalMatch value
	 */
	public float getMinimalMatch()
	{
		return minimalMatch;
	}

	/**
	 * Gets the proxy attribute of the BusinessCard object
	 *
	 * @return    The proxy value
	 */
	public MessageReceiver getProxy()
	{
		return proxy;
	}

	public String toString()
	{
		// Prints the minimal match as a percentage, e.g. card(50.0%) followed by the proxy. The
		// proxy must be non-null.
		return "card(" + getMinimalMatch() + "%)" + proxy.toString();
	}

	/**
	 * Gets the supplyProfile attribute of the BusinessCard object
	 *
	 * @return    The supplyProfile value
	 */
	public Matchable getSupplyProfile()
	{
		return supplyProfile;
	}

	/**
	 * Sets the supplyProfile attribute of the BusinessCard object
	 *
	 * @param supplyProfile  The new supplyProfile value
	 */
	public void setSupplyProfile(Matchable supplyProfile)
	{
		this.supplyProfile = supplyProfile;
	}

	/**
	 * Gets the demandProfile attribute of the BusinessCard object
	 *
	 * @return    The demandProfile value
	 */
	public Matchable getDemandProfile()
	{
		return demandProfile;
	}

	/**
	 * Sets the demandProfile attribute of the BusinessCard object
	 *
	 * @param demandProfile  The new demandProfile value
	 */
	public void setDemandProfile(Matchable demandProfile)
	{
		this.demandProfile = demandProfile;
	}

	/**
	 * Sets the agentsToIgnore attribute of the BusinessCard object
	 *
	 * @param agentsToIgnore  The new agentsToIgnore value
	 */
	public void setAgentsToIgnore(Vector agentsToIgnore)
	{
		// Every element is checked before the field is assigned. If any element fails, the
		// exception leaves the previous list in place.
		for(Enumeration e = agentsToIgnore.elements(); e.hasMoreElements();)
		{
			Object o = e.nextElement();
			if(!(o instanceof MessageProxy))
			{
				throw new IllegalArgumentException
					("Vector contains element of class " + o.getClass());
			}
		}
		// The caller's Vector is stored as it is, so later changes to it also change what match()
		// ignores.
		this.agentsToIgnore = agentsToIgnore;
	}

	/**
	 * Gets the agentsToIgnore attribute of the BusinessCard object
	 *
	 * @return    The agentsToIgnore value
	 */
	public Vector getAgentsToIgnore()
	{
		return agentsToIgnore;
	}

	/**
	 * Sets the talkToSameOwner attribute of the BusinessCard object
	 *
	 * @param talkToSameOwner  The new talkToSameOwner value
	 */
	public void setTalkToSameOwner(boolean talkToSameOwner)
	{
		this.talkToSameOwner = talkToSameOwner;
	}

	/**
	 * Gets the talkToSameOwner attribute of the BusinessCard object
	 *
	 * @return    The talkToSameOwner value
	 */
	public boolean getTalkToSameOwner()
	{
		return talkToSameOwner;
	}

	/**
	 * Determine the match between two businesscards. The proposer has as 
	 * demandprofile the same as this card, and compares it to the supply
	 * profile of the given card.
	 * Comparison of matchables is done via the implementation of the 
	 * Matchable interface.
	 *
	 * @param card  the card to match against
	 * @return      The match value
	 */
	public float match(BusinessCard card)
	{
		float match = 0;
		// When talkToSameOwner is false, a card whose proxy has the same owner ID as ours scores
		// 0. This is checked before the owner restriction and the profiles, so neither can raise
		// the score.
		if(talkToSameOwner == false && card.getProxy().getID().getOwnerID().equals(this.getProxy().getID().getOwnerID()))
		{
			match = 0;
		}
		else if(matchOwner == false || card.getProxy().getID().getOwnerID().equals(wantedOwner))
		{
			// null demandProfile means match is always 100, since there is no demand
			if(demandProfile != null)
				match = demandProfile.match(card.getSupplyProfile());
			else
				match = 100;

			// The ignore list is checked after the profile score, so an ignored agent gets 0 even
			// when demandProfile is null and the score was 100.
			if(agentsToIgnore != null)
			{
				for(Enumeration e = agentsToIgnore.elements(); e.hasMoreElements();)
				{
					// This cast relies on setAgentsToIgnore having rejected every element that is
					// not a MessageProxy.
					MessageProxy proxy = (MessageProxy)e.nextElement();
					// Entries are compared by the receiver behind each MessageProxy, not by the
					// MessageProxy object itself.
					if(proxy.getProxy().equals(card.getProxy()))
					{
						match = 0;
						break;
					}
				}
			}
		}
		return match;
	}

	/**
	 * Constructor for basic things that every card must have
	 */
	private BusinessCard(MessageReceiver proxy, float minimalMatch, long maxWaitingTime)
	{
		// matchOwner stays false here, so the owner restriction applies only to cards built with
		// the six-argument constructor.
		this.proxy = proxy;
		this.minimalMatch = minimalMatch;
		this.maxWaitingTime = maxWaitingTime;
	}

	/**
	 * Constructor for complete businesscard
	 */
	public BusinessCard(MessageReceiver proxy, Matchable demandProfile,
			Matchable supplyProfile, float minimalMatch, long maxWaitingTime)
	{
		this(proxy, minimalMatch, maxWaitingTime);
		this.supplyProfile = supplyProfile;
		this.demandProfile = demandProfile;
	}

	/**
	 * Constructor for complete businesscard with otherwise restriction on owner
	 */
	public BusinessCard(MessageReceiver proxy, Matchable demandProfile, Matchable supplyProfile, float minimalMatch, long maxWaitingTime, Owner wantedOwner)
	{
	        this(proxy, demandProfile, supplyProfile, minimalMatch, maxWaitingTime);
		this.matchOwner = true;
		this.wantedOwner = wantedOwner;
	}
}
