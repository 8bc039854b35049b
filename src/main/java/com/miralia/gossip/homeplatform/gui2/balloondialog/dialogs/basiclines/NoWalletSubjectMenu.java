/*
 * Asks whether the user wants to give the backpack a subject, and records the follow-up dialog for
 * the chosen answer instead of requesting it. The name is stored in nextDialog before
 * super.actionPerformed runs and is read back through getNextDialogName. The target lock starts
 * set and is cleared on a hiding or closing event.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

public final class NoWalletSubjectMenu extends GenericMenu {

    private int ALIVETIME = 0;
    private int DELAY_BEFORE_SHOW_TIME = 50;
    private int WIDTH = 300;
    private boolean TARGET_LOCKED = true;
    /**
     * Stays null until a menu item is chosen, so getNextDialogName returns null after a close or
     * an unmatched command.
     */
    private String nextDialog = null;

    public String getMenuItem_1() {
        return "No, I don't..";
    }

    public String getMenuItem_2() {
        return "Yes, open the backpack for me.";
    }

    public String[][] getMenuItems() {
        return new String[][]{{getMenuItem_1(), null}, {getMenuItem_2(), null}};
    }

    public String getMenuTitle() {
        return "Don't you want to give it a subject?";
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getAliveTime() {
        return ALIVETIME;
    }

    public int getWaitTime() {
        return DELAY_BEFORE_SHOW_TIME;
    }

    public boolean isTargetLocationLocked() {
        return TARGET_LOCKED;
    }

    public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		if ("HIDING_EVENT".equals(actionCommand)) {
			TARGET_LOCKED = false;
		}
		else if ("CLOSING_EVENT".equals(actionCommand)) {
			TARGET_LOCKED = false;
		}
		// Closing events skip the choice matching and leave nextDialog as it was.
		if (! "CLOSING_EVENT".equals(actionCommand)) {
			if (isTheCommand(actionCommand, getMenuItem_1())) {
				// "No" leads to ReturnTimeMenuDialog and "Yes" to OpenWalletDialog, both named
				// with the basiclines. prefix used by the other dialogs here.
				nextDialog = "basiclines.ReturnTimeMenuDialog";
			}
			else if (isTheCommand(actionCommand, getMenuItem_2())) {
				nextDialog = "basiclines.OpenWalletDialog";
			}
		}
		super.actionPerformed(e);
	}

    public String getNextDialogName() {
        return nextDialog;
    }
}
