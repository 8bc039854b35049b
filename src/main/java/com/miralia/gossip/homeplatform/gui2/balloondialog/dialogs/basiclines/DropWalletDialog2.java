/*
 * A variant of the backpack drop that names the backpack's subject. When a backpack is held, it
 * also records TOKEN_WALLET_DROPPED as SET in the shared values. Exit handling matches
 * DropWalletDialog: the superclass first, then the drop and forced wandering.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

public final class DropWalletDialog2 extends GenericStatement {

	private String MENUTITLE_NO_WALLET =  "I don't have a backpack right now.";

	private int ALIVETIME = 2;

	private int DELAY_BEFORE_SHOW_TIME = 1000;

	private int WIDTH = 0;

	private boolean TARGET_LOCKED = false;

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getMenuTitle()
	 */
	public String getMenuTitle(){
		if(Gui2InfoSource.hasWallet((AgentShape)getTarget())){
			// Asking for the title has a side effect: the token is set at that moment, before the
			// exit hook actually drops the backpack, and only when the target holds one. A
			// repeated call writes the same value again.
			setValue("TOKEN_WALLET_DROPPED", "SET");
			return "OK, I'll leave the backpack about " + Gui2InfoSource.getMyWalletSubject((AgentShape)getTarget()) + " untouched.";
		} else {
			return MENUTITLE_NO_WALLET;
		}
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
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#setFlagsOnMenuExit()
	 */
	public void setFlagsOnMenuExit() {
		// This runs even when the title took the no-backpack path, so the drop is requested in
		// both cases.
		super.setFlagsOnMenuExit();
		AgentShape target = (AgentShape)getTarget();
		Gui2InfoSource.dropWallet(target);
		// force target to start wandering
		target.forceWandering();
	}

}
