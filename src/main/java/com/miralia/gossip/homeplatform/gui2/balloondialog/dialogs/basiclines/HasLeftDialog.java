/*
 * A short goodbye shown as the agent departs, with text that depends on the state of the agent's
 * mediator.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

public final class HasLeftDialog extends GenericStatement {

	private int ALIVETIME = 2;

	private int DELAY_BEFORE_SHOW_TIME = 0;

	private int WIDTH = 0;

	private boolean TARGET_LOCKED = false;

	public HasLeftDialog() {
		super();
	}
	
	
	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getMenuTitle()
	 */
	public String getMenuTitle(){
		// The null check comes first, so a target without a mediator gets Bye! rather than a
		// NullPointerException. A mediator that is not away gets the line with the time away from
		// Gui2InfoSource, and an away mediator also gets Bye!.
		if( ((AgentShape)getTarget()).getMediator()!= null && !((AgentShape)getTarget()).getMediator().isAway())
			return "See you " + Gui2InfoSource.getTimeAway((AgentShape)getTarget()) + "!";
		else
			return "Bye!";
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

}
