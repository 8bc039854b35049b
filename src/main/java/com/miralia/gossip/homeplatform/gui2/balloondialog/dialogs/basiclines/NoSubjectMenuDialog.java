package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

/**
 * Om aan te geven naar welke dialoog vervolgens doorverwezen moet worden,
 * wordt de naam van de bedoelde dialoog opgeslagen in de variabele nextDialog.
 */
public final class NoSubjectMenuDialog extends GenericMenu {

    private int ALIVETIME = 0;
    private int DELAY_BEFORE_SHOW_TIME = 0;
    private String MENUTITLE = "Please give this backpack a subject!";
    private int WIDTH = 250;
    private boolean TARGET_LOCKED = true;
    /**
     * Stays null until a menu item is chosen. A closing event never sets it, so it then keeps
     * whatever it held before.
     */
    private String nextDialog = null;

    public String getMenuItem_1() {
        return "OK, I'll give it a subject...";
    }

    public String getMenuItem_2() {
        return "Open the backpack!";
    }

    public String getMenuItem_3() {
        return "I don't want to give it a subject yet";
    }

    public String[][] getMenuItems() {
        return new String[][]{
			{getMenuItem_1(), null},
			{getMenuItem_2(), null},
			{getMenuItem_3(), null}};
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
		// Hiding and closing both release the lock, so the target is freed however this menu goes
		// away.
		if ("HIDING_EVENT".equals(actionCommand)) {
			// On leaving a dialog, release the lock that has been put on this specific dialog.
			// That means, some other dialog can be posted.
			TARGET_LOCKED = false;
		}
		else if ("CLOSING_EVENT".equals(actionCommand)) {
			TARGET_LOCKED = false;
		}
		// Closing carries no menu choice, so only other commands are matched against the item
		// labels.
		if (! "CLOSING_EVENT".equals(actionCommand)) {
			if (isTheCommand(actionCommand, getMenuItem_1())) {
				nextDialog = "basiclines.WalletSubjectQuestion";
			}
			else if (isTheCommand(actionCommand, getMenuItem_2())) {
				nextDialog = "basiclines.OpenWalletDialog2";
			}
			else if (isTheCommand(actionCommand, getMenuItem_3())) {
				nextDialog = "basiclines.DropWalletDialog";
			}
		}
		// Runs after nextDialog is set, so the base handling can already read the chosen follow-up
		// through getNextDialogName.
		super.actionPerformed(e);
	}

    public String getNextDialogName() {
        return nextDialog;
    }
}
