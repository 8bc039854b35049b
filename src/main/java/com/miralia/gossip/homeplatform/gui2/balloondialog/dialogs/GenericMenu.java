/*
 * A title-only balloon with no items or text field, shown 200 ms after the request. The zero alive
 * time sets no expiry, and its locked flag keeps the agent in place while it shows.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs;

public class GenericMenu extends Dialog {

	private String MENUTITLE = "Hi ! What can i do for you ?";
	private String TEXTFIELTEXT = null;
	private int ALIVETIME = 0;  // seconds
	private int DELAY_BEFORE_SHOW_TIME = 200; //milliseconds
	private int WIDTH = 0;
	private boolean TARGET_LOCKED = true;
	
	public String[][] getMenuItems() {return null;}
	public String getMenuTitle() { return MENUTITLE;}
	public String getTextfieldText() { return TEXTFIELTEXT;}
	public boolean isTargetLocationLocked() { return TARGET_LOCKED; }
	public int getWidth() {return WIDTH;}
	public int getAliveTime() {return ALIVETIME;}
	
	public int getWaitTime() { return DELAY_BEFORE_SHOW_TIME;}
	
	public String[] getAutoFollowUpDialogNames() { return null;}
	public int[] getAutoFollowUpLikelyhoods() { return null;}
}
