/*
 * Confirms which backpack the agent is about to fetch, taking the subject from the shared value
 * WALLET_LOOKING_FOR. The dialog stops counting as relevant once the shared value stored under its
 * own name is SET.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

public final class GoingForWalletDialog extends GenericStatement {

	private int ALIVETIME = 3;

	private int DELAY_BEFORE_SHOW_TIME = 0;

	private int WIDTH = 200;

	private boolean TARGET_LOCKED = false;

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getMenuTitle()
	 */
	public String getMenuTitle(){
		// A shared value written elsewhere; the string no subject marks a request for an empty
		// backpack.
		String walletTitle = getValue("WALLET_LOOKING_FOR");
		// This is an exact, case-sensitive match. Any other value, such as a real subject, is
		// placed into the sentence.
		if( "no subject".equals(walletTitle) && walletTitle != null)
			return "I'll take an empty backpack with me";
		else
			return "Ok, I'll take backpack "+walletTitle+" with me!";
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getWaitTime()
	 */
	public int getWaitTime() {
		return this.DELAY_BEFORE_SHOW_TIME;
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
	 * The dialog stays relevant until some code stores SET under this dialog's name. Any other
	 * value, or none, keeps it relevant.
	 */
	public boolean isRelevantDialog() {
		return !"SET".equals(this.getValue(this.getName()));
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		super.actionPerformed(ae);
	}

}
