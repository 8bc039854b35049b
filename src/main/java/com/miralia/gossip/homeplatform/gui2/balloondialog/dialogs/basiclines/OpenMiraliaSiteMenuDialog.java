/*
 * Offers to open the Miralia website and records the follow-up dialog for the chosen answer,
 * exposed through getNextDialogName. It is shown after a wait of 3000, with the target locked.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

public final class OpenMiraliaSiteMenuDialog extends GenericMenu {

    private int ALIVETIME = 0;
    private int DELAY_BEFORE_SHOW_TIME = 3000;
    private int WIDTH = 250;
    private boolean TARGET_LOCKED = true;
	private String MENUTITLE = "Would you like to go to the Miralia website now?";
	private String nextDialog = null;

    public String getMenuItem_1() {
        return "Yes, right away!";
    }

    public String getMenuItem_2() {
        return "No, I might go there later.";
    }

    public String[][] getMenuItems() {
        return new String[][]{{getMenuItem_1(), null}, {getMenuItem_2(), null}};
    }

    public String getMenuTitle() {
        return MENUTITLE;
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
		// Only a hiding event clears TARGET_LOCKED here; a closing event leaves the lock as it is.
		if ("HIDING_EVENT".equals(actionCommand)) {
			TARGET_LOCKED = false;
		}
		else if ("CLOSING_EVENT".equals(actionCommand)) {
		}
		// "Yes" names MiraliaWWWOpening and "No" names MiraliaWWWSuggestion2; any other command
		// leaves nextDialog unchanged, null if nothing was chosen yet.
		if (! "CLOSING_EVENT".equals(actionCommand)) {
			if (isTheCommand(actionCommand, getMenuItem_1())) {
				nextDialog = "basiclines.MiraliaWWWOpening";
			}
			else if (isTheCommand(actionCommand, getMenuItem_2())) {
				nextDialog = "basiclines.MiraliaWWWSuggestion2";
			}
		}
		super.actionPerformed(e);
	}

    public String getNextDialogName() {
        return nextDialog;
    }
}
