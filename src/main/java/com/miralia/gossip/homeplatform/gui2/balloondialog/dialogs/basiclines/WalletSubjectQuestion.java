/*
 * Asks for a subject for the target's backpack through an empty text field and writes the answer
 * into the backpack. On submit the text is made HTML-safe, replaced when blank, stored, and added
 * as the first keyword of the backpack's topic if that topic has none. After that,
 * ConfirmNameChangeDialog is requested.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericQuestion;

import java.awt.event.ActionEvent;

public final class WalletSubjectQuestion extends GenericQuestion {
    private int ALIVETIME = 0;
    private int DELAY_BEFORE_SHOW_TIME = 0;
    private int WIDTH = 200;
    private boolean TARGET_LOCKED = true;
    private String nextDialog = null;


    public String getMenuTitle() {
        return "What subject do you want to give this backpack?";
    }


    public String getTextfieldText()
    {
        return "";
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

    public int getWaitTime() {
        return DELAY_BEFORE_SHOW_TIME;
    }

    public void actionPerformed(ActionEvent e) {
        boolean notHiding = (e.getActionCommand() != "CLOSING_EVENT" ) & (e.getActionCommand() != "HIDING_EVENT" );
        if (notHiding) {
            
            String subject = BalloonMenu.makeTextHTMLSafe(e.getActionCommand());
            // Whitespace-only input such as "   " becomes "no subject"; any other input is stored
            // untrimmed.
            if (subject.trim().length()==0) subject = "no subject";

            Gui2InfoSource.getMediaWallet((AgentShape)getTarget()).setSubject(subject);

            // The cast requires getTopic to return a KeywordList or null; a missing topic is
            // created and attached, so later lookups see the same list.
            KeywordList topic = (KeywordList)Gui2InfoSource.getMediaWallet((AgentShape)getTarget()).getTopic();
            if (topic == null) {
                topic = new KeywordList();
                Gui2InfoSource.getMediaWallet((AgentShape)getTarget()).setTopic(topic);
            }
                
            // The subject becomes a keyword only when the list is empty, so existing keywords are
            // kept.
            if (topic.getKeywords().size()==0) topic.addKeyword(subject);

            // super runs before the follow-up dialog is requested.
            super.actionPerformed(e);
            this.getManager().requestDialogFromClassName("basiclines.ConfirmNameChangeDialog");
        }
    }

}
