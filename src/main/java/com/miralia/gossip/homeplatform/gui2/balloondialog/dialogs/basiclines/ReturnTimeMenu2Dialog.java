package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.GossipMediator;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

/**
 * Menu offering six return times. Picking one stores it on the target agent, and every event leads
 * on to the leaving dialog.
 */
public final class ReturnTimeMenu2Dialog extends GenericMenu 
{
    
	//--------------------------------------------------------------------------
	/**
	* Object lists
	*/
	private String[] menuTitles = new String[]
	{
	    "When do you want me to return?",  
	    "Tell me when to return from the Internet."
	};
	
	/**
	 * One weight per entry of menuTitles, in the same order. Equal weights give each title the
	 * same chance.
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
    
    private String returnTime = Gui2InfoSource.getTimeAway( (AgentShape) this.getTarget() );
    private String nextDialog = null;
    
    //--------------------------------------------------------------------------
    /**
     * Menu items in this menu
     */
    public String getMenuItem_1() { return capitalizeString( GossipMediator.TIME_STRINGS[ 1 ] );}
    /**
     * Item n shows TIME_STRINGS[n], and actionPerformed stores the same n, so labels and stored
     * values stay aligned. Index 0 is never offered, and TIME_STRINGS needs at least seven
     * entries.
     */
    public String getMenuItem_2() { return capitalizeString( GossipMediator.TIME_STRINGS[ 2 ] );}
    public String getMenuItem_3() { return capitalizeString( GossipMediator.TIME_STRINGS[ 3 ] );}
    public String getMenuItem_4() { return capitalizeString( GossipMediator.TIME_STRINGS[ 4 ] );}
    public String getMenuItem_5() { return capitalizeString( GossipMediator.TIME_STRINGS[ 5 ] );}
    public String getMenuItem_6() { return capitalizeString( GossipMediator.TIME_STRINGS[ 6 ] );}

    /**
     * Capitalize the first letter of a return time string
     * @param aString a string
     * @return same string as on beginning but capitalized
     */
    private String capitalizeString( String aString )
    {
        // aString must be non-null and non-empty, because substring(0,1) throws on an empty
        // string. Example: "abc" gives "A" + "bc" = "Abc"; only the first character changes.
        String first = aString.substring(0,1).toUpperCase();
        return first + aString.substring(1,aString.length());
    }
    
    /**
	* Menu items in this menu. This is the String array that should be returned. It is created by calling
	* all the getMenuItem_Function functions defined above.
	*/
	public String[][] getMenuItems() 
	{
		// Six rows, one per getMenuItem_n, in the same order as the checks in actionPerformed.
		String[][] returnValue =  
	    { 
				{ getMenuItem_1(), null },
				{ getMenuItem_2(), null },
				{ getMenuItem_3(), null },
				{ getMenuItem_4(), null },
				{ getMenuItem_5(), null },
				{ getMenuItem_6(), null }
	    };
		
		return returnValue;	
	}
	
    /**
    * Menu title that is displayed above the menu
    */
    public String getMenuTitle() 
    {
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
        // Set before the event is inspected, so hiding, closing and unmatched commands also lead
        // to AgentLeavingDialog.
        nextDialog = "basiclines.AgentLeavingDialog";
        String actionCommand = anEvent.getActionCommand(); 
    
        //---------------------------------------------------
		// Release the target location when the dialog hides or closes.
	
		if ("HIDING_EVENT".equals(actionCommand))
		{
			// Hiding and closing both release the lock; other events leave it as it is.
			TARGET_LOCKED = false;
			
		} 
		else if ("CLOSING_EVENT".equals(actionCommand))
		{
			TARGET_LOCKED = false;
		}
		
		// A close never stores a time. Any other command is compared with labels recomputed now,
		// so a label must read the same as when the menu was built for the match to hit.
		if (!"CLOSING_EVENT".equals(actionCommand))
	    {
			if (isTheCommand(actionCommand, getMenuItem_1())) 
		    {
				setTimeAway( 1 );
		    } 
		    else if (isTheCommand(actionCommand, getMenuItem_2()))
		    {
		    	setTimeAway( 2 );
		    	
		    } 
		    else if (isTheCommand(actionCommand, getMenuItem_3()))
		    {
		    	setTimeAway( 3 );
		    	
		    } 		    
		    else if (isTheCommand(actionCommand, getMenuItem_4()))
		    {
		    	setTimeAway( 4 );
		    	
		    }		    
		    else if (isTheCommand(actionCommand, getMenuItem_5()))
		    {
		    	setTimeAway( 5 );
		    	
		    }		    
		    else if (isTheCommand(actionCommand, getMenuItem_6()))
		    {
		    	setTimeAway( 6 );
		    }

	    }
		super.actionPerformed( anEvent );
    }
   
    /**
     * Takes an index into TIME_STRINGS, 1 to 6 here, not a label.
     */
    private void setTimeAway( int timeValue )
    {
    	Gui2InfoSource.setTimeAway( (AgentShape) this.getTarget(), timeValue );
    }
    
    /**
     * Get the next dialog this dialog is leading to.
     * @return Fully qualified class name, for instance "basic.StartupDialog" or "mypackage.SubPackage.MyClass"
     */
    public String    getNextDialogName()
    {
    	return nextDialog;
    }    
}
