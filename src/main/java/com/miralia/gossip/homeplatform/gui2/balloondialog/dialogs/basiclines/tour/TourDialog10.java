package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

/**
 * Short reply when the tour is put off. It is shown for 4 s and explains how to start the tour
 * again.
 */
public final class TourDialog10 extends GenericStatement{

    private int ALIVETIME=4; /*the time this menu will be alive in seconds*/
    private int DELAY_BEFORE_SHOW_TIME=0; /*how long to wait before show*/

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
        return "OK. Have fun with Gossip! To start the tour "+
                        "again, just click me and choose 'Gossip Tour'.";
    }



}
