/*
 * Plays a greeting slideshow, then hands over to the user name question. While it is relevant it
 * blocks all other menus through Dialog.setAllMenusBlocked, and its hiding event lifts that block
 * and requests UserNameQuestion.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.Dialog;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement;

import java.awt.event.ActionEvent;

public final class QuestionIntroDialog extends GenericRepetitiveStatement {

	private int DELAY_BEFORE_SHOW_TIME = 2000;
	private int WIDTH = 120;
	private boolean TARGET_LOCKED = true;
    /**
     * Built once, when the instance is created, so the third slide holds the user name as it was
     * at that moment.
     */
    final String[] theslides = {"  Hello!  ", "Welcome to Gossip.", askUsername()};
	private String nextDialog = null;

    private String askUsername() {
        final StringBuffer buf = new StringBuffer();
        buf.append("Are you ").append(Gui2InfoSource.getUserName()).append("?");

        return buf.toString();
    }

	public boolean isTargetLocationLocked() {
        return TARGET_LOCKED;
    }

	public String[] getSlides() {
		return theslides;
	}

	public String getMenuTitle() {
		return theslides[0];
	}

	public int getWidth() {
		return WIDTH;
	}

	/**
	 * Three units of alive time per slide; with the three slides here that gives 9.
	 */
	public int getAliveTime() {
		return getSlides().length*3;
	}

	public int getWaitTime() {
		return DELAY_BEFORE_SHOW_TIME;
	}

	/**
	 * The block is a side effect of the relevance check, so it is set on every call, and only a
	 * later hiding event lifts it.
	 */
	public boolean isRelevantDialog() {
        /**
         * Voorkom dat andere dialogen geactiveerd worden terwijl deze nog bezig is...
         */
        Dialog.setAllMenusBlocked(true);

		return true;
	}

    public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		if ("HIDING_EVENT".equals(actionCommand)) {
			Dialog.setAllMenusBlocked(false);
			getManager().requestDialogFromClassName("basiclines.UserNameQuestion");
		}
		else if (! "CLOSING_EVENT".equals(actionCommand)) {
			super.actionPerformed(e);
		}
	}
}
