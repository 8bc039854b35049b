package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

/**
 * A pause in the tour. Its single item leads back to TourDialog06.
 */
public final class TourDialog08 extends GenericMenu{

    private int ALIVETIME=0; /*the time this menu will be alive in seconds*/
    private int DELAY_BEFORE_SHOW_TIME=0; /*how long to wait before showing the dialog in seconds*/

    private String MENUTITLE="Tell me once you're ready to continue with the tour."; /*the menu title*/
    private int WIDTH=180; /*the width of this dialog*/
    private boolean TARGET_LOCKED=true;  /*should this dialog have the focus and be the only thing to move*/

    private String nextDialog=null; /*the name of the next dialog to return, see also "getNextDialogName" method.
     * nextDialog is set in the actionperformed method.*/

    public String getMenuItem_1(){
        return "Ok, let's continue.";
    }

    public String[][] getMenuItems(){
        return new String[][] {
            {getMenuItem_1(), null}
        };
    }

    /**@return The String object to be shown in the menu's title area.*/
    public String getMenuTitle(){
        return MENUTITLE;
    }


    /**@return the int the size in pixels you want the menu to grow at most. */
    public int getWidth(){
        return WIDTH;
    }

    /**@return the int representing the seconds the menu will be on the screen before disappearing*/
    public int getAliveTime(){
        return ALIVETIME;
    }

    /**@return the int in seconds to wait before showing the dialog.*/
    public int getWaitTime(){
        return DELAY_BEFORE_SHOW_TIME;
    }

    /**@return the boolean that when set to true prevents the agent it's talking to fom moving*/
    public boolean isTargetLocationLocked(){
        return TARGET_LOCKED;
    }

    public void actionPerformed(ActionEvent event){
        String ac=event.getActionCommand();

        // Unlocked on every event, closing included.
        TARGET_LOCKED=false; //just a reset

        if (!"CLOSING_EVENT".equals(ac)){
            if (isTheCommand(ac, getMenuItem_1())){
                nextDialog="basiclines.tour.TourDialog06";
            }
        }

        // Super always runs. nextDialog stays null unless the item was chosen.
        super.actionPerformed(event);
    }

    public String getNextDialogName(){
        return nextDialog;
    }

}
