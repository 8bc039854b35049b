/*
 * Picks a short banter line as the balloon title. It passes weights to getRandomSelection and uses
 * the result to index the statements.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs;

import com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu;

public class RandomBanterDialog extends GenericRandomStatement
{
	private String[] MENUTITLES = {"I'm here!","Yeah!","Hi!","Hello!","Woo-hoo!","I'm ready!",null};
	/**
	 * These match MENUTITLES by index and sum to 100: each line has weight 1 and the trailing null
	 * entry has 94.
	 */
	private int[] FOLLOWLIKELIHOODS = {1,1,1,1,1,1, 94};
	
	private int ALIVETIME = 3;
	
	private int DELAY_BEFORE_SHOW_TIME=0;
	
	private int WIDTH = 0;
	
	private boolean TARGET_LOCKED=false;
	
	private BalloonMenu lastMenu;
	
	
	public String getMenuTitle()
	{
		return getStatements()[getRandomSelection(FOLLOWLIKELIHOODS)];
	}

	public String[] getStatements()
	{
		return MENUTITLES;
	}

	public int getWidth()
	{
		return WIDTH;
	}
	
	public int getAliveTime()
	{
		return ALIVETIME;
	}
	
	public boolean isTargetLocationLocked()
	{
		return TARGET_LOCKED;
	}

}
