/*
 * Five-item menu that asks what the user wants to learn about. Each choice requests the dialog for
 * that topic, some by DialogFactory constant and some by class name. The getMenuItem_n methods
 * both build MENUITEMS and are compared with the action command, so each label and its dispatch
 * stay matched. The menu always reports itself relevant and keeps its target locked.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.DialogFactory;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

public final class TellMoreDialog extends GenericMenu {
    public String getMenuItem_1()
    {
        return "The agents in Gossip.";
    }

    public String getMenuItem_2()
    {
        return  "The Playground.";
    }

    public String getMenuItem_3()
    {
        return "The colorful round backpacks.";
    }

    public String getMenuItem_4()
    {
        return  "The Meeting Point.";
    }

    public String getMenuItem_5()
    {
        return "Maplebrook, the creators of Gossip.";
    }


    /**
     * Built in a field initializer from the getter methods, with null as the second element of
     * each pair.
     */
    private String[][] MENUITEMS = {
        {getMenuItem_1(), null},
        {getMenuItem_2(), null},
        {getMenuItem_3(), null},
        {getMenuItem_4(), null},
        {getMenuItem_5(), null}
    };
    private String MENUTITLE = "What do you want to know more about?";
    private String TEXTFIELTEXT = null;
    private int ALIVETIME = 0;
    private int DELAY_BEFORE_SHOW_TIME = 100;
    private int WIDTH = 0;
    private boolean TARGET_LOCKED = true;

    public String[][] getMenuItems() {
        return MENUITEMS;
    }

    public String getMenuTitle() {
        return MENUTITLE;
    }


    public int getWidth() {
        return WIDTH;
    }

    public int getAliveTime() {
        return ALIVETIME;
    }

    public int getWaitTime() {
        return DELAY_BEFORE_SHOW_TIME;
    }


    public boolean isRelevantDialog() {
        return true;
    }

    public boolean isTargetLocationLocked() {
        return TARGET_LOCKED;
    }

    /**
     * Closing events skip the dispatch, but super.actionPerformed runs for every event. For
     * example, a command that isTheCommand matches to "The Playground." requests
     * DIALOG_TELL_APPLICATION, and a command matching no label requests nothing.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (!"CLOSING_EVENT".equals(cmd)) {
            if (isTheCommand(cmd, getMenuItem_1()))                   getManager().requestDialogFromClassName("basiclines.TellMeAgents");
            else    if (isTheCommand(cmd, getMenuItem_2()))                   getManager().requestDialog(DialogFactory.DIALOG_TELL_APPLICATION);
            else    if (isTheCommand(cmd, getMenuItem_3()))                   getManager().requestDialog(DialogFactory.DIALOG_TELL_WALLET);
            else    if (isTheCommand(cmd, getMenuItem_4()))                   getManager().requestDialog(DialogFactory.DIALOG_ABOUT_ONLINE);
            else    if (isTheCommand(cmd, getMenuItem_5()))                   getManager().requestDialogFromClassName("basiclines.MiraliaWWWSuggestion");
        }        
        
        super.actionPerformed(e);
    }

    /**
     * Nothing in this class assigns it, so getNextDialogName returns null.
     */
    private String the_next_dialog=null;

    public String getNextDialogName(){
        return the_next_dialog;
    }

    public void doNotificationTask() {

    }


}
