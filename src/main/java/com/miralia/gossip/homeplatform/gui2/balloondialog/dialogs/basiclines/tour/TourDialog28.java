/*
 * Asks when the agent should come back, showing entries 1 to 6 of GossipMediator.TIME_STRINGS as
 * six menu labels with the first letter in upper case. On a menu-item action the command is
 * matched against each label, and the matching position is stored for the target agent through
 * Gui2InfoSource.setTimeAway. Every event, including a closing one, then releases the target lock
 * and sets the next dialog to TourDialog27 before the superclass handles it. getNextDialogName
 * returns null until actionPerformed has run once.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.GossipMediator;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

public final class TourDialog28 extends GenericMenu{
		private int ALIVETIME = 0; 				private int DELAY_BEFORE_SHOW_TIME = 0;
		private int WIDTH = 250;
		/**
		 * Returned by isTargetLocationLocked; it stays true only until the first event reaches
		 * actionPerformed.
		 */
		private boolean TARGET_LOCKED = true;
		private String returnTime = Gui2InfoSource.getTimeAway( (AgentShape)getTarget());
		
		private String nextDialog = null; 
		public TourDialog28() { super(); }
		
		/** Text for menuitem 1. */
		public String getMenuItem_1() { return capitalizeString(GossipMediator.TIME_STRINGS[1]); }
		public String getMenuItem_2() { return capitalizeString(GossipMediator.TIME_STRINGS[2]); }
		public String getMenuItem_3() { return capitalizeString(GossipMediator.TIME_STRINGS[3]); }
		public String getMenuItem_4() { return capitalizeString(GossipMediator.TIME_STRINGS[4]); }
		public String getMenuItem_5() { return capitalizeString(GossipMediator.TIME_STRINGS[5]); }
		public String getMenuItem_6() { return capitalizeString(GossipMediator.TIME_STRINGS[6]); }
		
		
		/**
		 * Needs a string of at least one character, because substring(0,1) throws on an empty one;
		 * for example "tomorrow" becomes "Tomorrow".
		 */
		private String capitalizeString( String theString ){
				String firstLetter = theString.substring(0,1).toUpperCase();
				return firstLetter + theString.substring(1, theString.length());
		}
		
		public String[][] getMenuItems() { 
				
			// Row order matches the index passed to setTimeAway, so row k is stored as k; each
			// row's second element is null.
			String[][] returnArray = {
						{getMenuItem_1(), null}, 
						{getMenuItem_2(), null},
						{getMenuItem_3(), null},
						{getMenuItem_4(), null},
						{getMenuItem_5(), null},
						{getMenuItem_6(), null}
			};	
			return returnArray; 
		}
		
		public String getMenuTitle(){ return "When would you like me to return?"; }
		public int getWidth() { return WIDTH; }
		public int getAliveTime(){ return ALIVETIME; }
		public int getWaitTime() { return DELAY_BEFORE_SHOW_TIME; }
		public boolean isTargetLocationLocked(){ return TARGET_LOCKED; }
		
		/** This method gets called when the menu is closed definitively, or when a menuitem action is
		* performed.
		*/ 
		public void actionPerformed( ActionEvent e ) { 
			String command = e.getActionCommand();
			
			TARGET_LOCKED = false;
			// A closing event skips the time assignment but still falls through to set
			// TourDialog27 as the next dialog.
			if( !"CLOSING_EVENT".equals(command) ){
					// Labels are rebuilt on each call, so a match needs TIME_STRINGS to give the
					// same text as when the menu was built; a command matching no label stores
					// nothing.
					if( isTheCommand(command, getMenuItem_1())){
						 setTimeAway(1);
					}
					else if( isTheCommand(command, getMenuItem_2())){ 
							setTimeAway(2); 
					}
					else if( isTheCommand(command, getMenuItem_3())){
						 setTimeAway(3);
					}
					else if( isTheCommand(command, getMenuItem_4())){ 
							setTimeAway(4); 
					}
					else if( isTheCommand(command, getMenuItem_5())){
						 setTimeAway(5);
					}
					else if( isTheCommand(command, getMenuItem_6())){ 
							setTimeAway(6); 
					}
			}
			nextDialog = TourInfo.TOURDIALOG_27; 
			super.actionPerformed(e);
			
		}
		
		/**
		 * Passes the 1-based menu position, so choosing the third item stores 3 rather than the
		 * label text.
		 */
		private void setTimeAway( int times ){
				Gui2InfoSource.setTimeAway( (AgentShape)getTarget(), times );	
		}
		
		public String getNextDialogName(){ return nextDialog; }
}
