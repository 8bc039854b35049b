package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

/**
 * Offers to let the user name the agent. Both answers lead to TourDialog07.
 */
public final class TourDialog04 extends GenericMenu{

    private int ALIVETIME=0; /*the time this menu will be alive in seconds*/
    private int DELAY_BEFORE_SHOW_TIME=0; /*how long to wait before showing the dialog in seconds*/

    private int WIDTH=200; /*the width of this dialog*/
    private boolean TARGET_LOCKED=true;  /*should this dialog have the focus and be the only thing to move*/

    private String nextDialog=null; /*the name of the next dialog; not used, the next dialog is requested directly*/

    public String getMenuItem_1(){
        return "Sure.";
    }

    public String getMenuItem_2(){
        return "No I'll do that later.";
    }

    public String[][] getMenuItems(){
        return new String[][] {
            {getMenuItem_1(), null},
            {getMenuItem_2(), null}
        };
    }

    /**@return A String object to be shown in the menu's title area.*/
    public String getMenuTitle(){
        // The name is read on every call, so it shows the name just set by TourDialog02 or
        // TourDialog03.
        return "Nice to meet you, "+ Gui2InfoSource.getUserName()+
            ". Now that I know who you are, would you like to give me a name?";
    }

    /**@return An int the size in pixels you want the menu to grow at most. */
    public int getWidth(){
        return WIDTH;
    }

    /**@return An int representing the seconds the menu will be on the screen before disappearing*/
    public int getAliveTime(){
        return ALIVETIME;
    }

    /**@return the int in seconds to wait before showing the dialog.*/
    public int getWaitTime(){
        return DELAY_BEFORE_SHOW_TIME;
    }

    /**@return A boolean that when set to true prevents the agent it's talking to fom moving
     * NOTE: remember to change it back to false whenever the user does something
     */
    public boolean isTargetLocationLocked(){
        return TARGET_LOCKED;
    }


    public void actionPerformed(ActionEvent event){
        String ac=event.getActionCommand();

        // The lock is released on any event, closing included, before the choice is handled.
        TARGET_LOCKED=false; //just a reset

        if (!"CLOSING_EVENT".equals(ac)){
            if (isTheCommand(ac, getMenuItem_1())){
                ((AgentShape)getTarget()).showPropertiesDialog();
                getManager().requestDialogFromClassName("basiclines.tour.TourDialog07");
            }
            else if (isTheCommand(ac, getMenuItem_2())){
                getManager().requestDialogFromClassName("basiclines.tour.TourDialog07");
            }
            else if (!"CLOSING_EVENT".equals(event.getActionCommand())){ /*back to catching with the super method*/
                super.actionPerformed(event);
            }
        }
    }


    //SOME EVENTS THAT HAPPEN WHEN THE DIALOG IS MADE AND SHOWN

    public TourDialog04(){
        //remember the current agent name so TourDialog07 can tell whether it was changed
        setValue("TOKEN__AGENT_NAME", Gui2InfoSource.getAgentName((AgentShape)getTarget()));
    }

}
