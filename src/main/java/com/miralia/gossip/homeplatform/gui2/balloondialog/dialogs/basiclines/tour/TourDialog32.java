/*
 * Says goodbye for an alive time of 3 and asks in its constructor to be notified after four
 * seconds. doNotificationTask then has the target agent's action performer walk to the exit and
 * leave.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

public final class TourDialog32 extends GenericStatement{
		private int ALIVETIME = 3; 
		private int DELAY_BEFORE_SHOW_TIME = 0;
		private int WIDTH = 180; 
		
		public TourDialog32() { 
				super(); 
				// The notification request is made here in the constructor, so the departure comes
				// from doNotificationTask and not from any next dialog.
				notifyMeAfterSecs(4);
		}
	
		public String getMenuTitle(){ return "OK, see you later!"; }
		
		public int getWidth() { return WIDTH; }
		public int getAliveTime(){ return ALIVETIME; }
		/**
		 * Null ends the dialog chain here.
		 */
		public String getNextDialogName(){ return null; }
		
		/* Sends the agent out through the exit once the notification fires */
		public void doNotificationTask( ActionEvent e ){
				((AgentShape)getTarget()).getActionPerformer().goToExitAndLeave( true );
		}
}
