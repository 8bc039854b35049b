package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRandomStatement;

/**
* Greets the user with a random line, or says nothing.
*/
public final class StartGreetingsDialog extends GenericRandomStatement 
{
    
    
    //--------------------------------------------------------------------------
    /**
    * Configuration values. Change these to change the default behaviour of this dialog.
    */
    private int ALIVETIME              = 2;
    /**
     * Computed once per instance: 5000 ms plus a random part from getRandomMomentMillis(10).
     */
    private int DELAY_BEFORE_SHOW_TIME = 5000 + Gui2InfoSource.getRandomMomentMillis(10);  
    private int WIDTH                  = 0;
    /**
     * The greeting never locks the target location.
     */
    private boolean TARGET_LOCKED      = false;
    
    //--------------------------------------------------------------------------
    /**
    * Menu title that is displayed above the menu
    */
    public String getMenuTitle() 
    {
    	return getRandomLine( getStatements(), getWeights());
    }
    
    
    /**
     * Nine entries, and the final null means saying nothing. Entries match getWeights by position,
     * so both arrays must keep the same length and order.
     */
    public String[] getStatements()
    {
	   return new String[] 
    	{ 
	       getText_1(), getText_2(), getText_3(), getText_4(), getText_5(), getText_6(), getText_7(), getText_8(), null 
    	};
    }
    
    /**
     * Weights of the statements; the last one belongs to the null statement.
     * @return the weights, one per statement
     */
    public int[]    getWeights() 
    {
    	// The weights add up to 5+2+3+5+5+5+5+5+65 = 100, so each reads as a percentage. The null
    	// entry, no greeting, comes up 65% of the time.
    	return new int[] 
    	{
    		5, 2, 3, 5, 5, 5, 5, 5, 65
    	};
    }
    
    /**
    *  Width of the dialog. 0 means automatically determined width. If you specify a number that 
    * is smaller than the theoretical need, it will be ignored.
    */
    public int getWidth() { return WIDTH; }
    
    /**
    * Amount of time (in seconds) this dialog should stay visible. Use 0 if you don't want to use automatic removal.
    */
    public int getAliveTime() { return ALIVETIME; }

    
    /**
    * Wether the target location should be locked while this menu is visible?
    */
    public boolean isTargetLocationLocked() { return TARGET_LOCKED; }

    /**
    * Amount of time (in milliseconds) we wait before showing this dialog after our bulb is lit 0 if you don't want to wait.
    */
    public int getWaitTime() { return DELAY_BEFORE_SHOW_TIME; }
    
    //--------------------------------------------------------------------------
    /**
    * Individual sentences.
    */
    public String getText_1() { return new StringBuffer().append("Hello ").append( Gui2InfoSource.getUserName() ).append("!").toString(); }
    public String getText_2() { return "*Yawn What time is it?"; }
    public String getText_3() { return "     Hi!     "; }
    public String getText_4() { return "Good to see you!"; }
    public String getText_5() { return "Welcome to Gossip!"; }
    public String getText_6() { return "My friend!"; }
    /**
     * Reads the user name on each call, like getText_1.
     */
    public String getText_7() { return new StringBuffer().append("Hi ").append( Gui2InfoSource.getUserName() ).append("!").toString(); }
    public String getText_8() { return "Nice that you've come back!"; }
   
}
