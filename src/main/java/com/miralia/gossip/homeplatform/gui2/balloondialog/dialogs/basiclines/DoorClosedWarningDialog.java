/*
 * A warning balloon, shown after a wait of 2000, that picks one of three closed-door lines by
 * weight. The constructor asks to be notified after 30 seconds. If the door is still closed when
 * that notification task runs, the task asks the dialog manager for DoorClosedWarningDialog2, so a
 * door left closed leads from this warning to the second-stage one.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

public final class DoorClosedWarningDialog extends GenericStatement {

	private int ALIVETIME = 2;

	private int DELAY_BEFORE_SHOW_TIME = 2000;

	private int WIDTH = 200;

	private boolean TARGET_LOCKED = false;

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getWaitTime()
	 */
	public int getWaitTime() {
		return this.DELAY_BEFORE_SHOW_TIME;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getMenuTitle()
	 */
	public String getMenuTitle(){
		// Draws from getStatements and getWeights. The two arrays must stay the same length and in
		// matching order, entry for entry.
		return getRandomLine(getStatements(), getWeights());
	}

	public String[] getStatements() {
		return new String[] {
				getText_1(),
				getText_2(),
				getText_3(),};

	}
	
	/**
	 * The weights total 100: the first two lines carry 30 each and the third carries 40. Index i
	 * weights getStatements()[i].
	 */
	public int[] getWeights() {
		return new int[] {
				30,
				30,
				40
		};
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getWidth()
	 */
	public int getWidth() {
		return this.WIDTH;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getAliveTime()
	 */
	public int getAliveTime() {
		return this.ALIVETIME;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#isTargetLocationLocked()
	 */
	public boolean isTargetLocationLocked() {
		return this.TARGET_LOCKED;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		super.actionPerformed(ae);
	}

	public String getText_1() {
		return "I can't leave when the door is closed!";
	}

	public String getText_2() {
		return "Open the Internet door please!";
	}

	public String getText_3() {
		return "Hey, open the door first!";
	}

	/**
	 * by default implementations can add taskperforming code
	 * that should be performed EVERY time actionPerformed(ActionEvent ae) is invoked
	 */
	public void doNotificationTask(ActionEvent ae) {
		// Only a door that is still closed triggers the follow-up. The class name is given
		// relative to the dialogs package, so renaming or moving DoorClosedWarningDialog2 means
		// changing this string too.
		if (Gui2InfoSource.getDoorClosed()) {
			getManager().requestDialogFromClassName("basiclines.DoorClosedWarningDialog2");
		} 
	}

	/**
	 * asks to be notified again after 30 seconds
	 */
	public DoorClosedWarningDialog() {
		notifyMeAfterSecs(30);
	}

	
}
