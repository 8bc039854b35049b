package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.BookmarkContainer;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

/**
 * Shown once the agent has reached the backpacks. The choices are: the agent takes one, the user
 * gives one, not now, or end the tour.
 */
public final class TourDialog11 extends GenericMenu{

    private int ALIVETIME=0; /*the time this menu will be alive in seconds*/
    private int DELAY_BEFORE_SHOW_TIME=0; /*how long to wait before show*/

    private int WIDTH=200; /*the width of this dialog*/
    private boolean TARGET_LOCKED=true;  /*should this dialog have the focus and be the only thing to move*/

    public String getMenuItem_1(){
        return "Go ahead.";
    }

    public String getMenuItem_2(){
        return "I'll give you one myself.";
    }

    public String getMenuItem_3(){
        return "Not right now.";
    }

    public String getMenuItem_4(){
        return "End the tour.";
    }

    public String[][] getMenuItems(){
        return new String[][] {
            {getMenuItem_1(), null},
            {getMenuItem_2(), null},
            {getMenuItem_3(), null},
            {getMenuItem_4(), null}
        };
    }

    /**@return The String object to be shown in the menu's title area.*/
    public String getMenuTitle(){
        return "These are backpacks. "+
                "Use them to organize your bookmarks. "+
                "Would you like me to pick one up for you?";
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

        if (!"CLOSING_EVENT".equals(ac)){
            if (isTheCommand(ac, getMenuItem_1())){
                //the agent takes the last free backpack and continues with TourDialog17
                BookmarkContainer container=(BookmarkContainer)Gui2InfoSource.getFreeSortedBookmarks().lastElement();
                AgentShape agent=(AgentShape)getTarget();
                // The dialog name is passed along so that TourDialog17 follows once the backpack
                // has been taken.
                agent.getActionPerformer().takeBookMark(container, false,
                        "basiclines.tour.TourDialog17");
            }
            else if (isTheCommand(ac, getMenuItem_2())){
                // TourDialog12, TourDialog14 and TourDialog13 are requested directly; no
                // next-dialog name is returned.
                getManager().requestDialogFromClassName("basiclines.tour.TourDialog12");
            }
            else if (isTheCommand(ac, getMenuItem_3())){
                getManager().requestDialogFromClassName("basiclines.tour.TourDialog14");
            }
            else if (isTheCommand(ac, getMenuItem_4())){
                getManager().requestDialogFromClassName("basiclines.tour.TourDialog13");
            }
            else if (!"CLOSING_EVENT".equals(event.getActionCommand())){ /*back to catching with the super method*/
                // Only commands that match no item, such as HIDING_EVENT, release the lock before
                // the parent menu handles them.
                TARGET_LOCKED=false;
                super.actionPerformed(event);
            }
        }
    }

}
