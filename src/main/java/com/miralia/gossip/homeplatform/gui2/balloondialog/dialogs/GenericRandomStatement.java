/*
 * A statement dialog with a fixed title whose balloon expires after 10 seconds and does not lock
 * the agent.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs;

public class GenericRandomStatement extends GenericStatement {

	
	private String MENUTITLE = "Howdy ! I am Random Repetitive";
	private int ALIVETIME = 10;
	private int DELAY_BEFORE_SHOW_TIME = 2000;
	private int WIDTH = 350;
	private boolean TARGET_LOCKED = false;
	
	public String getMenuTitle() {return "GENERICRANDOMSTATEWMENT";}

	public String[] getStatements() {return null;}

	public int getAliveTime() {return ALIVETIME;}
	
}
