package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Shows slides one after another in the balloon header, each for the same interval. Slide 0 is the
 * menu title, and later slides replace the header text. Subclasses must override getSlides with a
 * non-empty array.
 */
public class GenericRepetitiveStatement extends GenericStatement
{
	private int ALIVETIME=30;
	private int DELAY_BEFORE_SHOW_TIME=0;
	private int WIDTH=400;
	private boolean TARGET_LOCKED=true;
	
	private int DEFAULT_SLIDE_TIME=4;
	
	/**
	 * Index of the next slide to show. It only grows, so an instance runs through its slides once.
	 */
	private int SLIDES_COUNTER=1; //slide number one is shown as the menu title
	
	Timer thetimer;
	public Timer getTimer()
	{
		return thetimer;
	}
	
	/**
	 * Each call makes a new Timer and replaces the reference. The initial delay equals the
	 * interval, so the first slide keeps the header for a full interval before the first change.
	 */
	private final void startTimer(int slideMillis)
	{
		//launch the repetition timer
		thetimer= new Timer(slideMillis, this);
		thetimer.setCoalesce(true);
		thetimer.setInitialDelay(slideMillis);
		thetimer.start();		
	}
	
	public BalloonMenu createBalloonDialog(JComponent target)
	{
		// Interval in milliseconds is alive seconds * 1000 / slide count. With the default alive
		// time of 4 s per slide, 6 slides give 24000 / 6 = 4000 ms. A zero-length array would
		// divide by zero.
		startTimer( (getAliveTime()*1000)/(getSlides().length) );
		return (super.createBalloonDialog(target));
	}
	
	public String getMenuTitle()
	{
		return getSlides()[0];
	}
	
	
	
	public int getWidth()
	{
		return WIDTH;
	}
	
	public int getAliveTime()
	{
		// Four seconds per slide, so the total always grows with the slide count.
		return getSlides().length * DEFAULT_SLIDE_TIME;
	}
	
	public String[] getSlides()
	{
		return null;
	}

	public int getWaitTime()
	{
		return DELAY_BEFORE_SHOW_TIME;
	}
	
	public boolean isTargetLocationLocked()
	{
		return TARGET_LOCKED;
	}
	
	private void showSlide()
	{
		getBalloon().setNewHeaderText(getSlides()[SLIDES_COUNTER], getWidth());
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		// Notificator events go straight to the superclass. Timer ticks only advance the slides.
		// Any other event advances a slide and restarts the timer. Only that last path passes the
		// final event to the superclass.
		if (wasNotificator(ae.getSource()))
		{
			super.actionPerformed(ae);
		}
		else if (ae.getSource()==getTimer())
		{
			if (SLIDES_COUNTER<getSlides().length)
			{
				// update the title
				showSlide();
				// increment the slide counter
				SLIDES_COUNTER++;				
			}
			else
			{
				//stop the timer
				getTimer().stop();
				// finish off this dialog
				if ( (getTarget() instanceof AgentShape) )
					((AgentShape)getTarget()).unlock();
				
			}
		}
		else //if the dialog callbacks 
		{
			// The restart gives the newly shown slide a full interval before the next tick.
			if (SLIDES_COUNTER<getSlides().length)
			{
				// update the title text
				showSlide();
				// increment the slide counter
				SLIDES_COUNTER++;
				
				//restart the timer for the next slides, 
				//but not for the last slide (then the callback nested below is called)
				getTimer().restart();
			}
			else
			{
				// The timer is stopped before unlocking so no later tick runs after the target is
				// released.
				getTimer().stop();
				if ( (getTarget() instanceof AgentShape) )
				{
					// unlock the target, so we can move away
					((AgentShape)getTarget()).unlock();
				}
				super.actionPerformed(ae); 
			} 
		}
	}
	
}
