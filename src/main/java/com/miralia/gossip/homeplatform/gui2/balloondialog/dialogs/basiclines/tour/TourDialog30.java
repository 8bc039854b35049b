package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

/** 
 * Purpose: to get permission to start the Gossip roaming the net.
 * Restrictions: None.
 * Return value: If yes, TourDialog32. If no, TourDialog31.
 */
public final class TourDialog30 extends GenericMenu { 
		private int ALIVETIME = 0; 				private int DELAY_BEFORE_SHOW_TIME = 0;
		private int WIDTH = 200;
		private boolean TARGET_LOCKED = true;	String returnTime;
		
		
		private String nextDialog = null; 
		public TourDialog30() { super(); }
		
		public String getMenuItem_1() { return "No, I'm not quite ready."; } 
		public String getMenuItem_2() { return "Yes, go for it!"; }
		
		public String[][] getMenuItems() { 
			String[][] returnArray = {
					{getMenuItem_1(), null}, 
					{getMenuItem_2(), null} };	
			return returnArray; }
					
		public String getMenuTitle(){ return "So, are you ready to send me out on my first mission?"; }
		
		public int getWidth() { return WIDTH; }
		public int getAliveTime(){ return ALIVETIME; }
		public int getWaitTime() { return DELAY_BEFORE_SHOW_TIME; }
		public boolean isTargetLocationLocked(){ return TARGET_LOCKED; }
		
		/** This method gets called when the menu is closed definitively, or when a menuitem action is
		* performed.
		*/ 
		public void actionPerformed( ActionEvent e ) { 
			String command = e.getActionCommand();
			
			// Released on every event, closing included.
			TARGET_LOCKED = false;
			// On a closing event nothing is requested, so neither TourDialog31 nor TourDialog32
			// follows.
			if( !"CLOSING_EVENT".equals(command) ){
					// Each answer requests its follow-up dialog directly, and a chosen answer
					// never reaches the superclass.
					if( isTheCommand(command, getMenuItem_1())){
						 getManager().requestDialogFromClassName( TourInfo.TOURDIALOG_31 );
					}
					else if( isTheCommand(command, getMenuItem_2())){ 
							getManager().requestDialogFromClassName( TourInfo.TOURDIALOG_32 );
					}
					else if( !"CLOSING_EVENT".equals(e.getActionCommand()) ){
							super.actionPerformed(e);
					}
			}
			
		}	
}
