package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

/**
* Asks the user for time to return.
*/
public final class ReturnTimeMenuDialog extends GenericMenu 
{
	//--------------------------------------------------------------------------
	/**
	* Object lists
	*/
	private String[] menuTitles = new String[]
	{
	    new StringBuffer()
	    .append("I'll be back ")
	    .append( Gui2InfoSource.getTimeAway( (AgentShape) this.getTarget()) )
	    .append("...")
	    .toString()
	    ,
	    new StringBuffer()
	   	.append("See you in ")
	    .append( Gui2InfoSource.getTimeAway( (AgentShape) this.getTarget()) )
	    .append("...")
	    .toString(),
	    
	};
	
	/**
	 * One weight per title, in the same order, so both titles are equally likely. The titles are
	 * built once per instance and show the away time read at construction.
	 */
	private int[]      menuTitleWeights =
	{
	    50,
	    50,
	};
	//--------------------------------------------------------------------------
	/**
	* Configuration values. Change these to change the default behaviour of this dialog.
	*/
    private int ALIVETIME = 0;
    private int DELAY_BEFORE_SHOW_TIME = 0;  
    private int WIDTH = 250;
    private boolean TARGET_LOCKED = true;
    
    /**
     * Field initializers run before the constructor body, which reads the same value again and
     * overwrites this one.
     */
    private String returnTime = Gui2InfoSource.getTimeAway( (AgentShape) this.getTarget() );
    private String nextDialog = null;
    
    //--------------------------------------------------------------------------
    /**
     * Menu items in this menu
     */
    public String getMenuItem_1() { return "See you later!";}
    public String getMenuItem_2() { return "Wait! That's the wrong time.";}
    public String getMenuItem_3() { return "Oops, please don't leave!";}

    /**
	* Menu items in this menu. This is the String array that should be returned. It is created by calling
	* all the getMenuItem_Function functions defined above.
	*/
	public String[][] getMenuItems() 
	{
		String[][] returnValue =  
	    { 
				{ getMenuItem_1(), null },
				{ getMenuItem_2(), null },
				{ getMenuItem_3(), null }
	    };
		
		return returnValue;	
	}
	
    /**
    * Menu title that is displayed above the menu
    */
    public String getMenuTitle() 
    {
    	// if the agent returns in less than 15 minutes, go straight to the leaving dialog
    	if ( Gui2InfoSource.isGetAwayTimeBelow15Minutes( (AgentShape) this.getTarget() ) )
	    {
    		( ( AgentShape)this.getTarget() ).getDialogManager().requestDialogFromClassName("basiclines.AgentLeavingDialog");
	    	// When the away time is under 15 minutes, the leaving dialog is requested and a null
	    	// title is returned instead of a random line.
	    	return null;
	    }
    	
    	return getRandomLine(menuTitles, menuTitleWeights);

   		}
    
    /**
	* Width of the dialog. 0 means automatically determined width. If you specify a number that 
	* is smaller than the theoretical need, it will be ignored.
	*/
    public int getWidth() { return WIDTH; }
    
    /**
    * Amount of time (in seconds) this dialog will stay visible. Use 0 if you don't want to use automatic removal.
    */
    public int getAliveTime() { return ALIVETIME; }
    
    /**
    * Amount of time (in milliseconds) we wait before showing this dialog after our bulb is lit 0 if you don't want to wait.
    */
    public int getWaitTime() { return DELAY_BEFORE_SHOW_TIME; }
    
    /**
    * Wether the target location should be locked while this menu is visible?
    */
    public boolean isTargetLocationLocked() { return TARGET_LOCKED; }
    
    public void actionPerformed( ActionEvent anEvent )
    {
        String actionCommand = anEvent.getActionCommand(); 
    
		// Released on every event, not only on hide or close.
		TARGET_LOCKED = false;
		// Item 1 leads to AgentLeavingDialog, and item 2 to ReturnTimeMenu2Dialog to pick another
		// time. Item 3, unmatched commands and a close leave nextDialog null.
		if (!"CLOSING_EVENT".equals(actionCommand))
		{
			if (isTheCommand(actionCommand, getMenuItem_1()))
			{
			    nextDialog = "basiclines.AgentLeavingDialog";
			
			}
			else if (isTheCommand(actionCommand, getMenuItem_2()))
			{
			    nextDialog = "basiclines.ReturnTimeMenu2Dialog";
			
			}
			else if (isTheCommand(actionCommand, getMenuItem_3()))
			{
				// user does not want the agent to leave
			}
		}

		super.actionPerformed( anEvent );
    }

    /**
     * Get the next dialog this dialog is leading to.
     * @return Fully qualified class name, for instance "basic.StartupDialog" or "mypackage.SubPackage.MyClass"
     */
    public String    getNextDialogName()
    {
    	return nextDialog;
    }    

    /**
     * Runs after all field initializers, so returnTime holds the value read here.
     */
    public ReturnTimeMenuDialog()
    {
    	returnTime = Gui2InfoSource.getTimeAway( (AgentShape) this.getTarget() );
    }
}
