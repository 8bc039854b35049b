/*
 * The agent's main menu: a greeting drawn by weight from fourteen titles, plus six item rows whose
 * labels partly depend on whether the agent carries a backpack. The backpack subject is read once,
 * in the constructor, and both the item labels and the dispatch in actionPerformed consult it.
 * Choosing an item unlocks the target and either stores the name of the follow-up dialog or opens
 * the agent's properties dialog directly. The event is then handed to the superclass, and
 * getNextDialogName reports the stored name.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

public final class FirstMenuDialog extends GenericMenu {

	private int ALIVETIME = 0;

	private int DELAY_BEFORE_SHOW_TIME = 0;

	private int WIDTH = 200;

	private boolean TARGET_LOCKED = true;

	/**
	 * Built by the field initialiser, so the user name is fetched once per instance. A later
	 * change of name does not alter these titles.
	 */
	String[] menuTitles = {
			"How can I help you, "+Gui2InfoSource.getUserName()+"?",
			"What can I do for you?",
			"Need my support?",
			"What can I help you with?",
			"What can I do for you, "+Gui2InfoSource.getUserName()+"?",
			"Please tell me what you want.",
			"Hello "+Gui2InfoSource.getUserName()+", what can I do for you?",
			"Tell me what to do "+Gui2InfoSource.getUserName()+"!",
			"Need my help "+Gui2InfoSource.getUserName()+"?",
			"Hi "+Gui2InfoSource.getUserName()+", what's the matter?",
			"What's the matter?",
			"Tell me what to do!",
			"What do you want my friend?",
			"What is it that you want this time?"
		};
	
	/**
	 * Parallel to menuTitles, with fourteen entries each. The first six titles weigh 10 and the
	 * last eight weigh 5, for 60 + 40 = 100.
	 */
	int[] menuTitleWeights = {10,10,10,10,10,10,5,5,5,5,5,5,5,5};

	/**
	 * Null means the agent had no backpack when the menu was built. This switches the labels of
	 * items 3 to 5 and what items 3 and 4 do.
	 */
	private String walletSubject = null;

	/**
	 * Stays null until an item that names a follow-up is chosen. The settings item, a closing
	 * event or an unmatched command leave it unchanged.
	 */
	private String nextDialog = null;

	/**
	 * The superclass call comes first, and the fade focus is then set on whatever getBalloon
	 * returns.
	 */
	public void setBalloon(BalloonMenu balloon) {
		super.setBalloon(balloon);
		getBalloon().setFadeFocus();
	}
	
	public String getMenuItem_1() {
		return "Tell me more about Gossip.";
	}

	public String getMenuItem_2() {
		return "Change your settings";
	}

	public String getMenuItem_3() {
		if(walletSubject != null) 
			return "Open your backpack";
		else 
			return "Pick up a backpack!";
	}

	/**
	 * Returns null when there is no backpack, and item 5 returns null in exactly the opposite
	 * case. So, with or without a backpack, exactly one of the two is null.
	 */
	public String getMenuItem_4() {
			if(walletSubject != null) 
				return "Look for more information about " + walletSubject + "!";
			else 
				return null;
	}

	public String getMenuItem_5() {
		if(walletSubject == null) 
			return "Show me around";
		else 
			return null;
	}

	public String getMenuItem_6() {
		return "Nothing really";
	}

	/**
	 * Each row pairs an item label with a null second value. Rows whose label is null (item 4 or
	 * 5, depending on the backpack) are still present in the array.
	 */
	public String[][] getMenuItems() {
		return new String[][] {
				{getMenuItem_1(), null},
				{getMenuItem_2(), null},
				{getMenuItem_3(), null},
				{getMenuItem_4(), null},
				{getMenuItem_5(), null},
				{getMenuItem_6(), null},
		};
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu#getMenuTitle()
	 */
	public String getMenuTitle() {
		return getRandomLine(menuTitles, menuTitleWeights);
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu#getWidth()
	 */
	public int getWidth() {
		return this.WIDTH;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu#getAliveTime()
	 */
	public int getAliveTime() {
		return this.ALIVETIME;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu#getWaitTime()
	 */
	public int getWaitTime() {
		return this.DELAY_BEFORE_SHOW_TIME;
	} 

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu#isTargetLocationLocked()
	 */
	public boolean isTargetLocationLocked() {
		return TARGET_LOCKED;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		final String cmd = ae.getActionCommand();
		// The target is unlocked on every event, including the closing event, before anything else
		// happens.
		TARGET_LOCKED = false;
		// This if has no braces: the whole else-if chain below is its single statement. A closing
		// event therefore skips every match, while the super.actionPerformed call after the chain
		// runs in all cases.
		if(!"CLOSING_EVENT".equals(cmd))
			if(isTheCommand(cmd, getMenuItem_1())) 
				nextDialog = "basiclines.TellMoreDialog";
			else if(isTheCommand(cmd, getMenuItem_2()))  {
				final AgentShape agent = (AgentShape)getTarget();
				// Opens the properties dialog directly and leaves nextDialog untouched.
				agent.showPropertiesDialog();
			}
			else if( isTheCommand(cmd, getMenuItem_3()) ) {
				if( walletSubject != null) nextDialog = "basiclines.OpenWalletDialog";
				else nextDialog = "basiclines.SelectWalletDialog";
			}
			else if( isTheCommand(cmd, getMenuItem_4()) ) {
				// Both branches depend on walletSubject as read at construction, the same value
				// that produced the item labels.
				if( walletSubject == null) nextDialog = "basiclines.NoProblemDialog";
				else nextDialog = "basiclines.ReturnTimeMenuDialog";
			}
			else if( isTheCommand(cmd, getMenuItem_5()) ) nextDialog = "basiclines.tour.TourDialog06";
			else if( isTheCommand(cmd, getMenuItem_6()) ) nextDialog = "basiclines.NoProblemDialog";
		super.actionPerformed(ae);
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu#getNextDialogName()
	 */
	public String getNextDialogName() {
		// Returns the follow-up chosen by the last handled event, or null if none was chosen.
		return nextDialog;
	}

	public FirstMenuDialog() {
		// Field initialisers, including menuTitles, have already run by this point. The subject is
		// read only here, so a backpack picked up or dropped while the menu exists is not
		// reflected in its items.
		walletSubject = Gui2InfoSource.getMyWalletSubject((AgentShape)getTarget());
	}

}
