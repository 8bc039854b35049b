/*
 * On construction, optionally plays a sound and walks the target agent to a random point in the
 * lower half of the Playground wander area. When goToTargetAndWait fires MenuAction, the dialog
 * manager is asked for a follow-up, chosen by whether the agent has new media. The title is a
 * weighted random pick among eight fixed greetings and a null entry, shown after a wait of 5000.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.Playground;
import com.miralia.gossip.homeplatform.gui2.SoundPlayer;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRandomStatement;
import com.miralia.util.Random;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class BackHomeDialog extends GenericRandomStatement
{	
	private int ALIVETIME=3;

	private int DELAY_BEFORE_SHOW_TIME=5000;

	private int WIDTH = 220;
	
	private boolean TARGET_LOCKED=false;

	
	private String text1 = "Hello, I'm back.";
	
	private String text2 = "Here I am again.";
	
	private String text3 = "Back from the Internet";
	
	private String text4 = "There's no place like home!";

	private String text5 = "Hey, I'm back!";
	
	private String text6 = "Home sweet home!";
	
	private String text7 = "Being online was fun.";
	
	private String text8 = "I told you I'd be back!";

	
	public int getWaitTime()
	{
		return DELAY_BEFORE_SHOW_TIME;
	}
	
	public String getMenuTitle()
	{
		return getRandomLine(getStatements(), getWeights());
	}


	
	public String [] getStatements()
	{
		return new String[]{getText_1(), getText_2(), getText_3(), getText_4(), getText_5(), getText_6(), getText_7(), getText_8(), null};
	}

	public int [] getWeights()
	{
		// The eight greetings weigh 10 each and the trailing null weighs 20, totalling 100.
		return new int[]{10,10,10,10,10,10,10,10,20};
	}
	
	public int getWidth()
	{
		return WIDTH; 
	}
	
	public int getAliveTime()
	{
		return ALIVETIME; 
	}
	
	
	/**
	 * This runs only when MenuAction fires, so hasNewMedia reflects the agent's state at that
	 * moment rather than at construction.
	 */
	private String getTheNextDialogName()
	{
		if ( Gui2InfoSource.hasNewMedia((AgentShape)getTarget()) )
		{
			return "basiclines.AgentHasNewStuffDialog";
		}
		else 
		{
			return "basiclines.AgentHasNothingNewDialog";
		}
	}

	public boolean isTargetLocationLocked()
	{
		return TARGET_LOCKED; 
	}
	
	
	public String getText_1()
	{
		return text1;
	}
	public String getText_2()
	{
		return text2;
	}
	public String getText_3()
	{
		return text3;
	}
	public String getText_4()
	{
		return text4;
	}
	
//alternatives...
	public String getText_5()
	{
		return text5;
	}
	public String getText_6()
	{
		return text6;
	}
	public String getText_7()
	{
		return text7;
	}
	public String getText_8()
	{
		return text8;
	}
	
	/**
	 * getTarget() must already return an AgentShape here, since the constructor casts it to reach
	 * the action performer.
	 */
	public BackHomeDialog()
	{
		//schud wat muziek
		if ( Gui2InfoSource.getModel().useSounds() )SoundPlayer.playSoundOnce("ding.wav"); // here's a nice sound
		
//ga terug naar je startplaats 
		
		int targetX = Playground.WANDER_AREA.x + Random.Integer(Playground.WANDER_AREA.width);
		// x spans the full area width from its left edge, while y starts at the vertical middle.
		// For example, with an area at y=100 and height 200, y is 200 plus Random.Integer(100).
		int targetY = Playground.WANDER_AREA.y + Playground.WANDER_AREA.height/2 + Random.Integer(Playground.WANDER_AREA.height/2);
		AgentShape.ActionPerformer actionPerformer = ((AgentShape)getTarget()).getActionPerformer();

		final class MenuAction implements ActionListener
		{
			public void actionPerformed(ActionEvent ae)
			{
				((AgentShape)getTarget()).getDialogManager().requestDialogFromClassName(getTheNextDialogName());
			}
		}
		actionPerformer.goToTargetAndWait(targetX, targetY, false, new MenuAction());
	}
}
