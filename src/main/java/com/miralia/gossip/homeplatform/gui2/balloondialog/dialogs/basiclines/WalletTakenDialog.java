package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

/**Lines an agent may say about its backpack (wallet) having been taken. The statements
 * refer to the user and to the subject of the last backpack given to the agent.*/
public final class WalletTakenDialog extends GenericStatement{

    /**
     * Seconds the line stays up; a short value suits a passing remark.
     */
    private int ALIVETIME=2; /*the time this menu will be alive in seconds*/
    private int DELAY_BEFORE_SHOW_TIME=0; /*how long to wait before show in seconds*/

    private int WIDTH=200; /*the width of this dialog*/
    private boolean TARGET_LOCKED=false;  /*should this dialog have the focus and be the only thing to move*/

    /**RETURNS: the time in seconds to wait before show*/
    public int getWaitTime(){
        return DELAY_BEFORE_SHOW_TIME;
    }


    /**@return A String object to be shown in the menu's title area. If TOKEN_WALLET_DROPPED is
     * set, it is reset to null and nothing is said (null); otherwise a line is picked at random.*/
    public String getMenuTitle(){
        // One-shot suppression: the first title request after the token is set returns null and
        // clears the token, so the following request picks a line at random again.
        if (getValue("TOKEN_WALLET_DROPPED")!=null){ //if the wallet was recently dropped
            setValue("TOKEN_WALLET_DROPPED", null); //we set it to null again
            return null;
        }

        return getRandomLine(getStatements(), getWeights());
    }

    /**@return A String[] array of different statements where only one will be chosen at random.
     * The last statement is null, meaning the agent says nothing.*/
    public String[] getStatements(){
        // The order must match getWeights entry for entry. The final null entry is the "say
        // nothing" choice.
        return new String[] {
                getText_1(),
                getText_2(),
                getText_3(),
                null};
    }

    /**
     * The weights add up to 100. With 10, 10, 10, 70, each spoken line has about a 10% chance and
     * silence has about 70%.
     */
    public int[] getWeights(){
        /*probability that each of the above statements will get picked*/
        return new int[] {10, 10, 10, 70};
    }


    /**@return An int the size in pixels you want the menu to grow at most. */
    public int getWidth(){
        return WIDTH;

    }

    /**@return An int representing the seconds the menu will be on the screen before disappearing*/
    public int getAliveTime(){
        return ALIVETIME;
    }

    /**@return An boolean that when set to true prevents the agent it's talking to fom moving*/
    public boolean isTargetLocationLocked(){
        return TARGET_LOCKED;
    }

    /**@return the first statement*/
    public String getText_1(){
        return "Hey " + Gui2InfoSource.getUserName()+ "! Give me back my backpack!";

    }

    /**@return the second statement*/
    public String getText_2(){
        return "I liked that backpack.";

    }

    /**@return the third statement, which refers to the subject of the last backpack given to the agent.*/
    public String getText_3(){
        AgentShape agent=(AgentShape)getTarget();
        String subject=Gui2InfoSource.getLastWalletGivenSubject(agent);
        // A blank or whitespace-only subject falls back to text 1, so the line never reads "the
        // backpack".
        if (subject==null || subject.trim().equals("")){ //if no last subject is set
            return getText_1();
        }
        else {
            return "What are you doing with the " + subject + " backpack?";
        }
    }
}
