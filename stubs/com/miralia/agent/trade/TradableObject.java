/* Stand-in for com.miralia.agent.trade.TradableObject, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.trade;

import java.io.Serializable;
import java.util.Vector;

/**
 * An item that agents trade: it has a rating (0 to 1) and the transactions
 * that brought it. Two items are equal when their unique strings are.
 */
public abstract class TradableObject implements Serializable, Cloneable {
	private float rating;
	private Vector transactions = new Vector();

	/** The stable identity of the item. */
	public abstract String toUniqueString();

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public void addTransaction(Transaction transaction) {
		transactions.addElement(transaction);
	}

	/** The newest transaction, or null. */
	public Transaction getLastTransaction() {
		return transactions.isEmpty() ? null : (Transaction) transactions.lastElement();
	}

	public boolean equals(Object o) {
		return o instanceof TradableObject && o.getClass() == getClass()
				&& toUniqueString().equals(((TradableObject) o).toUniqueString());
	}

	public int hashCode() {
		return toUniqueString().hashCode();
	}

	public Object clone() throws CloneNotSupportedException {
		TradableObject copy = (TradableObject) super.clone();
		copy.transactions = (Vector) transactions.clone();
		return copy;
	}
}
