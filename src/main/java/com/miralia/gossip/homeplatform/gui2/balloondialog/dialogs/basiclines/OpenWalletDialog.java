/*
 * A short statement that opens the target agent's backpack when it has one and tells the user
 * which case applied.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

/**
 * <BR>Bedoelde dialoog --> De tas openmaken</BR>
 */
public final class OpenWalletDialog extends GenericStatement {
	private String MENUTITLE_WALLET = "I'll open the backpack for you.";
    private String MENUTITLE_NO_WALLET = "I don't have a backpack to open!";
	private int ALIVETIME = 2;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 0;
	private boolean TARGET_LOCKED = false;


	/**
	 * The backpack is opened as a side effect of building the title, so every call made while a
	 * backpack is present calls openWallet again; without a backpack nothing is opened and the
	 * refusal text is returned.
	 */
	public String getMenuTitle() {
        AgentShape targetShape = (AgentShape) getTarget();

        if (Gui2InfoSource.hasWallet(targetShape)) {
            Gui2InfoSource.openWallet(targetShape);
            return MENUTITLE_WALLET;
        }

        return MENUTITLE_NO_WALLET;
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

	public void setFlagsOnMenuStart() {
		super.setFlagsOnMenuStart();
	}
}
