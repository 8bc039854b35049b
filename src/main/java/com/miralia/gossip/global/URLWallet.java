package com.miralia.gossip.global;

import com.miralia.agent.trade.Wallet;
import com.miralia.gossip.global.wallet.WebURLObject;

/**
* Wallet for trading URLLists
*/


public class URLWallet extends Wallet
{

	public static final String NO_SUBJECT="no subject";


	/** Sets the URLListAbstract(user's)
	  */
	public void setUserURLs(URLListAbstract newUserURLs)
	{
		// User URLs are kept as the wallet's personal data and agent URLs as its received data.
		// The getters cast them back.
		super.setPersonalData(newUserURLs);
	}

	/**
	* Gets the user's URLs
	 */
	public URLListAbstract getUserURLs()
	{
		// Throws ClassCastException if the personal data was set to something other than a
		// URLListAbstract.
		return (URLListAbstract)super.getPersonalData();
	}

	/** Sets the URLListAbstract(Agent's)
	 **/
	public void setAgentURLs(URLListAbstract newAgentURLs)
	{
		super.setReceivedData(newAgentURLs);
	}

	/**
	 * Gets the agent's URLs
	 */

	public URLListAbstract getAgentURLs()
	{
		return (URLListAbstract)super.getReceivedData();
	}

	/**
	* Handles the adding of a single URL (from within a Browser for instance)
	*/

	public boolean addUserURL(WebURLObject newURL)
	{
		return super.addPersonalData(newURL);
	}

	/**
	* Handles the moving of a single URL from the received list to the personal
	* list
	* @param index Index in the receivedList
	*/

	public void moveAgent2User(int index)
	{
		super.moveReceivedToPersonal(index);
	}

	/**
	* Handles the deletion of one item in the received list
	*/

	public void deleteAgentURL(int index)
	{
		super.deleteReceivedObject(index);
	}

	/**
	* Handles the deletion of one item in the personal list
	*/

	public void deleteUserURL(int index)
	{
		super.deletePersonalObject(index);
	}

	public String toString()
	{
		String returnstr = "";

		// Needs the topic and both lists to be non-null. The constructors set all three.
		returnstr += "Topic: "+getTopic().toString()+"\t";
		returnstr += "User URLs:\n";
		returnstr += getUserURLs().toString();
		returnstr += "Agent URLs:\n";
		returnstr += getAgentURLs().toString();

		return returnstr;
	}

	/**
	* Constructs an empty URLWallet
	*/

	public URLWallet()
	{
		this(new URLListAbstract(), new URLListAbstract());
	}

	/**
	* Constructs a URLWallet with given lists
	*/

	public URLWallet(URLListAbstract userURLs, URLListAbstract agentURLs)
	{
		// Defaults: subject NO_SUBJECT, an empty topic, match 1, and both properties TRUE.
		this.setSubject(NO_SUBJECT);
		this.setTopic(new KeywordList());
		this.setMatch(1);

		this.setUserURLs(userURLs);
		this.setAgentURLs(agentURLs);
		this.setProperty("collectWebPages", Boolean.TRUE);
		this.setProperty("askAgents",Boolean.TRUE);
	}
}
