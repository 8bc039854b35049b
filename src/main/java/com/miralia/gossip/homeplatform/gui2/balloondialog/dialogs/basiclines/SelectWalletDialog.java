package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.BookmarkContainer;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
* Lets the user choose which backpack the agent should take.
*/
public final class SelectWalletDialog extends GenericMenu 
{
    private String MENUTITLE = "Which backpack should I take?";
    private String [][]MENUITEMS;   				              // The menu items we provide
	
    private int    ALIVETIME;                  					  // The lifetime of this dialog. No lifetime
    
    private int    DELAY_BEFORE_SHOW_TIME;     					// Delay (in millisecs) before we're shown
    
    private int    WIDTH;   							                // Width of our menu
    
    private boolean TARGET_LOCKED;             						// When visible, is the target location locked?
    
    private String nextDialog;
    
//------------------------------------------------------------------------    
    // Get the menu items, all using the general method..
    private String createMenuItemForIndex( int anIndex ) 
    {
    	// Returns null when the list has no entry at anIndex, so with fewer than ten free
    	// bookmarks the trailing rows carry null labels.
    	String   result = null;
    	
    	String subject = null;
    	
		// The list is fetched anew on each call, so labels and clicks each use the list as it is
		// at that moment.
		Vector sortedBookmarks = Gui2InfoSource.getFreeSortedBookmarks();
    	
		BookmarkContainer aBookmark = null;
		
		if( sortedBookmarks.size() > anIndex )
		{
			aBookmark = ( BookmarkContainer ) sortedBookmarks.get( anIndex );
			
			subject = aBookmark.getWallet().getSubject();
			
			// "no subject" marks a wallet without a subject, which gets a generic label. Any other
			// subject, say "music", gives "The backpack about music".
			if( !"no subject".equals( subject ) )
			{
				result = new StringBuffer( "The backpack about " ).append( subject ).toString();
			}
			else
			{
				result = "Any backpack without a subject";
			}
		}
		
		return result;
    }

    // Get the menu items, only 10 at the time..
    public String getMenuItem_1()  { return createMenuItemForIndex( 0 ); }
    /**
     * Item n maps to list index n-1, so at most the first ten free bookmarks are offered.
     */
    public String getMenuItem_2()  { return createMenuItemForIndex( 1 ); } 
    public String getMenuItem_3()  { return createMenuItemForIndex( 2 ); }     
    public String getMenuItem_4()  { return createMenuItemForIndex( 3 ); }     
    public String getMenuItem_5()  { return createMenuItemForIndex( 4 ); }     
   	public String getMenuItem_6()  { return createMenuItemForIndex( 5 ); }     
   	public String getMenuItem_7()  { return createMenuItemForIndex( 6 ); }     
   	public String getMenuItem_8()  { return createMenuItemForIndex( 7 ); } 
   	public String getMenuItem_9() { return createMenuItemForIndex( 8 ); } 
   	public String getMenuItem_10()  { return createMenuItemForIndex( 9 ) ;	}
      
// The menu items.      
    public String[][] getMenuItems() 
    { 
    	// Built once in the constructor, so the labels reflect the bookmark list at construction
    	// time.
    	return MENUITEMS;
    }
	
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
    
    /**
     * Check, what kind of action was performed and in reaction to this
     * event, do the right thing.
     */
    public void actionPerformed( ActionEvent anEvent )
 	{
	     String what_happened = anEvent.getActionCommand();
	
	     // Each label is recomputed and compared with the event. The first match wins, and its
	     // index is passed to gotoFreeBookmarkContainer.
	     if( isTheCommand( what_happened, getMenuItem_1() ) )
	     {
	    	 gotoFreeBookmarkContainer( 0 );
	     }
	     else if( isTheCommand( what_happened, getMenuItem_2() ) )
	     {
	    	 gotoFreeBookmarkContainer( 1 );
	     }
	     else if( isTheCommand( what_happened, getMenuItem_3() ) )
	     {
	    	 gotoFreeBookmarkContainer( 2 );
	     }
	     else if( isTheCommand( what_happened, getMenuItem_4() ) )
	     {
	    	 gotoFreeBookmarkContainer( 3 );
	     }
	     else if( isTheCommand( what_happened, getMenuItem_5() ) )
	     {
	    	 gotoFreeBookmarkContainer( 4 );
	     }
	     else if( isTheCommand( what_happened, getMenuItem_6() ) )
	     {
	    	 gotoFreeBookmarkContainer( 5 );
	     }
	     else if( isTheCommand( what_happened, getMenuItem_7() ) )
	     {
	    	 gotoFreeBookmarkContainer( 6 );
	     }
	     else if( isTheCommand( what_happened, getMenuItem_8() ) )
	     {
	    	 gotoFreeBookmarkContainer( 7 );
	     }
	     else if( isTheCommand( what_happened, getMenuItem_9() ) )
	     {
	    	 gotoFreeBookmarkContainer( 8 );
	     }
	     else if( isTheCommand( what_happened, getMenuItem_10() ) )
	     {
	    	 gotoFreeBookmarkContainer( 9 );
	     }
	     
	     // The lock release and GoingForWalletDialog as next dialog apply to every event,
	     // including ones that match no item.
	     TARGET_LOCKED = false;
		 super.actionPerformed(anEvent);
	     // Get the next dialog..
	     nextDialog = "basiclines.GoingForWalletDialog";
	     
    }
    
    /**
     * Stores the wallet's subject under WALLET_LOOKING_FOR, then hands the bookmark to the agent's
     * action performer.
     */
    private void gotoFreeBookmarkContainer( int index )
    {
    	// Get the chosen wallet and send the agent to it..
		Vector sortedBookmarks = Gui2InfoSource.getFreeSortedBookmarks();
		
		// index must be below the current list size, or get throws ArrayIndexOutOfBoundsException.
		// The list is read again here, so if it changed since the labels were built, the index may
		// name a different bookmark.
		BookmarkContainer aBookmark = ( BookmarkContainer ) sortedBookmarks.get( index );

		// Remember which wallet the agent is looking for
		setValue( "WALLET_LOOKING_FOR", aBookmark.getWallet().getSubject() );

		(( AgentShape ) getTarget()).getActionPerformer().takeBookMark( aBookmark, false, null );
    }
    
	/**
	 * Constructor
	 */
	public SelectWalletDialog() 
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
						{ getMenuItem_5(), null },
						{ getMenuItem_6(), null },
						{ getMenuItem_7(), null },
						{ getMenuItem_8(), null },
						{ getMenuItem_9(), null },
						{ getMenuItem_10(), null },
				     };

   		ALIVETIME = 0;
   
    	// Delay in milliseconds, as read by getWaitTime.
    	DELAY_BEFORE_SHOW_TIME = 50;  
    
	    // 0 lets the width be determined automatically.
	    WIDTH = 0;
	    
	    TARGET_LOCKED = true;
	    
	    nextDialog = null;
	}
	/**
	* Get the next dialog this dialog is leading to.
	* @return Fully qualified class name, for instance "basic.StartupDialog" or "mypackage.SubPackage.MyClass"
	*/
	public String    getNextDialogName() 	{		return nextDialog;	}
}
