/*
 * Balloon statement that suggests the website at width 260 and keeps its target locked. Its
 * follow-up is named by getNextDialogName, which does not depend on any state.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

public final class MiraliaWWWSuggestion extends GenericStatement {
    private String MENUTITLE = "I would suggest you visit the Maplebrook website at www.maplebrook.example !";
    private int ALIVETIME      = 5;
    private int DELAY_BEFORE_SHOW_TIME = 500;
    private int WIDTH = 260;
    private boolean TARGET_LOCKED = true;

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

    private String nextDialog= null;


    /**
     * Returns the same dialog name on every call, whatever the user did.
     */
    public String getNextDialogName(){
        return "basiclines.OpenMiraliaSiteMenuDialog";
    }

    

}
