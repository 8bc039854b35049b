/*
 * A one-line statement balloon saying "No problem!", shown after a wait of 2000 and kept alive for
 * 2, as returned by getWaitTime and getAliveTime. Its lock flag is false and never changes, so it
 * does not hold the target location.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

public final class NoProblemDialog extends GenericStatement {
	private String MENUTITLE = "No problem!";
	private int ALIVETIME = 2;
	private int DELAY_BEFORE_SHOW_TIME = 2000;
	private int WIDTH = 170;
	private boolean TARGET_LOCKED = false;

	public String getMenuTitle() {
		return MENUTITLE;
	}

	public int getWaitTime() {
		return DELAY_BEFORE_SHOW_TIME;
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

}
