package com.miralia.gossip.global.wallet;

import com.miralia.gossip.global.KeywordList;

import java.net.URL;

/**
 * A web page: its content is its URL and its title is the URL's name.
 */
public class WebURLObject extends TradableMediaObject
{
	public String getMediaType()
	{
		return "url";
	}

	public URL getURL()
	{
		// Throws ClassCastException when setContent was given something other than a URL.
		return (URL)getContent();
	}

	public void setURL(URL url)
	{
		setContent(url);
	}

	public String getURLName()
	{
		return getTitle();
	}

	public void setURLName(String name)
	{
		setTitle(name);
	}

	/**
	 * The words of the title.
	 */
	public KeywordList getKeywordList()
	{
		// Built from the title, not from the URL, so a retitled page gets other keywords.
		KeywordList keywords = new KeywordList();
		keywords.addKeywords(getTitle());
		return keywords;
	}

	/**
	 * The address: the same address is the same web page.
	 */
	public String toUniqueString()
	{
		// The bare address with no type prefix, unlike the other media; a page without a URL gives
		// "".
		return getURL() == null ? "" : getURL().toString();
	}

	public WebURLObject()
	{
	}

	public WebURLObject(URL url)
	{
		setURL(url);
	}

	public WebURLObject(URL url, String title)
	{
		setURL(url);
		setTitle(title);
	}
}
