/*
 * Runs one of three slide shows through GenericRepetitiveStatement: slide 0 is the title, and the
 * base timer shows each later slide in turn. The base alive time is four seconds per slide, so the
 * timer period stays at 4000 ms. For example, slides_1 has six slides, giving 24 s and 24000/6 =
 * 4000 ms.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement;

public final class AboutOnlineDialog extends GenericRepetitiveStatement
{	
	private int DELAY_BEFORE_SHOW_TIME=0;
	
	private int WIDTH=250;
	
	private boolean TARGET_LOCKED=true;
	
	/**
	 * Chosen once when the instance is built, with weights 33, 34 and 33, so every getSlides call
	 * returns the same array.
	 */
	private int slideshowchoice = getRandomSelection(new int []{33,34,33});
		
	String [] slides_1= { 	"Going online is lots of fun..", 
							"Speeding around in zero gravity...",
							"Completely surrounded by nothing but information...",
							"so many things to find...",
							"so many things to do...",
							"so many other agents to meet!"};
	String [] slides_2= { 	"When I go online I leave the Playground on your computer...", 
							"I then travel to a Gossip server called a Meeting Point...",
							"where I meet other agents and ask them where to find..",
							"the information you need!" };

	String [] slides_3= { 	"Agents like me go online and meet...", 
							"We chat and share information...",
							"sometimes I give information to other agents...",
							"in exchange for the information I was looking for...",
							"We don't head back home untill we're satisfied...",
							"or until our time is up!" };

	public String [] getSlides()
	{
		if (slideshowchoice == 0)
		{
			return slides_1;
		}
		else if (slideshowchoice == 1)
		{
			return slides_2;
		}
		else
		{
			return  slides_3;
		}
	}
	
	public String getMenuTitle()
	{
		return getSlides()[0];
	}
			
	/**
	 * Overrides the base width of 400; showSlide calls getWidth, so later slides also use 250.
	 */
	public int getWidth()
	{
		return WIDTH; 
	}
	
	public int getWaitTime()
	{
		return DELAY_BEFORE_SHOW_TIME; 
	}
	
	
	public boolean isTargetLocationLocked()
	{
		return TARGET_LOCKED; 
	}
	
	
}
