/*
 * Offers four things to do with the target's current backpack, under a title built from the
 * backpack's subject. Unlike the menus that only store a next-dialog name, this one asks the
 * manager for the follow-up dialog directly in actionPerformed, before GenericMenu's own handling
 * runs. The target lock is cleared on a hiding or closing event.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

public final class OpenWalletMenu extends GenericMenu {

    private String TEXTFIELTEXT = null;
    private int ALIVETIME = 0;
    private int DELAY_BEFORE_SHOW_TIME = 0;
    private int WIDTH = 300;
    private boolean TARGET_LOCKED = true;
    private String nextDialog = null;

    public String getMenuItem_1() {
        return "Change the backpack subject please..";
    }

    public String getMenuItem_2() {
        return "Open it!";
    }

    public String getMenuItem_3() {
        return "Nah, drop this backpack.";
    }

    public String getMenuItem_4() {
        return "Nothing really...";
    }

    public String[][] getMenuItems() {
        return new String[][]{{getMenuItem_1(), null}, {getMenuItem_2(), null},
                    {getMenuItem_3(), null}, {getMenuItem_4(), null}};
    }

    /**
     * A null subject gives a null title, and the literal "no subject" gets its own wording. Any
     * other subject is embedded in the text, e.g. "music" gives "...with the backpack about
     * music?".
     */
    public String getMenuTitle() {
		final String walletSubject = Gui2InfoSource.getMyWalletSubject((AgentShape) getTarget());

		if (walletSubject == null) {
			return null;
		}

		if ("no subject".equals(walletSubject)) {
			return "Do you want me to do something with this backpack without subject?";
		}

		return "Do you want me to do something with the backpack about " + walletSubject + "?";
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

    public void doNotificationTask() {
    }

    public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		if ("HIDING_EVENT".equals(actionCommand)) {
			TARGET_LOCKED = false;
		}
		else if ("CLOSING_EVENT".equals(actionCommand)) {
			TARGET_LOCKED = false;
		}
		// Item 1 requests WalletSubjectQuestion, item 2 OpenWalletDialog2 and item 3
		// DropWalletDialog2; item 4 requests nothing, so only the base handling follows.
		if (! "CLOSING_EVENT".equals(actionCommand)) {
			if (isTheCommand(actionCommand, getMenuItem_1())) {
				getManager().requestDialogFromClassName("basiclines.WalletSubjectQuestion");
			}
			else if (isTheCommand(actionCommand, getMenuItem_2())) {
				getManager().requestDialogFromClassName("basiclines.OpenWalletDialog2");
			}
			else if (isTheCommand(actionCommand, getMenuItem_3())) {
				getManager().requestDialogFromClassName("basiclines.DropWalletDialog2");
			}
			else if (isTheCommand(actionCommand, getMenuItem_4())) {
				// nothing really
			}
		}
		super.actionPerformed(e);
	}
}
