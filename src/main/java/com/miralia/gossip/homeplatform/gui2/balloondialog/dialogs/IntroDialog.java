/*
 * Configures a GenericMenu with a fixed greeting title, zero width and alive time, a wait time of
 * 50, a locked target and no automatic follow-up dialogs. Event handling passes straight to
 * GenericMenu.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs;

import java.awt.event.ActionEvent;

final class IntroDialog extends GenericMenu
{	
//fields
	private String [] MENUDATA;
	
	private String MENUTITLE = "Hi ! What can i do for you ?";
	
	private String TEXTFIELTEXT=null;
	
	private int ALIVETIME = 0;
	
	private int DELAY_BEFORE_SHOW_TIME=50;
	
	private int WIDTH=0;
	
	/**
	 * Both follow-up getters return null here, so this dialog names no automatic successor of its
	 * own.
	 */
	private String [] FOLLOWUPDIALOGS=null;
	
	private int [] FOLLOWLIKELIHOODS=null;

	private boolean TARGET_LOCKED=true;
	
//methods
	public String getMenuTitle()
	{
		return MENUTITLE;
	}
	
	public int getWidth()
	{
		return WIDTH; // 0
	}
	
	
	public int getAliveTime()
	{
		return ALIVETIME; // 0
	}
	
	public int getWaitTime()
	{
		return DELAY_BEFORE_SHOW_TIME; // 50
	}
	
	 
	public String [] getAutoFollowUpDialogNames()
	{
		return FOLLOWUPDIALOGS;
	}
	
	
	public int [] getAutoFollowUpLikelyhoods()
	{
		return FOLLOWLIKELIHOODS;
	}
	
	
	public boolean isTargetLocationLocked()
	{
		return TARGET_LOCKED; //true
	}
	
	
	public void actionPerformed(ActionEvent ae)
	{
		super.actionPerformed(ae);
	}
	
}
