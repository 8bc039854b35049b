/*
 * Supplies the settings of a plain balloon: a fixed greeting title that a constructor argument can
 * replace, no menu items, text field or follow-up dialogs, an alive time of 2 and an unlocked
 * target. The two-argument constructor builds the balloon at once and keeps it in lastMenu. The
 * no-argument constructor does nothing, so the caller must create the balloon.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs;

import com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/***************************************************
*                                                  *
*   HelloDialog: my first ballooon dialog          *
*   in its raw form             				   *
*                                                  *
***************************************************/

public class HelloDialog extends Dialog
{
	
//fields
	
	private String [][] MENUITEMS= null;
	
	private String MENUTITLE = "Howdy ! How are you ?  ";
	
	private String TEXTFIELDTEXT = null; 

	private int ALIVETIME = 2;
	
	private int DELAY_BEFORE_SHOW_TIME=0;
	
	private int WIDTH = 0;
	
	private boolean TARGET_LOCKED=false;
	
	private BalloonMenu lastMenu;
	
//methods
	public String[][] getMenuItems()
	{
		return MENUITEMS;
	}
	
	private String dynamictext;
	public String getMenuTitle()
	{
		// A null dynamictext falls back to MENUTITLE. That happens after the no-argument
		// constructor or when a null text is passed.
		if (dynamictext != null)
		{
			return dynamictext;
		}
		return MENUTITLE;
	}
	
	public String getTextfieldText()
	{
		return TEXTFIELDTEXT;
	}
	
	public int getWidth()
	{
		return WIDTH;
	}
	
	public int getAliveTime()
	{
		return ALIVETIME;
	}
	
	public String [] getAutoFollowUpDialogNames()
	{
		return null;
	}
	
	
	public int [] getAutoFollowUpLikelyhoods()
	{
		return null;
	}
	
	public boolean isTargetLocationLocked()
	{
		return TARGET_LOCKED;
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		super.actionPerformed(ae);
	}
	
	public HelloDialog(JComponent target, String text)
	{
		// This is set before createBalloonDialog runs, so any getMenuTitle call made while the
		// balloon is built already returns the custom text.
		this.dynamictext = text;
		lastMenu = createBalloonDialog(target);
	} 

	public HelloDialog()
	{
		
	}
}
