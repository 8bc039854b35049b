/*
 * Announces that the backpack is being opened, and opens it when the balloon exits. The title only
 * reports whether the target has a backpack. The opening call comes in setFlagsOnMenuExit, after
 * the base class's exit handling, and any action event clears the lock set at creation.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

/**
 * <BR>Bedoelde dialoog --> De tas openmaken</BR>
 */
public final class OpenWalletDialog2 extends GenericStatement {

    private int ALIVETIME = 2;
    private int DELAY_BEFORE_SHOW_TIME = 100;
    private int WIDTH = 0;
    private boolean TARGET_LOCKED = true;

    /**
     * With a backpack the text is "Here we go!"; otherwise it is the no-backpack line.
     */
    public String getMenuTitle() {
        if (Gui2InfoSource.hasWallet((AgentShape) getTarget())) {
            return "Here we go!";
        }

        return " I don't have a backpack..";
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

    public void setFlagsOnMenuExit() {
        super.setFlagsOnMenuExit();
		Gui2InfoSource.openWallet((AgentShape) getTarget());
    }

	public void actionPerformed(ActionEvent e) {
        TARGET_LOCKED = false;
        super.actionPerformed(e);
	}
}
