/*
 * Prompts the user to drop a backpack on the agent, then polls every NOTIFICATIONDELAY (3)
 * seconds. Once the agent holds a bookmark container, it moves on to TourDialog17. Otherwise it
 * re-arms itself and asks for TourDialog16 as a reminder on every fourth check, which is about 12
 * seconds in.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

public final class TourDialog12 extends GenericStatement
{
	/**
	 * 
	 * @return MenuTitle Text
	 */
	public String getMenuTitle()
	{
		return "OK, just drag one of the backpacks onto my back.";
	}

	public int getWidth()
	{
		return WIDTH;
	}

	public int getAliveTime()
	{
		return ALIVETIME;
	}

	public void doNotificationTask(ActionEvent invoker)
	{
		timerCounter++;
		// Polling ends here, because nothing is re-armed on this branch.
		if((((AgentShape)this.getTarget()).getCurrentBookmarkContainer() != null) ){
			this.getManager().requestDialogFromClassName("basiclines.tour.TourDialog17");
		}
		else{

			// remind the user every fourth check
			if(timerCounter%4 == 0){
				this.getManager().requestDialogFromClassName("basiclines.tour.TourDialog16");
			}
			// Closing TourDialog16 sets this token, and then the poll is not re-armed.
			if(getValue(TourInfo.TOKEN_TOUR_STOPPED)==null)
				notifyMeAfterSecs(NOTIFICATIONDELAY);	
		}
	}

	public TourDialog12()
	{
		setValue(TourInfo.TOKEN_TOUR_STOPPED,null );
		notifyMeAfterSecs(NOTIFICATIONDELAY);
	}

	private int ALIVETIME = 2;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 300;
	private int NOTIFICATIONDELAY = 3;
	private int timerCounter = 0;
}
