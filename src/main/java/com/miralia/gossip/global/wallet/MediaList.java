package com.miralia.gossip.global.wallet;

import com.miralia.agent.trade.TradableObjectList;

/**
 * A list of media items of every kind, as a backpack keeps them.
 */
public class MediaList extends TradableObjectList
{
	/**
	 * @return false when the list is full or already holds the item
	 */
	public boolean addMedia(TradableMediaObject media)
	{
		return add(media);
	}

	/**
	 * Adds the item, putting out the lowest-rated one when the list is full.
	 * @return the item's row, or -1 when it could not be added
	 */
	public int addForcedMedia(TradableMediaObject media)
	{
		return addForced(media);
	}

	public boolean addMediaList(MediaList medias)
	{
		return append(medias);
	}

	public TradableMediaObject getMedia(int index)
	{
		// Throws ClassCastException when the row holds a tradable object that is not a media item.
		return (TradableMediaObject)getTradableObject(index);
	}

	public void removeMedia(TradableMediaObject media)
	{
		removeElement(media);
	}

	public void removeAll()
	{
		// Empties the backing vector in one step rather than removing the items one at a time.
		elements.removeAllElements();
	}

	public MediaList()
	{
		super();
	}

	public MediaList(int size)
	{
		super(size);
	}
}
