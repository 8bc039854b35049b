package com.miralia.gossip.global.wallet;

import java.io.Serializable;

/**
 * A media item the user threw away from the backpack with the given subject.
 * Two are equal when they hold the same item for the same subject.
 */
public class DeletedMediaObject implements Serializable
{
	private TradableMediaObject mediaObject;
	private String subject;

	/**
	 * The deleted item's unique string.
	 */
	public String getIdentifier()
	{
		// The identifier comes from the media type and the content, so two items with the same
		// content count as the same deleted item.
		return mediaObject.toUniqueString();
	}

	public String getSubject()
	{
		return subject;
	}

	public TradableMediaObject getDeletedMediaObject()
	{
		return mediaObject;
	}

	public boolean equals(Object o)
	{
		return o instanceof DeletedMediaObject
			&& ((DeletedMediaObject)o).getIdentifier().equals(getIdentifier())
			&& ((DeletedMediaObject)o).subject.equals(subject);
	}

	/**
	 * Only the identifier, so equal objects always share a hash; the same item under two subjects
	 * lands in one bucket but stays unequal.
	 */
	public int hashCode()
	{
		return getIdentifier().hashCode();
	}

	public String toString()
	{
		return subject + ": " + getIdentifier();
	}

	public DeletedMediaObject(TradableMediaObject mediaObject, String subject)
	{
		this.mediaObject = mediaObject;
		this.subject = subject;
	}
}
