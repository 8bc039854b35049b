/*
 * Keeps a list of WebURLObject entries on top of TradableObjectList. Most methods forward to the
 * superclass and cast the result to WebURLObject. getSupplyProfile merges the keywords of every
 * entry into one KeywordList, which describes what the list offers.
 */
package com.miralia.gossip.global;

import com.miralia.agent.trade.Matchable;
import com.miralia.agent.trade.TradableObjectList;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class URLList implements a list of URLObjects
  */
public class URLListAbstract extends TradableObjectList
{
  /**
   * Both log topics are static, so all lists share them.
   */
  private static LogTopic debug = Log.topic("URLList");
  private static LogTopic error = Log.topic("URLList ERROR");

  public int addForcedURL(WebURLObject newForcedURLObject)
  {
    return super.addForced(newForcedURLObject);
  }

  public boolean addURL(WebURLObject newURLObject)
  {
    return super.add(newURLObject);
  }

  public boolean addURLList(URLListAbstract newURLs)
  {
    return super.append(newURLs);
  }

  protected WebURLObject getAndRemoveURL(WebURLObject urlKey)
  {
    WebURLObject returnURLObject = null;

    for (Enumeration URLListEnum = elements(); URLListEnum.hasMoreElements(); )
    {
      WebURLObject URLObject = (WebURLObject)URLListEnum.nextElement();
      // Matching goes through WebURLObject.equals. Only the first equal entry is taken.
      if (URLObject.equals(urlKey))
      {
        returnURLObject = URLObject;
        removeElement(URLObject);
        // Leaving straight after removeElement stops the enumeration from walking on over the
        // Vector it just changed.
        break;
      }
    }
    // Null when no entry equals urlKey.
    return returnURLObject;
  }

  public WebURLObject getBestMatchingURL(Matchable matchObject)
  {
    return (WebURLObject)super.getBestMatching(matchObject);
  }

  /**
     * Returns the highest rated URL
     */
  public WebURLObject getBestURL()
  {
    return (WebURLObject)super.getHighestRated();
  }

  public WebURLObject getRandomURL()
  {
    return (WebURLObject)super.getRandom();
  }

  public WebURLObject getURL(int index)
  {
    return (WebURLObject)super.getTradableObject(index);
  }

  public WebURLObject getWebURLOf(URL url)
  {
    return (WebURLObject)super.getTradableObjectOf(url);
  }

  /**
     * Returns the lowest rated URL
     */
  public WebURLObject getWorstURL()
  {
    return (WebURLObject)super.getLowestRated();
  }

  public Matchable getSupplyProfile()
  {
    KeywordList keywords = new KeywordList();

    // KeywordList.addKeyword skips words that are already present, ignoring case, so a keyword
    // shared by several URLs appears once. An empty list yields an empty KeywordList, whose own
    // match returns 100.
    for (Enumeration urls = this.elements(); urls.hasMoreElements(); )
    {
      WebURLObject currURLObject = (WebURLObject)urls.nextElement();
      KeywordList currKeywords = currURLObject.getKeywordList();
      keywords.addKeywordList(currKeywords);
    }
    return keywords;
  }

  public void removeURL(int index)
  {
    super.removeElementAt(index);
  }

  public void removeURL(WebURLObject removeURL)
  {
    super.removeElement(removeURL);
  }

  public String toString()
  {
    String returnString = new String();

    // Gives one header line, then each URL's toString on its own line, in index order.
    returnString += "This list contains " + getSize() + " elements\n";
    for (int i = 0; i < getSize(); i++)
    {
      returnString += getURL(i).toString() + "\n";
    }
    return returnString;
  }

  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  // Constructors
  public URLListAbstract()
  {
    super();
  }

  public URLListAbstract(int size)
  {
    super(size);
  }

  public URLListAbstract(Vector newURLs)
  {
    Enumeration URLstoParse = newURLs.elements();

    while (URLstoParse.hasMoreElements())
    {
      try
      {
        // Any element type is accepted, since only its toString is parsed as a URL.
        String temp = URLstoParse.nextElement().toString();
        debug.println("Adding '" + temp + "' to URLList'");
        WebURLObject currURLObject = new WebURLObject(new URL(temp));
        // Forced add, so every URL that parses is put in through addForced rather than add.
        this.addForcedURL(currURLObject);
      }
      catch (MalformedURLException exc)
      {
        // A malformed entry is logged and skipped, and the loop goes on with the next element.
        error.println("Malformed URL found in vector constructor");
      }
    }
  }
}
