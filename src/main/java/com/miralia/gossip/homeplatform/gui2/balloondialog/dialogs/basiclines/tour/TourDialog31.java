/*
 * Tells the user to drag the agent onto the opened internet doorway when ready, shown for an alive
 * time of 6. getNextDialogName always returns null, so no further dialog follows this one.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

public final class TourDialog31 extends GenericStatement{
		private int ALIVETIME = 6; 
		private int DELAY_BEFORE_SHOW_TIME = 0;
		private int WIDTH = 300; 
		
		private String theReturnTime = Gui2InfoSource.getTimeAway( (AgentShape)getTarget() );
		
		public TourDialog31() { super(); }
	
		public String getMenuTitle(){ return "OK, as soon as you're ready, just drag me onto the opened internet doorway."; }
		
		public int getWidth() { return WIDTH; }
		public int getAliveTime(){ return ALIVETIME; }
		public String getNextDialogName(){ return null; }
}
