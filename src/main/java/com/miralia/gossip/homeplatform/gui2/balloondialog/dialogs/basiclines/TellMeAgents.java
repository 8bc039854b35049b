/*
 * Has the agent introduce itself with one of three slide sequences, picked by weighted random
 * choice. The pick is made once per instance in a field initializer, and getSlides returns the
 * matching array on every call. The second sequence includes the target agent's name, looked up
 * through Gui2InfoSource. The target stays locked until the first action event.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement;

import java.awt.event.ActionEvent;

public final class TellMeAgents extends GenericRepetitiveStatement {
    private int DELAY_BEFORE_SHOW_TIME = 0;
    private int WIDTH = 240;
    private boolean TARGET_LOCKED = true;
    /**
     * Weights are 33/34/33; getSlides maps 0 to slides_1, 1 to slides_2 and any other value to
     * slides_3.
     */
    private int slideshowchoice = getRandomSelection(new int[] {33,34,33} );
    String[] slides_1 = new String[] {
        "I'm one of the agents!...",
        "I'm what you might call a digital assistant...",
        "I like to wander around on your computer...",
        "but it is absolutely awesome to be on the Internet!...",
        "So, if you don't need me...",
        "Please let me go online so I can meet other agents...",
        "if you let me go out, I'll try to bring you some nice souvenirs!"
    };

    /**
     * Only an AgentShape target has a name to report; any other target gets the generic line.
     */
    private String getStatement2_1()
    {
        if (getTarget() instanceof AgentShape)
        {
            String aname = Gui2InfoSource.getAgentName((AgentShape)getTarget());
            return "My name is "+aname+"...";
        }
        return "..although I am currently elsewhere..";
    }

    /**
     * Slot 1 is first filled during field initialization, and getSlides overwrites it on every
     * call so it matches the target at display time.
     */
    String[] slides_2 = new String[] {
        "I'm an agent...",
        getStatement2_1(),
        "I'm small and digital...",
        "and you are my Big Real World Friend...",
        "let's have a  good time together...",
        "Make me happy by giving me a backpack!"
    };

    String[] slides_3 = new String[] {
        "I'm a good example of an agent...",
        "I am here to help you...",
        "with boring, time-consuming or difficult tasks...",
        "I can go online to find the right information for you...",
        "just give me a backpacks with a subject you're interested in...",
        "Then send me online and I'll ask other agents if they have what you need!"
    };


    public boolean isTargetLocationLocked()
    {
        return TARGET_LOCKED;
    }



    public String[] getSlides() {
        if (slideshowchoice==0) return slides_1;
        else if (slideshowchoice==1) {
            // This writes into the array in place, so the name line always reflects the current
            // target.
            slides_2[1] = getStatement2_1();    
            return slides_2;
        }
        else return slides_3;
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getWaitTime() {
        return DELAY_BEFORE_SHOW_TIME;
    }

    /**
     * The lock is cleared before delegating, so the superclass handles the event with the target
     * already unlocked.
     */
    public void actionPerformed(ActionEvent e) {
        TARGET_LOCKED = false;
        super.actionPerformed(e);
    }

}
