/*
 * Asks a question through a title-and-text-field balloon prefilled with "Answer". It is shown 50
 * ms after the request, and the agent is locked while it is open.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs;

import java.awt.event.ActionEvent;

public class GenericQuestion extends Dialog {


	private String[][] MENUITEMS = null;
	private String MENUTITLE = "Hi ! This is a question";
	private String TEXTFIELDTEXT = "Answer";
	
	private int ALIVETIME = 0;
	private int DELAY_BEFORE_SHOW_TIME = 50;
	private int WIDTH = 0;
	private boolean TARGET_LOCKED = true;
	
	public String[][] getMenuItems() {return null;}
	public String getMenuTitle() {return MENUTITLE;}
	public String getTextfieldText() {return TEXTFIELDTEXT;}
	public int getWidth() {return WIDTH;}
	public int getAliveTime() {return ALIVETIME;}
	public String[] getAutoFollowUpDialogNames() { return null;}
	public int[] getAutoFollowUpLikelyhoods() { return null;}
	public boolean isTargetLocationLocked() { return TARGET_LOCKED;}

	
	public int getWaitTime() { return DELAY_BEFORE_SHOW_TIME;}
	
	
	/**
	 * Clearing the lock before forwarding makes the manager's lockAgent, run during the forwarded
	 * event, leave the agent unlocked.
	 */
	public void actionPerformed(ActionEvent e) {
		TARGET_LOCKED = false;
		super.actionPerformed(e);
	}
}
