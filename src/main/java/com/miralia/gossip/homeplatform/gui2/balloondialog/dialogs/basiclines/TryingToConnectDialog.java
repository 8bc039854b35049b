/*
 * Shown while a connection is being made, and checks the connection state twice through timed
 * notifications. The constructor arms a 6-second notification. The first firing hides the balloon
 * if getDoorClosed is false; otherwise it stops that timer and arms a 14-second one. The second
 * firing requests ConnectFailedDialog if the state is still closed. secondTry records which of the
 * two checks is running.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement;

import java.awt.event.ActionEvent;

import javax.swing.Timer;

public final class TryingToConnectDialog extends GenericRepetitiveStatement {
    private static int NOTIFICATION_DELAY = 6;
    private static int NOTIFICATION_DELAY_2 = 14;
    private int DELAY_BEFORE_SHOW_TIME = 0;
    private int WIDTH = 200;
    private boolean TARGET_LOCKED = true;
    /**
     * Weights are 40/20/20/20 over the four lines in getStatement2. The field must stay declared
     * above theSlides, because field initializers run in order and getStatement2 reads it.
     */
    private int secondSlideChoice = getRandomSelection(new int[] {40,20,20,20});

    /**
     * Three slides, and the first two carry the same text.
     */
    String[] theSlides = new String[] { getStatement1(), "Hold on! A connection is being made." , getStatement2()} ;


    private String getStatement1()
    {
        return "Hold on! A connection is being made.";
    }
    private String getStatement2()
    {
        String[] slides = {
        "Sometimes this takes a little while.",
        "I hate having to wait like this!...",
        "This can really test your patience!...",
        "I can hardly wait!..."};
        return slides[secondSlideChoice];
    }


    public boolean isTargetLocationLocked()
    {
        return TARGET_LOCKED;
    }

    public String[] getSlides() {
       return theSlides;
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getWaitTime() {
        return DELAY_BEFORE_SHOW_TIME;
    }

    public int getAliveTime() {
        // Three seconds per slide, so the three slides give nine seconds.
        return getSlides().length*3;
    }

    public void actionPerformed(ActionEvent e) {
        TARGET_LOCKED = false;
        super.actionPerformed(e);
    }

    private boolean secondTry = false;


    public void doNotificationTask(ActionEvent e) {
        boolean closed = Gui2InfoSource.getDoorClosed();
        
        if (secondTry) {
            // On the second check, only a still-closed state leads to the failure dialog; an open
            // state does nothing here.
            if (closed)
                getManager().requestDialogFromClassName("basiclines.ConnectFailedDialog");
        }
        else {
            // Set before branching, so any later firing is handled as the second check.
            secondTry = true ;

            if (!closed) {
                TARGET_LOCKED = false;
                getBalloon().hideFast();
            }
            else {                
                ((Timer)e.getSource()).stop();
                notifyMeAfterSecs(NOTIFICATION_DELAY_2);
            }
        }
    }

    public TryingToConnectDialog() {

        notifyMeAfterSecs(NOTIFICATION_DELAY);
    }

}
