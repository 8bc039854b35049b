package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

/**
 * Purpose: A confirmation that a time limit has been set for the return of the displayed Gossip.
 * Return value: after an action, the classname of TourDialog30; before that, null.
 */
public final class TourDialog27 extends GenericStatement {
		private int ALIVETIME = 10; 			private int DELAY_BEFORE_SHOW_TIME = 0;
		private int WIDTH = 300; 
		/**
		 * Read once when the dialog is built, so a later change to the time away does not alter
		 * this instance's title.
		 */
		private String theReturnTime = Gui2InfoSource.getTimeAway( (AgentShape)getTarget() );
		private String nextDialog = null;
		public String getMenuTitle(){ return "OK. I'll be ready to return " + theReturnTime + "! " +
						"You can close your internet connection in the meantime, or browse around the internet yourself, or even shut down your computer."; }
		
		public int getWidth() { return WIDTH; }
		public int getAliveTime(){ return ALIVETIME; }
		/**
		 * Set before the superclass handles the event, so getNextDialogName already returns
		 * TourDialog30 during that call.
		 */
		public void actionPerformed(ActionEvent e) { 
			nextDialog = TourInfo.TOURDIALOG_30;
			super.actionPerformed( e );
		}
		public String getNextDialogName(){ return nextDialog; }
}
