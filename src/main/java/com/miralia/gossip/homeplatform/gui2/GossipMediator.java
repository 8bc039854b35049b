package com.miralia.gossip.homeplatform.gui2;

import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.global.interfaces.IGossipAgent;
import com.miralia.gossip.global.interfaces.IGossipKnowledge;
import com.miralia.gossip.global.wallet.MediaWallet;

/**
 * Cette classe represente le mediateur de la gui d'ajout et d'edition d'un
 * tuple, laquelle se resume a une fenetres ou l'on peut inserer le nom
 * du mediateur, son hobby et la distance temporelle qu'il permet entre son nom
 * et sa localisation physique. 
 * Par l'intermediaire de cette classe, on peut recupérer le mediateur, son 
 * Wallet, etc...
 */
public class GossipMediator  
{
	
	/**
	 * Range of correspondance with the subject.
	 */
	public final static int MATCH_RELATED = 1, MATCH_LOOSELY = 2,
							MATCH_EXACTLY = 3;
	
	/**
	 * Range in space and in time.
	 */
	public final static int TIME_ONE_MINUTE = 0, TIME_FIVE_MINUTES = 1,
		TIME_FIFTEEN_MINUTES = 2, TIME_HALF_AN_HOUR = 3, TIME_ONE_HOUR = 4,
		TIME_DAY = 5, TIME_ONE_WEEK = 6;
		
	/**
	 * Indexed by the TIME_* constants, so entry i must describe constant i (0 to 6);
	 * Gui2InfoSource.getTimeAway indexes this array with getTimeAway().
	 */
	public final static String[] TIME_STRINGS = {
			"within one minute", 
			"within five minutes",
			"within fifteen minutes",
			"within half an hour",
			"within one hour",
			"within one day",
			"within one week"
	};
	/**
	 * The agent being edited.
	 */
	private IGossipAgent myAgent;

	/**
	 * Current position in the elastic bookmarks.
	 */
	private int index;
	
	/**
	 * The container of the agent.
	 */
	private BookmarkContainer myBookmarks = null;
	
	
	/**
	 * Needs a non-null agent whose knowledge is non-null; the setters and most getters here
	 * dereference both without checks.
	 */
	public void setName(String theString)
	{
		
		myAgent.getKnowledge().setName(theString);
		
	}

	public String getName()
	{
		return myAgent.getKnowledge().getName();
	}

	/**
	 * Returns the string identifier of the owner of this agent's information:
	 * his name.
	 * @return the name of the owner of this agent.
	 */
	public String getOwner() 
	{
		return myAgent.getID().getOwnerID().getName();
	}

	
	/**
	 * Setter for the agent.
	 */
	public void setAgent(IGossipAgent theAgent)
	{	
		this.myAgent = theAgent;
	}
	
	/**
	 * Setter for the bookmarks.
	 * This bookmark container represents the wallet which has been just edited.
	 * If the container is null, the agent's wallet is set to null.
	 */
	public void setBookmarkContainer(BookmarkContainer theContainer)
	{
			
		// A null container also clears the agent's wallet, so later calls to setKeywords or
		// getKeywords would dereference a null wallet.
		MediaWallet walletToSet;
		
		this.myBookmarks = theContainer;
		if (myBookmarks  == null)
			walletToSet = null;
		else 
			walletToSet = myBookmarks.getWallet();
		myAgent.getKnowledge().setWallet(walletToSet);
	
	}

	/**
	 * Getter for the MediaWallet instance
	 */
	public MediaWallet getWallet()
	{
            return	 myAgent.getKnowledge().getWallet();
	}

	/**
	 * Getter for the bookmark container.
	 */
	public BookmarkContainer getBookmarkContainer()
	{
		return this.myBookmarks;
	}

	public void setKeywords(String keywords)
	{
		KeywordList walletTopic;

		walletTopic = translateStringToKeywords(keywords);
		// Needs a wallet already attached through setBookmarkContainer with a non-null container.
		myAgent.getKnowledge().getWallet().setTopic(walletTopic);
		
	}

	public String getKeywords()
	{
		// The wallet topic must be a KeywordList, or this cast throws ClassCastException.
		return translateKeywordsToString((KeywordList) myAgent.getKnowledge().getWallet().getTopic());
	}

	
	
	
	
	
	
	public void setTimeAway(int timeIdentifier)
	{
		
		long timeInSeconds;

		// Identifiers outside 0 to 6 fall back to 300 seconds, the five-minute value.
		timeInSeconds = translateTimeToSeconds(timeIdentifier);
	
		myAgent.getKnowledge().setMaximumTimeAway(timeInSeconds);
		
	}

	public int  getTimeAway()
	{
		long timeInSeconds;
		
		// Unlike the other getters, this one accepts a missing agent or knowledge and answers
		// TIME_ONE_MINUTE, so the result is always a valid TIME_STRINGS index.
		if (myAgent != null)
		{
			IGossipKnowledge knowledge = myAgent.getKnowledge();
			
			if (knowledge != null)
			 timeInSeconds = knowledge.getMaximumTimeAway();
			else
				return TIME_ONE_MINUTE; // Should better return an error code
			
			return translateSecondsToTime(timeInSeconds);
			
			
		}
		return TIME_ONE_MINUTE;
	}
	
