/* Stand-in for com.miralia.agent.trade.Wallet, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.trade;

import java.io.Serializable;
import java.util.Hashtable;

import com.miralia.agent.AgentID;

/**
 * What an agent carries to trade: its owner's items (personal data), the
 * items it received, the items the user deleted, a subject and topic, the
 * minimal match (0 to 100) and named properties.
 */
public class Wallet implements Serializable, Cloneable {
	private TradableObjectSet personalData;
	private TradableObjectSet receivedData;
	private TradableObjectSet deletedData;
	private String subject;
	private Matchable topic;
	private float match;
	private Hashtable properties = new Hashtable();
	private AgentID owningAgent;

	public TradableObjectSet getPersonalData() {
		return personalData;
	}

	public void setPersonalData(TradableObjectSet data) {
		personalData = data;
	}

	public TradableObjectSet getReceivedData() {
		return receivedData;
	}

	public void setReceivedData(TradableObjectSet data) {
		receivedData = data;
	}

	public TradableObjectSet getDeletedData() {
		return deletedData;
	}

	public void setDeletedData(TradableObjectSet data) {
		deletedData = data;
	}

	public boolean addPersonalData(TradableObject o) {
		return personalData.add(o);
	}

	public void moveReceivedToPersonal(int index) {
		TradableObject o = receivedData.getTradableObject(index);
		receivedData.removeElementAt(index);
		personalData.add(o);
	}

	public void deleteReceivedObject(int index) {
		receivedData.removeElementAt(index);
	}

	public void deletePersonalObject(int index) {
		personalData.removeElementAt(index);
	}

	/** Moves item index of the personal data (or else of the received data) to the deleted data. */
	public void moveToDeletedData(int index, boolean fromPersonal) {
		TradableObjectSet from = fromPersonal ? personalData : receivedData;
		TradableObject o = from.getTradableObject(index);
		from.removeElementAt(index);
		deletedData.add(o);
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Matchable getTopic() {
		return topic;
	}

	public void setTopic(Matchable topic) {
		this.topic = topic;
	}

	public float getMatch() {
		return match;
	}

	public void setMatch(float match) {
		this.match = match;
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public AgentID getOwningAgent() {
		return owningAgent;
	}

	public void setOwningAgent(AgentID agent) {
		owningAgent = agent;
	}

	/** A deep copy: the lists, their items, the topic and the properties are copied. */
	public Object clone() throws CloneNotSupportedException {
		Wallet copy = (Wallet) super.clone();
		copy.personalData = personalData == null ? null : (TradableObjectSet) personalData.clone();
		copy.receivedData = receivedData == null ? null : (TradableObjectSet) receivedData.clone();
		copy.deletedData = deletedData == null ? null : (TradableObjectSet) deletedData.clone();
		copy.topic = topic == null ? null : (Matchable) topic.clone();
		copy.properties = (Hashtable) properties.clone();
		return copy;
	}
}
