package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

/**
 * Short reply after the tour is declined. It is shown for 4 s and offers no choices.
 */
public final class TourDialog09 extends GenericStatement{

    private int ALIVETIME=4; /*the time this menu will be alive in seconds*/
    private int DELAY_BEFORE_SHOW_TIME=0; /*how long to wait before showing the dialog*/

    private int WIDTH=300; /*the width of this dialog*/

    /**@return the int the size in pixels you want the menu to grow at most. */
    public int getWidth(){
        return WIDTH;
    }

    /**@return the int representing the seconds the menu will be on the screen before disappearing*/
    public int getAliveTime(){
        return ALIVETIME;
    }


    /**@return A String object to be shown in the menu's title area.*/
    public String getMenuTitle(){
        return "No problem, just click on me or another agent if you need some help.";
    }



}