	public void setMatching(int criterium)
	{
  	
		float criteriumFloat;

		criteriumFloat = translateMatchToPercentage(criterium);
		
		// Stores the percentage, not the identifier; getMatching maps it back through the 55 and
		// 85 thresholds.
		myAgent.getKnowledge().setDefaultMinimumMatch(criteriumFloat);
		
		}

	/**
	 * @return the matching identifier derived from the agent's minimum match.
	 */		
	public int getMatching()
	{

		float criteriumFloat;
		criteriumFloat = myAgent.getKnowledge().getDefaultMinimumMatch();

		// Round trip holds: 40 gives MATCH_RELATED, 70 gives MATCH_LOOSELY and 100 gives
		// MATCH_EXACTLY.
		return translatePercentageToMatch(criteriumFloat);
	}

	
	public void setIndex(int indexValue)
	{
		index = indexValue;
	}

	public int getIndex()
	{
		return index;
	}

	
	
	/**
	 * This method returns true when the agent is not in the office and false 
	 * otherwise.
	 * @return if the agent is away or not.
	 ***/
	public boolean isAway() 
	{
		// Any exception, including a null agent or room, counts as away.
		try
		{
			return ! myAgent.getCurrentRoom().isHome();
		}
		catch (Exception e)
		{
			return true;
		}
	}

	
	/**
	 * An internal method which translates the integer which indicates the
	 * radio button selected in the tab-panel to a time in seconds.
	 * @param timeIdentifier An identifier for the index of button the
	 * user has selected in the radio button set.
	 * @return A long indicating how much time is corresponding
	 * to that identifier.
	 ***/
	protected long translateTimeToSeconds(int timeIdentifier)
	{
		
		// Must stay consistent with translateSecondsToTime so every identifier maps back to
		// itself.
		switch(timeIdentifier)
		{
		case TIME_ONE_MINUTE:
			return 60 ;
		case TIME_FIVE_MINUTES:
			return 300;
		case TIME_FIFTEEN_MINUTES:
			return 900;
		case TIME_HALF_AN_HOUR:
			return 1800;
		case TIME_ONE_HOUR: 
			return 3600;
		case TIME_DAY:
			return 86400;
		case TIME_ONE_WEEK:
			return 604800;
		default:
			return 300;
		}
	}


protected int translateSecondsToTime(long timeInSeconds)
{ 
	// Each table value falls inside its own band: 60<120, 300<600, 900<1350, 1800<2700,
	// 3600<10000, 86400<200000, and 604800 goes to one week. Other values snap to a band, e.g.
	// 7200 gives TIME_ONE_HOUR.
	if (timeInSeconds < 120)
	return TIME_ONE_MINUTE;
else if (timeInSeconds < 600)
	return TIME_FIVE_MINUTES;
else if (timeInSeconds < 1350)
	return TIME_FIFTEEN_MINUTES;
else if (timeInSeconds < 2700)
	return TIME_HALF_AN_HOUR;
else if (timeInSeconds < 10000)
	return TIME_ONE_HOUR;
else if (timeInSeconds < 200000)
		return TIME_DAY;
else
	return TIME_ONE_WEEK;
	
	
 
}
	/**
	 * An internal method which translates the index of the one button of the radiobuttons
	 * set to a matching percentage.
	 * @param identifier An identifier that indicates which button has been selected inside
	 * the "matching" radiobuttons set.
	 * @return a float indicating the matching percentage that this identifier will generate.
	 ***/
	protected float translateMatchToPercentage(int identifier)
	{
		// Unknown identifiers, including 0, fall back to 40, the MATCH_RELATED value.
		switch(identifier)
		{
		case MATCH_RELATED:
			return 40;
		case MATCH_LOOSELY:
			return 70;
		case MATCH_EXACTLY:
			return 100;
		default:
			return 40;
		}
	}
	
	/**
	 * An internal method which translates a floatingpoint percentage value into 
	 * an integer specifying which of the three buttons in the "matching" 
	 * rangeoption it corresponds to.
	 * @param percentage A float value to translate into a button index
	 * number.
	 * @return An identifier for the index of button the
	 * user has selected in the radio button set.
	 */
	protected int translatePercentageToMatch(float percentage)
	{
		// Note that one of the radio buttons will always be selected!
		if (percentage< 55)
			return MATCH_RELATED;
		
		else if (percentage < 85)
			return MATCH_LOOSELY;
		else
			return MATCH_EXACTLY;
	}
	
	
	/**
	 * An internal method which translates a string into a keyword list.
	 * @param aString A string to translate into a keyword list.
	 */
	protected KeywordList translateStringToKeywords(String aString)
	{
		return new KeywordList(aString);
		
	}
	
	/**
	 * An internal method which translates a keyword list into a string.
	 * @param aList A keyword list to translate into a string.
	 */
	protected String translateKeywordsToString(KeywordList aList)
	{
		// The keyword list class should override toString().
		return aList.toString();
	}

	/**
	 * Constructor, just needs a Gossip-agent.
	 */
	public GossipMediator(IGossipAgent agent)
	{
		this.myAgent = agent;
	}

	
}
