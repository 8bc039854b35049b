/*
 * Asks the user to open the internet door, then polls every NOTIFICATIONDELAY (8) seconds. When
 * the door is open, it requests TourDialog25 if the agent holds a bookmark container and
 * TourDialog26 if not, and polling ends. While the door stays closed, each poll requests the
 * TourDialog24 reminder and re-arms until the tour-stopped token is set.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

public final class TourDialog15 extends GenericStatement
{
	public String getMenuTitle()
	{
		return (new StringBuffer("This door up here is my way to the internet. Make sure your computer is online, ")
			.append("then click on the green triangle beside the door to open it.")
			).toString();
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

	public void doNotificationTask(ActionEvent invoker)
	{
		if(!Gui2InfoSource.getDoorClosed()){
			if ((((AgentShape)this.getTarget()).getCurrentBookmarkContainer() != null)) {
				getManager().requestDialogFromClassName("basiclines.tour.TourDialog25");
			} else {
				getManager().requestDialogFromClassName("basiclines.tour.TourDialog26");
			}
			
		}
		else{
			this.getManager().requestDialogFromClassName("basiclines.tour.TourDialog24");
			if(getValue(TourInfo.TOKEN_TOUR_STOPPED)==null)
				notifyMeAfterSecs(NOTIFICATIONDELAY);
		}
	}

	
	public void actionPerformed(ActionEvent e)
	{
		// A close releases the target-location lock and re-arms the poll, so door checks keep
		// running after this balloon is gone.
		if("CLOSING_EVENT".equals(e.getActionCommand())){
			notifyMeAfterSecs(NOTIFICATIONDELAY);
			this.TARGET_LOCKED = false;
		}
		super.actionPerformed(e);
	}
	private static int NOTIFICATIONDELAY = 8;
	
	public TourDialog15()
	{
		setValue(TourInfo.TOKEN_TOUR_STOPPED,null );
		notifyMeAfterSecs(NOTIFICATIONDELAY);
	}
	
	private int ALIVETIME = 10;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 300;

	private boolean TARGET_LOCKED = true;
}
