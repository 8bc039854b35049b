package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

/**
 * First tour step. It asks whether the stored user name is right and routes to TourDialog04 (yes),
 * TourDialog02 (no) or TourDialog03 (unsure).
 */
public final class TourDialog01 extends GenericMenu{

    private int ALIVETIME=0; /*the time this menu will be alive in seconds*/
    private int DELAY_BEFORE_SHOW_TIME=0; /*how long to wait before showing the dialog in seconds*/

    /**
     * The title is built once, when the object is created, so a user name set afterwards does not
     * show here.
     */
    private String MENUTITLE ="Is your name " + Gui2InfoSource.getUserName() +"?"; /*the menu title*/
    private int WIDTH=160; /*the width of this dialog*/
    private boolean TARGET_LOCKED=true;  /*should this dialog have the focus and be the only thing to move*/

    private String nextDialog=null; /*the name of the next dialog to return, see also "getNextDialogName" method.
     * nextDialog is set in the actionperformed method.*/

    public String getMenuItem_1(){
        return "Yeah, that's me.";
    }

    public String getMenuItem_2(){
        return "No! What kind of name is that!";
    }

    public String getMenuItem_3(){
        return "I'm not sure";
    }

    public String[][] getMenuItems(){
        // Items are matched by their text through isTheCommand in actionPerformed. Change an
        // item's wording only in its getter, so both places stay the same.
        return new String[][] {
            {getMenuItem_1(), null},
            {getMenuItem_2(), null},
            {getMenuItem_3(), null}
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

    /**@return A boolean that when set to true prevents the agent it's talking to fom moving*/
    public boolean isTargetLocationLocked(){
        return TARGET_LOCKED;
    }

    /*Picks the next dialog from the chosen menu item; other actions go to super.*/
    public void actionPerformed(ActionEvent event){
        String ac=event.getActionCommand();
        // Both closing and hiding release the lock, so the agent can move while the balloon fades
        // out.
        if ("CLOSING_EVENT".equals(ac)){
            TARGET_LOCKED=false; //the dialog will be faded out so we unlock the location
        }
        else if ("HIDING_EVENT".equals(ac)){
            TARGET_LOCKED=false; //the dialog will be faded out so we unlock the location
        }

        // On CLOSING_EVENT nothing else happens and super is not called. HIDING_EVENT still goes
        // on to the item checks below.
        if (!"CLOSING_EVENT".equals(ac)){
            if (isTheCommand(ac, getMenuItem_1())){
                nextDialog =
                    "basiclines.tour.TourDialog04";
            }
            else if (isTheCommand(ac, getMenuItem_2())){
                nextDialog=
                    "basiclines.tour.TourDialog02";
            }
            else if (isTheCommand(ac, getMenuItem_3())){
                nextDialog=
                    "basiclines.tour.TourDialog03";
            }
            else if (!"CLOSING_EVENT".equals(event.getActionCommand())){
                // Any command that matches no item, HIDING_EVENT included, is handled by the
                // parent menu.
                super.actionPerformed(event);
            }
        }
    }

    /**@return the name of the next dialog that has to be called by the BalloonManager, as set by
     * actionPerformed, eg: basiclines.tour.TourDialog04.*/
    public String getNextDialogName(){
        // Null until one of the three items has been chosen.
        return nextDialog;
    }

}
