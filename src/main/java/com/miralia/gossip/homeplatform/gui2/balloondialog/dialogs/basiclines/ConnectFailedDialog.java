/*
 * Shows a balloon of two fixed slides about a failed connection, with no delay before showing and
 * a width of 200. The target starts locked and is unlocked when the first action event arrives.
 * The alive time grows with the slide count, so the current two slides give 2 * 5 = 10.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement;

import java.awt.event.ActionEvent;

public final class ConnectFailedDialog extends GenericRepetitiveStatement {

	private int DELAY_BEFORE_SHOW_TIME = 0;

	private int WIDTH = 200;

	private boolean TARGET_LOCKED = true;

	/**
	 * Adding or removing a line here also changes the alive time, because getAliveTime multiplies
	 * this array's length by five.
	 */
	String[] theSlides = {
	"This looks like a network error. Please check your connection and try again.",
	"Perhaps you are behind a firewall? See the Gossip ReadMe for information on bypassing firewalls."
	};

	public boolean isTargetLocationLocked() {
		return this.TARGET_LOCKED;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement#getSlides()
	 */
	public String[] getSlides() {
		return this.theSlides;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement#getWidth()
	 */
	public int getWidth() {
		return this.WIDTH;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement#getWaitTime()
	 */
	public int getWaitTime() {
		return this.DELAY_BEFORE_SHOW_TIME;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement#getAliveTime()
	 */
	public int getAliveTime() {
		// five seconds per slide
		return getSlides().length * 5;
	}
	
	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		// The lock is cleared before the superclass handles the event, so any check of
		// isTargetLocationLocked made during or after that handling sees false. No shown code sets
		// it back to true.
		this.TARGET_LOCKED = false;
		super.actionPerformed(ae);
	}

}
