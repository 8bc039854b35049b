package com.miralia.gossip.global;

import java.io.Serializable;

/**
* This class defines a Keyword object, which is used in the framework
* to communicate keywords. A Keyword here is used to create lists of 
* several Keywords (see KeywordList), so building a conversation
* between agents is easy (as a query for example).
* @see KeywordList
*/
public class Keyword 
	implements Serializable, Cloneable
{
	private String keyword;


	/**
	 * Gets the keyword attribute of the Keyword object
	 *
	 * @return    The keyword value
	 */
	public String getKeyword()
	{
		return keyword;
	}


	/**
	 * Sets the keyword attribute of the Keyword object
	 *
	 * @param keyword  The new keyword value
	 */
	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}


	public String toString()
	{
		return keyword;
	}


	/**
	 * Keywords are equal when their text is equal, ignoring case.
	 */
	public boolean equals(Object o)
	{
		// Case is ignored, so "Java" and "java" count as one keyword in KeywordList. A null
		// keyword text makes this throw.
		if (o != null && o instanceof Keyword)
		{
			return (this.keyword.equalsIgnoreCase(((Keyword) o).getKeyword()));
		}
		else
		{
			return false;
		}
	}


	public Object clone()
	{
		// The copy gets its own String, so the clone shares no text object with the original.
		return new Keyword(new String(this.keyword));
	}


	/**
	 * Constructor for the Keyword object
	 */
	public Keyword(String keyword)
	{
		this.keyword = keyword;
	}
}
