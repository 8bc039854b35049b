/*
 * Greets the user with two repeating slides after a wait of 3000, and blocks all menus as soon as
 * the dialog is judged relevant. When the hiding event arrives, menus are unblocked and the tour
 * starts with TourDialog01. Closing events are dropped, and every other event goes to the
 * superclass.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.Dialog;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement;

import java.awt.event.ActionEvent;

public final class TourIntroDialog extends GenericRepetitiveStatement {
		private int DELAY_BEFORE_SHOW_TIME = 3000;
		private int WIDTH = 100;
		private boolean TARGET_LOCKED = true;
		final String[] theslides = { "Hello!", "Welcome To Gossip!" };
		
		private String nextDialog = null;
		
		
		public TourIntroDialog() { super(); }
		
		public boolean isTargetLocationLocked(){ return TARGET_LOCKED; }
		
		public String[] getSlides(){ return theslides; } 
		/**
		 * The title is the first slide, "Hello!".
		 */
		public String getMenuTitle(){ return theslides[0]; }
		public int getWidth() { return WIDTH; }
		/**
		 * Allows three units per slide, so the two slides give an alive time of 6.
		 */
		public int getAliveTime(){ return getSlides().length * 3; } 
		public int getWaitTime(){ return DELAY_BEFORE_SHOW_TIME; } 
		public boolean isRelevantDialog(){ 
				// Blocking is a side effect of this relevance check, and only the hiding event in
				// actionPerformed lifts it.
				Dialog.setAllMenusBlocked( true );
				return true; 
		} 
		/* Unblocks the menus and starts the tour once the intro has been hidden */
		public void actionPerformed( ActionEvent e ) {
				if( "HIDING_EVENT".equals(e.getActionCommand()) ){
						// Menus are unblocked before TourDialog01 is requested, so the first tour
						// dialog opens with menus usable.
						Dialog.setAllMenusBlocked( false );
						getManager().requestDialogFromClassName( TourInfo.TOURDIALOG_01 );
				}
				else if( !"CLOSING_EVENT".equals(e.getActionCommand()) ){
						super.actionPerformed(e);
				}
		}
}
