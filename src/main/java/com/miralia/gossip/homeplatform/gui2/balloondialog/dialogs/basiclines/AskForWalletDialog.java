package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

public final class AskForWalletDialog extends GenericStatement
{	
	private String MENUTITLE="Please give me a backpack";
	private int ALIVETIME = 4;
	/**
	 * Wait before the balloon is shown.
	 */
	private int DELAY_BEFORE_SHOW_TIME=1500;
	private int WIDTH=0;
	private boolean TARGET_LOCKED=false;
	
	public String getMenuTitle()
	{
		return MENUTITLE; 
	}
	
	public int getWaitTime()
	{
		return DELAY_BEFORE_SHOW_TIME;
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
	
	/**
	 * returns false if the dialog should be suppressed, 
	 * for instance if it is a conversation if which the agent should ask for wallet only once.
	 */
	public boolean isRelevantDialog()
	{
		// A missing value makes "SET".equals false, so the dialog counts as relevant until the
		// value stored under its name is "SET".
		return (!"SET".equals(getValue(getName())));
	}
	
	/**
	 * The inherited event handling is never reached from this dialog.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		// intentionally does nothing
	}

}
