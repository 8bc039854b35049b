/*
 * Answers a request to put the backpack down. The text says whether the agent has one, and on exit
 * the backpack is dropped and the agent is forced to wander. The text is chosen when the title is
 * asked for, before the exit hook runs, so it describes the state before the drop.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

public final class DropWalletDialog extends GenericStatement {

	private String MENUTITLE_NO_WALLET =  "I don't have a backpack right now.";

	private String MENUTITLE_WALLET =  "Ok, I leave my backpack here!";

	private int ALIVETIME = 2;

	private int DELAY_BEFORE_SHOW_TIME = 0;

	private int WIDTH = 0;

	private boolean TARGET_LOCKED = false;

	public DropWalletDialog() {
		super();
	}
	
	
	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getMenuTitle()
	 */
	public String getMenuTitle(){
		// Picks the text from the target's current backpack state. The cast to AgentShape assumes
		// the dialog is attached to an agent.
		if(Gui2InfoSource.hasWallet((AgentShape)this.getTarget()))
			return MENUTITLE_WALLET;
		else
			return MENUTITLE_NO_WALLET;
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
		// The superclass exit handling runs first, followed by the drop and the forced wandering.
		// dropWallet is called whether or not a backpack was held, so what happens with no
		// backpack is up to Gui2InfoSource.
		super.setFlagsOnMenuExit();
		AgentShape target = (AgentShape)getTarget();
		Gui2InfoSource.dropWallet(target);
		// force target to start wandering
		target.forceWandering();
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		super.actionPerformed(ae);
	}


}
