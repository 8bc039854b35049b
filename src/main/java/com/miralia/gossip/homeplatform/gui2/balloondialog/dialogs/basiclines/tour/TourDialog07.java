package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

/**
 * Asks whether to take the tour: the full tour goes to TourDialog06, "no thanks" to TourDialog09,
 * "later" to TourDialog10.
 */
public final class TourDialog07 extends GenericMenu{

    private int ALIVETIME=0; /*the time this menu will be alive in seconds*/
    private int DELAY_BEFORE_SHOW_TIME=0; /*how long to wait before show*/

    private int WIDTH=250; /*the width of this dialog*/
    private boolean TARGET_LOCKED=true;  /*should this dialog have the focus and be the only thing to move*/

    private String nextDialog=null;

    public String getMenuItem_1(){
        return "Yes, give me the full Gossip tour!";
    }

    public String getMenuItem_2(){
        return "No thanks, I'll figure it out for myself.";
    }

    public String getMenuItem_3(){
        return "Not right now, maybe later.";
    }

    public String[][] getMenuItems(){
        return new String[][] {
            {getMenuItem_1(), null},
            {getMenuItem_2(), null},
            {getMenuItem_3(), null}
        };
    }

    /**@return The String object to be shown in the menu's title area.*/
    public String getMenuTitle(){
        AgentShape agent=(AgentShape)getTarget();
        String realAgentName=Gui2InfoSource.getAgentName(agent);
        // Stored by the TourDialog04 constructor before the user had a chance to rename the agent.
        String intentedAgentName=getValue("TOKEN__AGENT_NAME");
        
        // Different names mean the agent was renamed, so the old name is quoted as the impersonal
        // one.
        if (!realAgentName.equals(intentedAgentName)){ /*compares the names' texts*/
            return "Thanks, '" + intentedAgentName + "' feels so impersonal. Would you like me to show you around?";
        }
        else {
            return "Very well, you can call me " + realAgentName + ". "+
                    "Would you like me to show you around?";
        }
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

    /**@return the boolean that when set to true prevents the agent it's talking to from moving*/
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
            else if (isTheCommand(ac, getMenuItem_2())){
                nextDialog="basiclines.tour.TourDialog09";
            }
            else if (isTheCommand(ac, getMenuItem_3())){
                nextDialog="basiclines.tour.TourDialog10";
            }
        }

        // Unlike TourDialog01, super runs for every command, CLOSING_EVENT included.
        super.actionPerformed(event);

    }

    /**
     * Null unless one of the three items was chosen.
     */
    public String getNextDialogName(){
        return nextDialog;
    }

}
