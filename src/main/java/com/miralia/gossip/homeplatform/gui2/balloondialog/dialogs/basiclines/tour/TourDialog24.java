/*
 * Door reminder requested by each TourDialog15 poll while the door is closed. Closing it sets the
 * tour-stopped token, which stops TourDialog15 from re-arming. Any later showing of this balloon
 * then gives the end-of-tour text.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

public final class TourDialog24 extends GenericStatement
{
	public String getMenuTitle()
	{
		if(getValue(TourInfo.TOKEN_TOUR_STOPPED)==null){
		return "Just click on the door marked 'Internet'!";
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
	
	private int ALIVETIME = 3;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 300;
}
