package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

/**
 * Asks whether the user wants to use this agent or one of the other agents.
 *
 */
public final class SelectAgentDialog extends GenericMenu 
{
    private String []MENUDATA;   					   // NULL --> we do not provide any info tuples
    private String [][]MENUITEMS;   				   // The menu items we provide
    
    private String MENUTITLE;   					   // The title for the whole menu

    private String TEXTFIELTEXT;                // The initial text for the URL we give the user
	
    private int    ALIVETIME;                   // The lifetime of this dialog. No lifetime
    
    private int    DELAY_BEFORE_SHOW_TIME;      // Delay (in millisecs) before we're shown
    
    private int    WIDTH;   							   // Width of our menu
    
    private boolean TARGET_LOCKED;             // When visible, is the target location locked?
    
    private String nextDialog;
    
//------------------------------------------------------------------------    
    // Get the menu items
    
    // The user picks this agent.
    public String getMenuItem_1() { return "I want to use you, ";}
    
    // The user picks one of the other agents.
    public String getMenuItem_2() 
    {
		// Items 2 to 5 read allOtherAgentNames at indexes 0 to 3. The constructor builds all five
		// items, so fewer than four other names throws ArrayIndexOutOfBoundsException when the
		// dialog is created.
		Object[] allOtherAgentNames = Gui2InfoSource.getAllOtherNames( ( AgentShape) this.getTarget() );
		
		return new StringBuffer("I want to use ").append( allOtherAgentNames[ 0 ] ).toString();
    }
    public String getMenuItem_3() 
    { 
    	Object[] allOtherAgentNames = Gui2InfoSource.getAllOtherNames( ( AgentShape) this.getTarget() );
    
    	return new StringBuffer("I want to use ").append( allOtherAgentNames[ 1 ] ).toString();
    }
    public String getMenuItem_4() 
    { 
    	Object[] allOtherAgentNames = Gui2InfoSource.getAllOtherNames( ( AgentShape) this.getTarget() );
    
    	return new StringBuffer("I want to use ").append( allOtherAgentNames[ 2 ] ).toString();
    }
    public String getMenuItem_5() 
    { 
    	Object[] allOtherAgentNames = Gui2InfoSource.getAllOtherNames( ( AgentShape) this.getTarget() );
        
    	return new StringBuffer("I want to use ").append( allOtherAgentNames[ 3 ] ).toString();
    }
    
// The menu items.      
    public String[][] getMenuItems() { return MENUITEMS; }
	
// The title for this menu. 
    public String getMenuTitle()   { return MENUTITLE;}

    public int     getWidth()      { return WIDTH; }    

    public int     getAliveTime()  { return ALIVETIME; }
    
    public int     getWaitTime()   { return DELAY_BEFORE_SHOW_TIME; }
    
    public boolean isTargetLocationLocked() { return TARGET_LOCKED; }
    
    public void    setFlagsOnMenuStart()
    {
       	super.setFlagsOnMenuStart();
    }

    public void    setFlagsOnMenuExit()
    {
       	super.setFlagsOnMenuExit();
    }
    
    
    //--------------------------------------------------------------------------
    /**
     * Check, what kind of action was performed and in reaction to this
     * event, do the right thing.
     */
    public void actionPerformed( ActionEvent anEvent )
 	{
	     // Labels are recomputed here and compared with the event, so a match needs the other
	     // agents' names to be unchanged since construction.
	     String what_happened = anEvent.getActionCommand();
	
	     // This agent was selected...
	     if( isTheCommand( what_happened, getMenuItem_1() ) )
	     {
	    	 nextDialog = "basiclines.TellMoreDialog";  
	    	 
	     }
	     
	     // The first other agent was selected...
	     else if( isTheCommand( what_happened, getMenuItem_2() ) )
	     {
	     	 // Item 2 reopens this same dialog.
	     	 nextDialog = "basiclines.SelectAgentDialog";
	     	 
	     }
	     
	     // The second other agent was selected...
	     else if( isTheCommand( what_happened, getMenuItem_3() ) )
	     {
	     } 
	     
	     // Items 3 to 5 and unmatched commands leave nextDialog unchanged. The lock is released on
	     // every event, closes included.
	     TARGET_LOCKED = false;   		    	 
		 super.actionPerformed(anEvent);
    }



	/**
	 * Constructor
	 */
	public SelectAgentDialog() 
	{
		//--------------------------------------------------------------------------
		/**
		* Object lists
		*/
		MENUITEMS = new String[][] 
				     { 
						{ getMenuItem_1(), null },
						{ getMenuItem_2(), null },
						{ getMenuItem_3(), null },
						{ getMenuItem_4(), null },
						{ getMenuItem_5(), null }
				     };

		MENUTITLE  ="Do you want to use me, or one of my fellow agents ?"; 

		TEXTFIELTEXT = null;
		
   		ALIVETIME = 0;
   
    	// Delay in milliseconds, as read by getWaitTime.
    	DELAY_BEFORE_SHOW_TIME = 50;  
    
	    // 0 lets the width be determined automatically.
	    WIDTH = 0;
	    
	    TARGET_LOCKED = true;
	    
	    nextDialog = null;
	}
	
	public void doNotificationTask()
	{
	}
	/**
	* Get the next dialog this dialog is leading to.
	* @return Fully qualified class name, for instance "basic.StartupDialog" or "mypackage.SubPackage.MyClass"
	*/
	public String getNextDialogName() 	
	{
		return nextDialog;
	}
}
