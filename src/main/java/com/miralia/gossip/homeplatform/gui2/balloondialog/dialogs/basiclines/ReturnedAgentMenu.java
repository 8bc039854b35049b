package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

/**
 * Asks whether the user wants to hear about the journey. Only the first answer leads on to
 * ReturnSuccessStory.
 */
public final class ReturnedAgentMenu extends GenericMenu 
{
    /**
     * Five equal weights, one per entry of menuTitles, in the same order, so each title has a 20%
     * chance.
     */
    private static int[] menuTitleWeights = { 20, 20, 20, 20, 20 };

    private String[] MENUDATA;
    private String TEXTFIELTEXT = null;
    private int ALIVETIME = 0;
    private int DELAY_BEFORE_SHOW_TIME = 2000;  
    private int WIDTH = 250;
    private String[] FOLLOWUPDIALOGS = null;
    private int[]    FOLLOWLIKELIHOODS = null;
    private boolean TARGET_LOCKED = true;
    
	
	private String getAnswerOneNo() 
	{
		return new StringBuffer()
	    .append("No, thanks ")
	    .append( Gui2InfoSource.getAgentName( ( AgentShape) getTarget() ) )
	    .append("!")
	    .toString();
	}

	// Menu items in this menu
    public String getMenuItem_1() { return answers[answerItemsSelected][0];}
    /**
     * Both items read the answer row picked in the constructor, so the labels stay fixed for the
     * life of the dialog.
     */
    public String getMenuItem_2() { return answers[answerItemsSelected][1];}
    
    // Menu items in this menu. This is the String array that should be returned. It is created by calling
    // all the getMenuItem_Function functions defined above.
    public String[][] getMenuItems() 
    {
    	String[][] returnValue =  
	    { 
    		{ getMenuItem_1(), null },
    		{ getMenuItem_2(), null }
	    };
    	
		return returnValue;	
	}
    
    // Menu title that is displayed above the menu
    public String getMenuTitle() 
    {
    	return getRandomLine(menuTitles, menuTitleWeights);
    }
    
    // Width of the dialog. 0 means automatically determined width. If you specify a number that 
    //is smaller than the theoretical need, it will be ignored.
    public int getWidth() { return WIDTH; }
    
    //Amount of time (in seconds) this dialog should stay visible. Use 0 if you don't want to use automatic removal.
    public int getAliveTime() { return ALIVETIME; }
    
    //Amount of time (in milliseconds) we wait before showing this dialog after our bulb is lit 0 if you don't want to wait.
    public int getWaitTime() { return DELAY_BEFORE_SHOW_TIME; }
    
    
    /**
    * The names of dialogs that should be fetched automatically after this dialog is closed by the user.
    */
    public String[] getAutoFollowUpDialogNames() { return FOLLOWUPDIALOGS; }
    
    /**
    * The likelihoods of the follow-up dialogs, one entry per dialog name.
    */
    public int[]    getAutoFollowUpLikelyhoods() { return FOLLOWLIKELIHOODS; }
    
    
    /**
    * Wether the target location should be locked while this menu is visible?
    */
    public boolean isTargetLocationLocked() { return TARGET_LOCKED; }
    
    public void actionPerformed( ActionEvent anEvent )
    {
		String actionCommand = anEvent.getActionCommand(); 
		
		//------------------------------------------------------------------
		// Release the target location when the dialog hides
		if( "HIDING_EVENT".equals( actionCommand ) )
		{
		   // Only hiding releases the lock; a close by itself leaves it set.
		   TARGET_LOCKED = false;  
		} 
		
	    // The second answer, a close and unmatched commands leave the_next_dialog null.
	    if (!"CLOSING_EVENT".equals(actionCommand))
		{
	    	if (isTheCommand(actionCommand, getMenuItem_1()))
			{
				the_next_dialog = "basiclines.ReturnSuccessStory";
			}
			else if (isTheCommand(actionCommand, getMenuItem_2()))
			{
			}
		}
		super.actionPerformed( anEvent );
    }

    private String the_next_dialog;
    
    /**
     * Get the next dialog this dialog is leading to.
     * @return Fully qualified class name, for instance "basic.StartupDialog" or "mypackage.SubPackage.MyClass"
     */
    public String    getNextDialogName()
    {
    	return the_next_dialog;
    }    
    
    /**
     * Each row is a yes/no pair: column 0 is item 1 and column 1 is item 2. Row 0 uses the agent
     * name read at construction.
     */
    private String[][] answers = new String[] [] 
	{
    	{ "Please do!", getAnswerOneNo()},
		{ "Yes, I'm curious...", "No, not interested..." },
		{ "Yes, tell me!", "No, please don't tell me." },
 		{ "Yes I'd like to hear more...", "No, I'm not interested..." }
	};    
    
    /**
     * One chance per row of answers, in the same order, so each row has a 25% chance. A new row
     * needs a matching entry here.
     */
    private int[]      answerChances = { 25, 25, 25, 25 };
    private int        answerItemsSelected;
    
	private String[]      menuTitles = new String[] { "Shall I tell you about the journey?", 
														"Do you wanna know what happened to me?", 
														"I had a great day. Let me tell you about it.",
														"Cyberspace is great. Wanna know what happened to me today?",
														"Whoawww... Do you want to know what I did?"};
	    
    public ReturnedAgentMenu()
    {
    	// Field initializers such as answers have already run, so the selection can index them.
    	answerItemsSelected = getRandomSelection(answerChances);
    	the_next_dialog = null;
    }
}
