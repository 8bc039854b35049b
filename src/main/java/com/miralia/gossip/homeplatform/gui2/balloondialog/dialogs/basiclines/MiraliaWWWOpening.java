/*
 * Balloon statement that tells the user it will open the website, then after a fixed delay opens
 * the address stored under the UI string key "urls.gossipweb" in the system browser. The
 * constructor arms the delayed notification, and doNotificationTask does the launch when it fires.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.GUI2;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;
import com.miralia.util.BrowserLauncher;

import java.awt.event.ActionEvent;
import java.io.IOException;

public final class MiraliaWWWOpening extends GenericStatement {
    private String MENUTITLE = "I'll open the Maplebrook website in your browser.";
    private int ALIVETIME      = 4;
    private int DELAY_BEFORE_SHOW_TIME = 500;
    private int WIDTH = 220;
    private boolean TARGET_LOCKED = false;

    /**
     * Seconds passed to notifyMeAfterSecs; it has the same value, 4, as ALIVETIME.
     */
    private final static int NOTIFICATION_DELAY = 4;

    public String getMenuTitle() {
        return MENUTITLE;
    }


    public int getWidth() {
        return WIDTH;
    }

    public int getAliveTime() {
        return ALIVETIME;
    }

    public boolean isTargetLocationLocked()
    {
        return TARGET_LOCKED;
    }

    public void doNotificationTask(ActionEvent e) {
        try {
            BrowserLauncher.openURL(GUI2.getUIString("urls.gossipweb"));
        }
        catch (IOException ex) {
            // A launch failure is only printed and not rethrown, so the notification handler
            // returns normally.
            ex.printStackTrace();
        }
    }

    public MiraliaWWWOpening() {
        notifyMeAfterSecs(NOTIFICATION_DELAY);
    }
}
