/*
 * Asks for one keyword and adds it to the topic KeywordList of the target agent's media wallet.
 * Closing and hiding events are ignored. Any other action command is taken as the typed text, made
 * HTML-safe by BalloonMenu.makeTextHTMLSafe, and replaced by the wallet's subject when it is
 * blank. The superclass handles the event only after the keyword is stored, and TourDialog21 is
 * requested next.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericQuestion;

import java.awt.event.ActionEvent;

public final class TourDialog33 extends GenericQuestion {
		private String MENUTITLE = "Gossip needs keywords for the trading of bookmarks. For now, please supply a single keyword that matches the subject." + 
				"After the tour, just click on a backpack to add more keywords.";
		/**
		 * Initial content of the text field; a submission left as these two spaces trims to length
		 * 0, so the subject fallback applies.
		 */
		private String TEXTFIELDTEXT = "  "; 
		private int ALIVETIME = 0;				private int DELAY_BEFORE_SHOW_TIME = 0;
		private int WIDTH = 220; 
		private boolean TARGET_LOCKED = true;
		
		public String getMenuTitle(){ return MENUTITLE; }
		public String getTextfieldText(){ return TEXTFIELDTEXT; }
		public int getWidth() { return WIDTH; }
		public int getAliveTime(){ return ALIVETIME; }
		public boolean isTargetLocationLocked(){ return TARGET_LOCKED; }
		
		public int getWaitTime(){ return DELAY_BEFORE_SHOW_TIME; } 
		public boolean isRelevantDialog(){ 
				return true; 
		} 
		public void actionPerformed( ActionEvent e ) {
				boolean closingEvent = (e.getActionCommand() == "CLOSING_EVENT"); 
				boolean hidingEvent = (e.getActionCommand() == "HIDING_EVENT");
				
				if( !closingEvent & !hidingEvent ){
					String text = BalloonMenu.makeTextHTMLSafe( e.getActionCommand() );
					/* Fall back to the backpack's subject when nothing was entered */
					if( text.trim().length() == 0 ){ text = Gui2InfoSource.getMediaWallet( (AgentShape)getTarget()).getSubject(); }
					// The topic is cast to KeywordList, so whatever the wallet holds as its topic
					// must be that type or null.
					KeywordList topic = (KeywordList)Gui2InfoSource.getMediaWallet( (AgentShape)getTarget()).getTopic();
					
					// A missing topic is created and set on the wallet before use, so the keyword
					// lands in the list the wallet keeps.
					if( topic == null ){ 
							topic = new KeywordList();
							Gui2InfoSource.getMediaWallet( (AgentShape)getTarget()).setTopic( topic );
					}
					topic.addKeyword( text );
					// The keyword is added first, then the superclass handles the event, then the
					// next dialog is requested.
					super.actionPerformed(e);
					getManager().requestDialogFromClassName( TourInfo.TOURDIALOG_21 );
			}
		}
}
