/*
 * Repetitive statement with two slides that answers a refusal and repeats the website address,
 * with no wait before it is shown.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement;

public final class MiraliaWWWSuggestion2 extends GenericRepetitiveStatement {
    private int DELAY_BEFORE_SHOW_TIME = 0;
    private int WIDTH = 200;
    private boolean TARGET_LOCKED = true;

    String[] theSlides = new String[] { "Okay, whatever you say..." ,"You can find Maplebrook at www.maplebrook.example"} ;



    public String[] getSlides() {
       return theSlides;
    }

    /**
     * The menu title is the first slide, so editing theSlides changes both.
     */
    public String getMenuTitle() {
        return getSlides()[0];
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getWaitTime() {
        return DELAY_BEFORE_SHOW_TIME;
    }
    

}
