/*
 * Shows a three-choice balloon menu telling the user the agent has no backpack, and reacts to the
 * chosen line in actionPerformed. Choices are matched by their text through isTheCommand, so the
 * getMenuItem_ methods serve both as labels and as keys. The target starts locked, and the lock is
 * released on the first event this dialog handles, before the event goes on to GenericMenu.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

public final class NoLeaveNoWalletDialog extends GenericMenu {

    private int ALIVETIME = 0;
    private int DELAY_BEFORE_SHOW_TIME = 0;
    private int WIDTH = 220;
    private boolean TARGET_LOCKED = true;

    public String getMenuTitle() {
        return "Without a backpack, I won't be able to bring you anything!";
    }

    public String getMenuItem_1() {
        return "Please pick up a backpack yourself!";
    }

    public String getMenuItem_2() {
        return "I'll give you a backpack.";
    }

    public String getMenuItem_3() {
        return "OK, stay here then.";
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getAliveTime() {
        return ALIVETIME;
    }

    public boolean isTargetLocationLocked() {
        return TARGET_LOCKED;
    }

    /**
     * Each row pairs an item label with null as its second entry; the labels come from the
     * getMenuItem_ methods, so actionPerformed compares against exactly the same strings.
     */
    public String[][] getMenuItems() {
        return new String[][]{
            {getMenuItem_1(), null},
			{getMenuItem_2(), null},
			{getMenuItem_3(), null}
        };
    }

    public int getWaitTime() {
        return DELAY_BEFORE_SHOW_TIME;
    }

    public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		// A closing event acts on no choice; it only releases the lock below.
		if (! "CLOSING_EVENT".equals(actionCommand)) {
			if (isTheCommand(actionCommand, getMenuItem_1())) {
				getManager().requestDialogFromClassName("basiclines.SelectWalletDialog");
			}
			else if (isTheCommand(actionCommand, getMenuItem_2())) {
				getManager().requestDialogFromClassName("basiclines.AskForWalletDialog");
			}
			else if (isTheCommand(actionCommand, getMenuItem_3())) {
                // Sends the agent to a point 150 further along y from where it stands now, e.g.
                // from (40, 200) to (40, 350).
                AgentShape targetShape = (AgentShape) getTarget();
				targetShape.getActionPerformer().goToTargetAndDoNothing(targetShape.getX(), targetShape.getY()+150, false);
			}
		}
		// After making a choice (even if it is only closing), release the lock on this dialog.
		// That means, a new dialog can be shown.
		TARGET_LOCKED = false;
		super.actionPerformed(e);
	}
}
