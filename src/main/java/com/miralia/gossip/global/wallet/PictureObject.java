package com.miralia.gossip.global.wallet;

/**
 * A picture: its content is a Picture.
 */
public class PictureObject extends TradableMediaObject
{
	public String getMediaType()
	{
		// Selects the collectPictures property in MediaWallet.
		return "picture";
	}

	public Picture getPicture()
	{
		// Throws ClassCastException when the content is not a Picture.
		return (Picture)getContent();
	}

	public PictureObject()
	{
	}
}
