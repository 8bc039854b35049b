/*
 * Confirms that the agent will leave its backpack untouched and names the backpack's subject in
 * the text. When the balloon closes, the backpack is dropped under the agent. The title reads the
 * subject from the target, and the exit hook drops the backpack only afterwards.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

public final class DropWallet extends GenericStatement {

	private int ALIVETIME = 4;

	private int DELAY_BEFORE_SHOW_TIME = 1000;

	private int WIDTH = 200;

	private boolean TARGET_LOCKED = false;

	public DropWallet() {
		super();
	}
	
	
	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getMenuTitle()
	 */
	public String getMenuTitle(){
		// The subject is looked up on every call. The cast assumes the dialog's target is an
		// AgentShape, and it fails for any other shape.
		return "OK, I'll leave the backpack about " + Gui2InfoSource.getMyWalletSubject((AgentShape)getTarget()) + " untouched.";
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
		// drop wallet under agent
		Gui2InfoSource.dropWallet((AgentShape)getTarget());
		Gui2InfoSource.getRandomDistanceFromOrigin(getTarget().getLocation(), 30);
		// The superclass exit handling runs here after the drop. DropWalletDialog does the reverse
		// and calls super first.
		super.setFlagsOnMenuExit();
	}

}
