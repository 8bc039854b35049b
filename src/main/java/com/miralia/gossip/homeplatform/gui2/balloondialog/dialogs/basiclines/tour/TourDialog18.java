/*
 * Question balloon that asks for a backpack subject, stores the answer through the agent's media
 * wallet and then requests TourDialog33.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericQuestion;

import java.awt.event.ActionEvent;

public final class TourDialog18 extends GenericQuestion
{
	private String MENUTITLE = "What subject do you want to give this backpack?";
	/**
	 * Three spaces trim to empty, so submitting the field unchanged stores "no subject".
	 */
	private String TEXTFIELDTEXT = "   ";

	public String getMenuTitle()
	{
		return MENUTITLE;
	}
	
	public String getTextfieldText()
	{
		return TEXTFIELDTEXT;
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
	
	public int getWaitTime()
	{
		return DELAY_BEFORE_SHOW_TIME;
	}  

	public boolean isRelevantDialog() 
	 { 
	 return true;
	 }
	
	public void actionPerformed(ActionEvent e)
	{		
		// Commands other than the closing and hiding events are taken as the typed answer. The
		// answer is HTML-escaped, and one that is blank after trimming becomes "no subject".
		if((e.getActionCommand() != "CLOSING_EVENT") 
			& (e.getActionCommand() != "HIDING_EVENT"))
		{
			String dispstring = BalloonMenu.makeTextHTMLSafe(e.getActionCommand());
			if(dispstring.trim().length() == 0)
				dispstring = "no subject";
			
			Gui2InfoSource.getMediaWallet( (AgentShape) getTarget() )
			.setSubject(dispstring);
			
			super.actionPerformed(e);
			getManager().requestDialogFromClassName("basiclines.tour.TourDialog33");
		}

	}

	private int ALIVETIME = 0;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 220;

	private boolean TARGET_LOCKED = true;
}
