/*
 * Confirms the new backpack by naming the target's wallet subject in the title, shown after a wait
 * of 2000 with width 200 and alive time 3.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

public final class ConfirmNameChangeDialog extends GenericStatement
{
	private int ALIVETIME=3;
	private int DELAY_BEFORE_SHOW_TIME=2000;
	private int WIDTH=200;
	private boolean TARGET_LOCKED=true;
	
	public String getMenuTitle()
	{
		return "We can now use this backpack to collect information about "+ (Gui2InfoSource.getMyWalletSubject((AgentShape)getTarget()))+ " !"; 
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
	
	public void actionPerformed(ActionEvent ae)
	{
		// Clears the lock before the superclass handles the event, so any isTargetLocationLocked
		// query from then on returns false. Nothing sets it back to true for this instance.
		TARGET_LOCKED=false;
		super.actionPerformed(ae);
	}

}
