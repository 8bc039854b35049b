/*
 * Reminder requested by TourDialog12's poll. Closing it sets the tour-stopped token to "SET", and
 * the polling dialogs check that token before re-arming. getMenuTitle reads the same token, so if
 * it is already set the text becomes the end-of-tour line instead.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

public final class TourDialog16 extends GenericStatement
{
	public String getMenuTitle()
	{
		if(getValue(TourInfo.TOKEN_TOUR_STOPPED)==null){
			return (new StringBuffer("The backpacks are those colored discs located at the bottom right of the Gossip window. ")
			.append("Just drag one of them onto me.")
			).toString();
		}else{
			return "Never mind then. I'll end the tour here.";
		}
	}

	public int getWidth()
	{
		return WIDTH;
	}

	public int getAliveTime()
	{
		return ALIVETIME;
	}
	
	
	public void actionPerformed(ActionEvent e)
	{
		if("CLOSING_EVENT".equals(e.getActionCommand())){
		setValue(TourInfo.TOKEN_TOUR_STOPPED,"SET" );
		
		}
		super.actionPerformed(e);
	}
	
	
	private int ALIVETIME = 4;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 300;
}
