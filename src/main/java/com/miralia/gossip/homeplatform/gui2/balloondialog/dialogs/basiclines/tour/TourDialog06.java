package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows three slides in turn, then walks the agent to the backpacks and requests TourDialog11.
 */
public final class TourDialog06 extends GenericRepetitiveStatement{

    /**
     * Stays up for 26 s while the walk starts at 17 s, so the last slide is still visible as the
     * agent sets off.
     */
    private int ALIVETIME=26; /*the time this menu will be alive in seconds*/
    private int DELAY_BEFORE_SHOW_TIME=0; /*how long to wait before showing the dialog in seconds*/

    private int WIDTH=300; /*the width of this dialog*/
    private boolean TARGET_LOCKED=false; /*should this dialog have the focus and be the only thing to move*/

    private boolean agentIsWalking=false; /*keeps track if the agent is already walking to the backpacks*/

    /**@return A boolean that when set to true prevents the agent it's talking to from moving*/
    public boolean isTargetLocationLocked(){
        return TARGET_LOCKED;
    }

    /**Statement 1/3*/
    public String getMenuTitle(){
        // Also serves as the first slide in getSlides.
        return "The Gossip window you see before you is called the Playground." +
                "These moving figures are agents like me. " +
                "They don't have names yet, but you can name them later if you like. ";
    }

    /**Statement 2/3*/
    private String getSlide_01(){
        return "It's our job to find stuff for you. You can send us out to a server on the " +
                "internet where we can talk to other agents and exchange bookmarks, pictures and texts!";
    }

    /**Statement 3/3*/
    private String getSlide_02(){
        return "Hold on, I'll move over to the backpacks....";
    }

    /**@return the int the size in pixels you want the menu to grow at most. */
    public int getWidth(){
        return WIDTH;
    }

    /**@return the int representing the seconds the menu will be on the screen before disappearing*/
    public int getAliveTime(){
        return ALIVETIME;
    }

    /**@return a String[] array of different statements that will be shown repeatedly.*/
    public String[] getSlides(){
        return new String[] {
            getMenuTitle(),
            getSlide_01(),
            getSlide_02()
        };
    }

     /*keeps track of when the user is done with the dialog, so that the agent can move on*/
    public void actionPerformed(ActionEvent event){
        // Hiding the balloon early starts the walk at once instead of waiting for the timer.
        if ("HIDING_EVENT".equals(event.getActionCommand())){
            doNotificationTask(null);
        }

        super.actionPerformed(event);
      }

      /**Called when the notification timer fires, and when the dialog is hidden; the event is null then.
      * Sends the agent to the backpacks, after which TourDialog11 is requested.*/
    public void doNotificationTask(ActionEvent event){
        // Both the timer and a hide event can call this. The flag makes sure only one walk starts
        // and TourDialog11 is requested once.
        if (agentIsWalking==true) { //if we are already doing this
            return;
        }

        agentIsWalking=true; //lock
        AgentShape agent=(AgentShape)getTarget();
        // The agent walks to point 450, 370. The listener runs on arrival and only then asks for
        // the backpack dialog.
        agent.getActionPerformer().goToTargetAndWait(450, 370, false, new ActionListener(){
            public void actionPerformed(ActionEvent event){
                getManager().requestDialogFromClassName("basiclines.tour.TourDialog11");
            }
        });
    }

    public TourDialog06(){
        // 17 s after construction the timer calls doNotificationTask.
        notifyMeAfterSecs(17); //this will fire the timed event that calls doNotificationTask
    }
}
