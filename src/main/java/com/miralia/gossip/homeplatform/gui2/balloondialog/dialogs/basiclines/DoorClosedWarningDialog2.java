package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

/**
 * Follow-up to DoorClosedWarningDialog with one fixed line. It hands over to AgentLeavingDialog
 * once leaving becomes possible.
 */
public final class DoorClosedWarningDialog2 extends GenericStatement {

	private int ALIVETIME = 4;

	private int DELAY_BEFORE_SHOW_TIME = 0;

	private int WIDTH = 200;

	private boolean TARGET_LOCKED = false;

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getMenuTitle()
	 */
	public String getMenuTitle(){
		return "Click on the Internet door please!";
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

	/**
	 * by default implementations can add taskperforming code
	 * that should be performed EVERY time actionPerformed(ActionEvent ae) is invoked
	 */
	public void doNotificationTask(ActionEvent ae) {
		// Both conditions must hold: the door is open and the target carries a wallet. The cast
		// requires the target to be an AgentShape, or a ClassCastException is thrown.
		if (!Gui2InfoSource.getDoorClosed() && Gui2InfoSource.hasWallet((AgentShape)getTarget()) ) {
			getManager().requestDialogFromClassName("basiclines.AgentLeavingDialog");
		} 
	}

	/**
	 * asks to be notified again after 10 seconds
	 */
	public DoorClosedWarningDialog2() {
		// Checks every 10 seconds, a shorter interval than the 30 used by the first warning.
		notifyMeAfterSecs(10);
	}

}
