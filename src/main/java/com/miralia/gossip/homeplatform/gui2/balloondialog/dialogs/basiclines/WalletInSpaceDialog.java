/*
 * Picks one of three scolding lines at random when a backpack is dropped in space, and sizes the
 * balloon to the line it picked. getStatements and getWeights are parallel arrays that
 * getRandomLine reads together.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRandomStatement;

import java.awt.event.ActionEvent;

/**
 * Agent reacts at drop of a wallet in space
 */

public final class WalletInSpaceDialog extends GenericRandomStatement {
    private int ALIVETIME = 3;
    private int DELAY_BEFORE_SHOW_TIME = 0;
    private int WIDTH = 300;
    private boolean TARGET_LOCKED = false;


    public String getMenuTitle() {
        // Weights are 20/20/20/40 over four entries, and the last entry is null; a null title
        // fails the equals check below and gives width 300.
        String title = getRandomLine(getStatements(), getWeights());
        // getText_3 sets WIDTH to 250 as a side effect, including when getStatements builds its
        // array, so this line reassigns it for every pick: text 3 gives 250 and any other pick
        // gives 300.
        WIDTH = getText_3().equals(title) ? 250 : 300;
        return title;
    }


    public String[] getStatements() {
        return new String[]{
                    getText_1(),
                    getText_2(),
                    getText_3(),
                    null
        };
    }


    /**
     * Must keep the same length and order as getStatements.
     */
    public int[] getWeights() {
        return new int[]{
                    20,
                    20,
                    20,
                    40
        };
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

    public void setFlagsOnMenuExit() {
        super.setFlagsOnMenuExit();
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
    }

    public String getText_1() {
        return "Hey! Don't throw away that backpack.";
     }

    public String getText_2() {
        return "Don't do that!";
    }

    public String getText_3() {
        WIDTH = 250;
        return "You should keep that backpack<BR>at home or give it to me!";
    }

    

    

}
