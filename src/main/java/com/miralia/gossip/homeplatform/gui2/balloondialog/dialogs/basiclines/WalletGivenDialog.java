/*
 * Reacts when a backpack is handed to the agent. getMenuTitle checks whether the backpack has a
 * subject. With one, it thanks the user and arms a 5-second notification; without one, it sets the
 * follow-up to NoSubjectMenuDialog. When the notification fires, no click within those 5 seconds
 * requests OpenWalletMenu, and otherwise the agent is unlocked.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;

public final class WalletGivenDialog extends GenericStatement {

    private int ALIVETIME = 2;
    private int DELAY_BEFORE_SHOW_TIME = 0;
    private int WIDTH = 160;    
    private boolean TARGET_LOCKED = false;

    private final int NOTIFICATION_DELAY = 5;


    public int getWaitTime() {
        return DELAY_BEFORE_SHOW_TIME;
    }

    /**
     * The side effects run whenever the title is computed, so the notification and the next dialog
     * both depend on this call.
     */
    public String getMenuTitle() {
        String phrase;

        Gui2InfoSource.getMyWalletSubject((AgentShape) getTarget());

        if (Gui2InfoSource.isWalletSubjectSpecified((AgentShape) getTarget()))
        {
            notifyMeAfterSecs(NOTIFICATION_DELAY);
            phrase =  "Thank you!";
        }

        else
        {
            nextDialog = "basiclines.NoSubjectMenuDialog";
            phrase = "Hey ! This backpack has no subject!";
        }
        return phrase;
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getAliveTime() {
        return ALIVETIME;
    }

    public boolean isTargetLocationLocked()
    {
        return TARGET_LOCKED;
    }


    public void doNotificationTask(ActionEvent e) {
        // Uses the same 5-second window as the delay that triggered this call.
        if (Gui2InfoSource.NoClickInDelaySecs(NOTIFICATION_DELAY))
            getManager().requestDialogFromClassName("basiclines.OpenWalletMenu");
        else {
             TARGET_LOCKED = false;
            ((AgentShape)getTarget()).unlock();
        }

    }

    /**
     * Stays null unless getMenuTitle found no subject.
     */
    private String nextDialog= null;


    public String getNextDialogName(){
        return nextDialog;
    }
}
