/* Part of the stand-in for the maker's meeting point server (not to be had): the business card keeper of a room. */
package com.miralia.agent.meetingpoint;

import com.miralia.agent.AgentID;
import com.miralia.agent.Message;
import com.miralia.agent.MessageProxy;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.Owner;
import com.miralia.gossip.global.BusinessCard;
import com.miralia.gossip.global.message.FoundPartner;
import com.miralia.gossip.global.message.MyBusinessCard;
import com.miralia.gossip.global.message.NotInterested;

import java.util.Iterator;
import java.util.Vector;

/**
 * Keeps the business cards agents send it. When a new card and a kept card
 * match each other at least as well as each asks, both agents are told
 * about each other (FoundPartner) and both cards are dropped; a card whose
 * waiting time is over is dropped with a NotInterested to its agent.
 */
public class BusinessCardKeeper implements MessageReceiver {
	private final AgentID id = new AgentID("BCK", new Owner("Meeting point").getOwnerID());
	private final MessageProxy proxy = new MessageProxy(id, this);
	/** Entries: {BusinessCard, Long expiry time in milliseconds} */
	private final Vector cards = new Vector();

	public BusinessCardKeeper() {
		Thread expirer = new Thread(() -> {
			while (true) {
				dropExpiredCards();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "business card keeper");
		expirer.setDaemon(true);
		expirer.start();
	}

	public AgentID getID() {
		return id;
	}

	public boolean isValid() {
		return true;
	}

	public synchronized void receiveMessage(Message message) {
		if (!(message instanceof MyBusinessCard))
			return;
		BusinessCard card = ((MyBusinessCard) message).getBusinessCard();
		for (Iterator i = cards.iterator(); i.hasNext();) {
			BusinessCard kept = (BusinessCard) ((Object[]) i.next())[0];
			if (card.match(kept) >= card.getMinimalMatch() && kept.match(card) >= kept.getMinimalMatch()) {
				i.remove();
				send(card.getProxy(), new FoundPartner(proxy, kept.getProxy()));
				send(kept.getProxy(), new FoundPartner(proxy, card.getProxy()));
				return;
			}
		}
		cards.addElement(new Object[] {card, new Long(System.currentTimeMillis() + card.getMaxWaitingTime() * 1000)});
	}

	private synchronized void dropExpiredCards() {
		for (Iterator i = cards.iterator(); i.hasNext();) {
			Object[] entry = (Object[]) i.next();
			if (((Long) entry[1]).longValue() < System.currentTimeMillis()) {
				i.remove();
				send(((BusinessCard) entry[0]).getProxy(), new NotInterested(proxy));
			}
		}
	}

	private static void send(MessageReceiver to, Message message) {
		message.setReceiver(to);
		to.receiveMessage(message);
	}
}
