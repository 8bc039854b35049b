/*
 * Asks for the user's name in a text field prefilled with the stored name, and blocks all other
 * menus while no name is recorded. isRelevantDialog decides relevance from a global value keyed by
 * this dialog's name. actionPerformed stores the typed name, starts random statements, lifts the
 * block and sets the agent wandering.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.Dialog;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericQuestion;

import java.awt.event.ActionEvent;

public final class UserNameQuestion extends GenericQuestion {
    /**
     * &LT; and &GT; are HTML entities, so the prompt shows angle brackets around ENTER.
     */
    private String MENUTITLE = "Please tell me your name and press the &LT;ENTER&GT; key.";
    /**
     * The stored name is read once, when the instance is created.
     */
    private String TEXTFIELDTEXT       = Gui2InfoSource.getUserName();
    private int ALIVETIME      = 0;
    private int DELAY_BEFORE_SHOW_TIME = 0;
    private int WIDTH = 0;
    private boolean TARGET_LOCKED = true;


    public String getMenuTitle() {
        return MENUTITLE;
    }


    public String getTextfieldText()
    {
        return TEXTFIELDTEXT;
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


    public int getWaitTime() {
        return DELAY_BEFORE_SHOW_TIME;
    }


    public boolean isRelevantDialog() {
        boolean notset = !"SET".equals(getGlobalValue(getName()));
        // The block is a side effect of the relevance check, so it lasts until a name is
        // submitted.
        if (notset) Dialog.setAllMenusBlocked(true);
        return  notset;
    }

    public void actionPerformed(ActionEvent e) {
        // Any command other than the closing or hiding one is taken as the typed name.
        boolean notHiding = (e.getActionCommand() != "CLOSING_EVENT" ) & (e.getActionCommand() != "HIDING_EVENT" );
        if (notHiding) {
            String username = BalloonMenu.makeTextHTMLSafe(e.getActionCommand());
            Gui2InfoSource.setUserName(username);

            getManager().startRandomStatements();
            Dialog.setAllMenusBlocked(false);

            // super runs before the cast below, which requires the target to be an AgentShape.
            super.actionPerformed(e);

            // make agent wander, if that did not already happen
            ((AgentShape)getTarget()).forceWandering();
        }
    }

    

}
