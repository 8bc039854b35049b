/*
 * Explains backpacks with one of three slide sequences, chosen by weighted random selection when
 * the instance is created and kept for its lifetime. The target is locked while the slides play,
 * and the first action event clears the lock before the superclass handles it. It does not
 * override getMenuTitle or getWaitTime, so those come from GenericRepetitiveStatement.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement;

import java.awt.event.ActionEvent;

public final class TellMeWallet extends GenericRepetitiveStatement {


    private int DELAY_BEFORE_SHOW_TIME = 0;
    private int WIDTH = 220;
    private boolean TARGET_LOCKED = true;

    /**
     * Weights are 33/33/34 across the three arrays; a result of 0 gives slides_1, 1 gives slides_2
     * and anything else gives slides_3.
     */
    private int slideshowchoice = getRandomSelection(new int[] {33,33,34} );

    String[] slides_1 = new String[] {
        "Backpacks are the colorful discs on your screen!...",
        "you can open them by clicking on them...",
        "and then you can see what's inside...",
        "You can give each backpack a different subject...",
        "And add some keywords related to the subject...",
        "then I take the backpack online and look for more information about the subject...",
        "and if I find something interesting, I'll add it to the backpack!"};

    String[] slides_2 = new String[] {
        "The backpacks are lying all over your screen...",
        "Every time I go online, I take one with me...",
        "I use it to store the information I gather...",
        "Backpacks can be very handy...",
        "Use the backpacks to store info about your favorite subjects...",
        "then give the backpack to me...",
        "and I will trade what you give for info from other agents!"
    };

    String[] slides_3 = new String[] {
        "Backpacks are very convenient!..",
        "They fit right into my back...",
        "Agents use backpacks to carry information to and from your computer...",
        "I need a backpack every time I go online!"
    };


    public String[] getSlides() {
        if (slideshowchoice==0) return slides_1;
        else if (slideshowchoice==1) return slides_2;
        else return slides_3;
    }

    public boolean isTargetLocationLocked()
    {
        return TARGET_LOCKED;
    }

    

    public int getWidth() {
        return WIDTH;
    }

    /**
     * TARGET_LOCKED is cleared before delegating, so isTargetLocationLocked returns false during
     * the superclass's handling and after it.
     */
    public void actionPerformed(ActionEvent e) {
        TARGET_LOCKED = false;
        super.actionPerformed(e);
    }

}
