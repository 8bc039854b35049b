package com.miralia.gossip.global.wallet;

/**
 * A text: its content is a String.
 */
public class TextObject extends TradableMediaObject
{
	public String getMediaType()
	{
		// Selects the collectTexts property in MediaWallet.
		return "text";
	}

	public TextObject()
	{
	}
}
