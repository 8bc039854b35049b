package com.miralia.gossip.global.wallet;

import com.miralia.agent.AgentID;
import com.miralia.agent.trade.TradableObject;
import com.miralia.agent.trade.Transaction;

/**
 * A media item in a backpack: a web page, a picture or a text. It has a
 * title, a content (a URL, a Picture or a String), comments, the name of the
 * Gossip user who added it, and a rating from 0 to 1.
 */
public abstract class TradableMediaObject extends TradableObject
{
	private String title = "Untitled";
	private Object content;
	private String comments = "";
	private String ownerName = "";

	/**
	 * @return "url", "picture" or "text"
	 */
	public abstract String getMediaType();

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public Object getContent()
	{
		return content;
	}

	public void setContent(Object content)
	{
		this.content = content;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public String getOwnerName()
	{
		return ownerName;
	}

	public void setOwnerName(String ownerName)
	{
		this.ownerName = ownerName;
	}

	/**
	 * The agent that handed this item over last, or null.
	 */
	public AgentID getSourceAgent()
	{
		Transaction last = getLastTransaction();
		// Null when nothing has been handed over yet, or when the last sender was not an agent.
		return (last == null || !(last.getFrom() instanceof AgentID)) ? null : (AgentID)last.getFrom();
	}

	/**
	 * The media type and the content: the same content is the same item.
	 */
	public String toUniqueString()
	{
		// Only the content's hash code in hex, so different contents with the same hash count as
		// one item. A hash of 255 gives "picture:ff"; null content gives "text:".
		return getMediaType() + ":" + (content == null ? "" : Integer.toHexString(content.hashCode()));
	}

	public String toString()
	{
		return title;
	}
}
