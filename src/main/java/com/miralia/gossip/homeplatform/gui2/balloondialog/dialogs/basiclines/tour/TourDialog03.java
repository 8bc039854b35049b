package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.Dialog;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericQuestion;

import java.awt.event.ActionEvent;

/**
 * Same flow as TourDialog02, with different wording: a made-up name becomes the user name, and the
 * tour goes on to TourDialog04.
 */
public final class TourDialog03 extends GenericQuestion{

    private String MENUTITLE="Fancy not knowing your own name!..Well, why don't you make one up then?";/*the text that is the title of the menu*/
    /**
     * Prefilled once at construction with the current user name.
     */
    private String TEXTFIELDTEXT=Gui2InfoSource.getUserName();

    private int ALIVETIME=0; /*the time this menu will be alive in seconds*/
    private int DELAY_BEFORE_SHOW_TIME=0; /*how long to wait before show in seconds*/
    private int WIDTH=220; /*the width of this dialog*/
    private boolean TARGET_LOCKED=true;  /*should this dialog have the focus and be the only thing to move*/

    /**
     * @return the one that will be put in the title*/
    public String getMenuTitle(){
        return MENUTITLE;
    }

    /**@returns The text the textfield should start with*/
    public String getTextfieldText(){
        return TEXTFIELDTEXT;
    }

    /**@returns the int the size in pixels you want the menu to grow to at most. */
    public int getWidth(){
        return WIDTH;

    }

    /**@return the int representing the seconds the menu will be on the screen before disappearing*/
    public int getAliveTime(){
        return ALIVETIME;
    }

    /**@return A boolean that when set to true prevents the agent it's talking to from moving*/
    public boolean isTargetLocationLocked(){
        return TARGET_LOCKED;
    }

     /*@return the int in seconds to wait before showing the dialog.*/
    public int getWaitTime(){
        return DELAY_BEFORE_SHOW_TIME;
    }

    //SOME EVENTS THAT HAPPEN WHEN THE DIALOG IS MADE AND SHOWN

    /**@return false if the name is already set; otherwise all menus are blocked and true is returned.*/
    public boolean isRelevantDialog(){
        // "SET" under this dialog's name skips it. Showing the dialog blocks all menus until a
        // name is entered or the balloon is hidden.
        if ("SET".equals(getGlobalValue(getName()))){
            return false; //the name is already set to something interesting
        }

        Dialog.setAllMenusBlocked(true);
        return true;
    }

    public void actionPerformed(ActionEvent e){
        // Every command other than closing or hiding is treated as the entered name.
        if (e.getActionCommand()!="CLOSING_EVENT"
            & e.getActionCommand()!="HIDING_EVENT"){ //the action command is the name the user entered
            // Escaped before storing, since later dialog titles build text from the user name.
            Gui2InfoSource.setUserName(BalloonMenu.makeTextHTMLSafe(e.getActionCommand())); //we set the name page-wide
            Dialog.setAllMenusBlocked(false);
            ((AgentShape)getTarget()).forceWandering();
            // Here the agent is set wandering before super runs; TourDialog02 does these two steps
            // the other way round.
            super.actionPerformed(e);
            getManager().requestDialogFromClassName("basiclines.tour.TourDialog04");
        }
        else if ("HIDING_EVENT".equals(e.getActionCommand())){ //hidden without a name: the menus are free again
            // Without this, hiding the balloon without a name would leave every menu blocked.
            Dialog.setAllMenusBlocked(false);
        }
    }

}
