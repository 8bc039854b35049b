package com.miralia.gossip.global.wallet;

import com.miralia.agent.trade.Wallet;
import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.global.URLWallet;

import java.util.Collection;
import java.util.HashSet;

/**
 * A backpack: the media the user put in (user medias), the media the agent
 * brought (agent medias), the media the user threw away (deleted medias), and
 * the identifiers of the items the agent must not accept again.
 */
public class MediaWallet extends Wallet
{
	private int walletID;
	private HashSet refusedData = new HashSet();

	public int getWalletID()
	{
		return walletID;
	}

	public void setWalletID(int walletID)
	{
		this.walletID = walletID;
	}

	public MediaList getUserMedias()
	{
		return (MediaList)getPersonalData();
	}

	public void setUserMedias(MediaList medias)
	{
		setPersonalData(medias);
	}

	public MediaList getAgentMedias()
	{
		return (MediaList)getReceivedData();
	}

	public void setAgentMedias(MediaList medias)
	{
		setReceivedData(medias);
	}

	public MediaList getDeletedMedias()
	{
		return (MediaList)getDeletedData();
	}

	public void setDeletedMedias(MediaList medias)
	{
		setDeletedData(medias);
	}

	public boolean addUserMedia(TradableMediaObject media)
	{
		return addPersonalData(media);
	}

	/**
	 * Sets the identifiers of the items the agent must refuse.
	 * @param refused Strings, or null for none
	 */
	public void setRefusedData(Collection refused)
	{
		// Copies the collection, so later changes to the caller's collection do not reach the
		// backpack.
		refusedData = refused == null ? new HashSet() : new HashSet(refused);
	}

	/**
	 * Adds an item the agent found. It is refused when the backpack does not
	 * collect its kind of media, when its identifier was refused, when the
	 * backpack holds it already, or when the agent medias are full.
	 * @return true when the item was added
	 */
	public boolean addAgentMedia(TradableMediaObject media)
	{
		// The collect property must be exactly Boolean.TRUE; a missing property or any other value
		// means that kind is not collected.
		if (!Boolean.TRUE.equals(getProperty(getCollectProperty(media.getMediaType())))
			|| refusedData.contains(media.toUniqueString())
			|| getUserMedias().contains(media))
			return false;
		// Still false when the agent medias are full or already hold the item.
		return getAgentMedias().add(media);
	}

	/**
	 * "url", and any type not listed here, falls back to the web page property.
	 */
	private static String getCollectProperty(String mediaType)
	{
		if (mediaType.equals("picture"))
			return "collectPictures";
		if (mediaType.equals("text"))
			return "collectTexts";
		return "collectWebPages";
	}

	/**
	 * A deep copy that keeps the owning agent.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		MediaWallet copy = (MediaWallet)super.clone();
		// The refused identifiers get their own set, so refusing an item in the copy leaves the
		// original unchanged.
		copy.refusedData = (HashSet)refusedData.clone();
		return copy;
	}

	/**
	 * An empty backpack without a subject that collects web pages from other agents.
	 */
	public MediaWallet()
	{
		setSubject(URLWallet.NO_SUBJECT);
		setTopic(new KeywordList());
		setMatch(1);
		setUserMedias(new MediaList());
		setAgentMedias(new MediaList());
		setDeletedMedias(new MediaList());
		// Only web pages are collected at first; pictures and texts are refused until their
		// properties are set to Boolean.TRUE.
		setProperty("collectWebPages", Boolean.TRUE);
		setProperty("askAgents", Boolean.TRUE);
	}
}
