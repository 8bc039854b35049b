/*
 * Describes the Playground with one of three short slide sequences, chosen by weighted random
 * selection when the instance is created. getSlides and getMenuTitle both go through that one
 * choice, so the title is always the first line of the chosen sequence. The target stays locked
 * until an action event arrives.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement;

import java.awt.event.ActionEvent;

public final class TellMeApplication extends GenericRepetitiveStatement {
    private int DELAY_BEFORE_SHOW_TIME = 0;
    private int WIDTH = 220;
    private boolean TARGET_LOCKED = true;
    /**
     * Weights are 34/33/33; 0 selects slides_1, 1 selects slides_2 and any other value selects
     * slides_3.
     */
    private int slideshowchoice = getRandomSelection(new int[] {34,33,33} );

    String[] slides_1 = new String[] {
        "The Playground is where I am right now...",
        "This cosy window in front of you...",
        "Full of backpacks and agents wandering around."
    };

    
    String[] slides_2 = new String[] {
        "The green area in front of you is our Playground...",
        "It's a nice place to be...",
        "especially after a long journey on the internet...",
        "it is good to come home and...",
        "see you!"
    };

    
    String[] slides_3 = new String[] {
        "The Playground is the Gossip window in front of you...",
        "The place on your computer where agents like me can live...",
        "and enjoy bytes, pixels and other pleasures of digital life!",
    };

    


    public boolean isTargetLocationLocked()
    {
        return TARGET_LOCKED;
    }

    

    public String[] getSlides() {
        if (slideshowchoice==0) return slides_1;
        else if (slideshowchoice==1) return slides_2;
        else return slides_3;
    }


    public String getMenuTitle() {
        return getSlides()[0];
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getWaitTime() {
        return DELAY_BEFORE_SHOW_TIME;
    }

    /**
     * The lock is cleared first so the superclass sees an unlocked target.
     */
    public void actionPerformed(ActionEvent e) {
        TARGET_LOCKED = false;
        super.actionPerformed(e);
    }

}
