/*
 * Tells the user the agent cannot leave because of a network error, after a wait of 3000 and in a
 * balloon 170 wide. All side effects happen in the constructor: an optional sound, then a move of
 * the target to a random point within the wander area's first quarter of height.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.Playground;
import com.miralia.gossip.homeplatform.gui2.SoundPlayer;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;
import com.miralia.util.Random;

public final class NoLeaveNoNetworkDialog extends GenericStatement {

	private String MENUTITLE = "Sorry, I can't leave, there's a network error.";

	private int ALIVETIME = 4;

	private int DELAY_BEFORE_SHOW_TIME = 3000;

	private int WIDTH = 170;

	private boolean TARGET_LOCKED = false;

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getMenuTitle()
	 */
	public String getMenuTitle(){
		return MENUTITLE;
	}


	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getWaitTime()
	 */
	public int getWaitTime() {
		return DELAY_BEFORE_SHOW_TIME;
	}


	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getWidth()
	 */
	public int getWidth() {
		return WIDTH;
	}
	

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getAliveTime()
	 */
	public int getAliveTime() {
		return ALIVETIME;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#isTargetLocationLocked()
	 */
	public boolean isTargetLocationLocked() {
		return TARGET_LOCKED;
	}

	/**
	 * plays a sound if enabled and moves the target to a random spot in the wander area
	 */
	public NoLeaveNoNetworkDialog() {
		// The sound plays only when the model allows sounds; the move below happens either way.
		if(Gui2InfoSource.getModel().useSounds())
			SoundPlayer.playSoundOnce("ding.wav");
		// move target
		final int x = Playground.WANDER_AREA.x + Playground.WANDER_AREA.width/4 + Random.Integer(Playground.WANDER_AREA.width/4*3);
		// The x offset starts width/4 in from the area's left edge and adds
		// Random.Integer((width/4)*3), with the integer division done first: for width 400 that is
		// 100 + Random.Integer(300). The y offset adds Random.Integer(height/4), so height 200
		// gives Random.Integer(50). The target then walks to that point without doing anything on
		// arrival.
		final int y = Playground.WANDER_AREA.y + Random.Integer(Playground.WANDER_AREA.height/4);
		((AgentShape)getTarget()).getActionPerformer().goToTargetAndDoNothing(x, y, false);
	}

}
