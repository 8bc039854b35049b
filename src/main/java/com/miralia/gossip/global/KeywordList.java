package com.miralia.gossip.global;

import com.miralia.agent.trade.Container;
import com.miralia.agent.trade.Matchable;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * An ordered list of Keyword objects with no duplicates, ignoring case. It can be scored against
 * another KeywordList.
 */
public class KeywordList
	implements Container, Matchable, Serializable, Cloneable
{
	public final static String DEFAULT_SEPERATOR = "\n";

	private Vector keywords = new Vector();


    public Vector getKeywords()
	{
		// Returns the internal Vector itself, so additions through it bypass the duplicate check
		// in addKeyword.
		return this.keywords;
    }

    /**
     * It is Container, so give it!
     */
    public Vector getElements()
	{
		return this.keywords;
    }

	public void setKeywords(String keywordString)
	{
		setKeywords( parseString(keywordString, DEFAULT_SEPERATOR) );
	}

	public void setKeywords(String keywordString, String seperator)
	{
		setKeywords( parseString(keywordString, seperator) );
	}

    public void setKeywords(Vector newKeywords)
	{
		// The list is rebuilt through addKeywordList so that duplicates in newKeywords are
		// dropped.
		this.keywords = new Vector();
        this.addKeywordList(newKeywords);
    }

    public void addKeyword(Keyword newKeyword)
	{
    	// contains() uses Keyword.equals, so adding "Java" after "java" keeps only the first.
    	if (! this.keywords.contains(newKeyword))
        {
     	   this.keywords.addElement(newKeyword);
        }
    }

    public void addKeyword(String newKeyword)
	{
    	this.addKeyword(new Keyword(newKeyword));
    }

	/**
	 * Adds the words longer than two characters; only text containing
	 * a space is split and added.
	 */
	public void addKeywords(String newKeywords)
	{
		String test = newKeywords.trim();
		// Only text with a space after trimming is split. "agents" adds nothing; "mobile agents
		// go" adds "mobile" and "agents" but not "go".
		if (test.indexOf(' ') > 0)
		{
			StringTokenizer strToken = new StringTokenizer(test);
			while (strToken.hasMoreTokens())
			{
				String word = strToken.nextToken();
				if (word.length() > 2)
				{
					this.addKeyword(word);
				}
			}
		}
	}

    public void addKeywordList(KeywordList newKeywordList)
	{
        Vector keywords = newKeywordList.getKeywords();

        for (int i=0; i<keywords.size(); i++)
		{
            this.addKeyword( (Keyword)keywords.elementAt(i) );
 		}
   }

    public void addKeywordList(Vector newStrVec)
	{
        for (int i=0; i<newStrVec.size(); i++)
		{
        	// Elements that are neither String nor Keyword are skipped without notice.
        	if ( newStrVec.elementAt(i) instanceof String)
			{
            	this.addKeyword( (String)newStrVec.elementAt(i) );
			}
			if ( newStrVec.elementAt(i) instanceof Keyword)
			{
            	this.addKeyword( (Keyword)newStrVec.elementAt(i) );
			}
			}
    }

    public boolean removeKeyword(Keyword delKeyword)
	{
    	return this.keywords.removeElement(delKeyword);
    }

	public boolean equals(Object keywordList)
	{
		if (keywordList == null)
			return false;

		if (! (keywordList instanceof KeywordList) )
			return false;

		KeywordList temp = (KeywordList)keywordList;
		if ( keywords.size() != temp.keywords.size() )
			return false;

		// Same size and each list fully contained in the other. Two empty lists are equal.
		return ((this.match(temp) == 100) && (temp.match(this) == 100));
	}

    public Object clone()
	{
       KeywordList temp = new KeywordList();
       // Shallow: the clone gets a new Vector, but it holds the same Keyword objects.
       temp.setKeywords((Vector)this.keywords.clone());
       return temp;
    }


	/**
	 * Splits the string on the separator, stripping quotes from each part.
	 *
	 * @param str  the string to parse
	 * @param sep  the separator
	 * @return     the non-empty parts
	 */
	public static Vector parseString(String str, String sep)
	{
		str = str.trim();

		Vector temp = new Vector();



		if(str.length() > 0)
		{
			// Splitting happens only when the separator occurs or the text starts with a quote.
			// Otherwise the whole trimmed string becomes one element, inner quotes included.
			// StringTokenizer treats each character of sep as a delimiter.
			if (str.indexOf(sep) >= 0 || str.charAt(0) == '"' || str.charAt(0) == '\'')
			{
				StringTokenizer strToken = new StringTokenizer(str, sep);
				while (strToken.hasMoreTokens())
				{
					String keyword = strToken.nextToken();
					// Quotes become spaces rather than being removed, so "it's" becomes "it s".
					keyword = keyword.replace('"',' ' );
					keyword = keyword.replace('\'',' ' );
					keyword = keyword.trim();
					if(keyword.length() > 0)
					{
						temp.addElement(keyword);
					}
				}
			}
			else
			{
				temp.addElement(str);
			}
		}
		System.out.println(temp);
		return temp;
	}

	public String toString()
	{
		return this.toString("\n");
	}

	public String toString(String delimiter)
	{
		return toWords(this.keywords, delimiter);
	}

	/**
	 * Generates a string of words separated by the given delimiter.
	 *
	 * @param words
	 * @param delimiter
	 * @return
	 */
	public static String toWords(Vector words, String delimiter)
	{
		String theWords = "";

		Enumeration wordsEnum = words.elements();
		// No leading delimiter is added. An empty vector gives "".
		if(wordsEnum.hasMoreElements()) theWords = wordsEnum.nextElement().toString();
		while(wordsEnum.hasMoreElements())
		{
			theWords += delimiter;
			theWords += wordsEnum.nextElement().toString();
		}

		return theWords;
	}

	/**
	 * Gets the match between the two KeywordList objects: one is this object,
	 * and the other the given object. The value of the match is between
	 * 0 and 100: no match to identicality
	 *
	 * @param otherList  other object to match to
	 * @return           the value of the match
	 */
	public float match(Matchable otherList)
	{
		// A non-KeywordList scores 0, even when this list is empty.
		if(!(otherList instanceof KeywordList)) return 0;

		KeywordList toMatch = (KeywordList)otherList;
		int match = 0;
		// An empty list matches any KeywordList with 100.
		if(this.keywords.size() == 0)
		{
			return 100;
		}
		else
		{
			for(int i = 0; i < this.keywords.size(); i++)
			{
				if (toMatch.getKeywords().contains(this.keywords.elementAt(i)))
				{
					match++;
				}
			}

			float keywordMatch = match;
			// The percentage of this list's keywords found in the other list, e.g. 3 of 4 gives
			// 75. The score is not symmetric.
			keywordMatch *= (100.0F / this.keywords.size());
			return keywordMatch;
		}
	}

	// constructors

	/**
	 * Constructor for the KeywordList object
	 */
	public KeywordList()
	{
	}

	/**
	 * Constructor for the KeywordList object
	 */
	public KeywordList(Vector keywords)
	{
		this.setKeywords(keywords);
	}


	/**
	 * Constructor for the KeywordList object
	 */
	public KeywordList(String keywordString)
	{
		setKeywords(parseString(keywordString, DEFAULT_SEPERATOR));
	}

	/**
	 * Constructor for the KeywordList object
	 */
	public KeywordList(String[] keywords)
	{
		// Unlike the other constructors, this one skips the duplicate check, so equal keywords can
		// both be kept.
		for (int i = 0; i < keywords.length; i++)
		{
			this.keywords.addElement(new Keyword(keywords[i]));
		}
	}


	/**
	 * Constructor for the KeywordList object
	 */
	public KeywordList(String keywordString, String sep)
	{
		setKeywords(parseString(keywordString, sep));
	}

}
