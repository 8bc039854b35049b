package com.miralia.gossip.homeplatform.gui2.balloondialog;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

/**
 * DialogFactory interface for any classes who will mess with dialogs.
 */
public interface DialogFactory
    extends MouseListener,
            ActionListener {

    /*
     * Integer and String constants for the distinct Dialogs
     */

    /* Cannot leave message */
    public final static int DIALOG_CANNOT_LEAVE_NO_NETWORK = 2;

    /* Cannot leave message with door open without the wallet */
    public final static int DIALOG_CANNOT_LEAVE_NO_WALLET = 3;

    /* Just left the door out, is away in one moment */
    public final static int DIALOG_JUST_LEFT = 4;

    /* Just at startup, bring in Bob's greeting */
    public final static int DIALOG_INTRO_GREETING = 5;

    /* A wallet was given to an agent */
    public final static int DIALOG_WALLET_GIVEN = 6;

    /* User just picked the wallet */
    public final static int DIALOG_WALLET_TAKEN = 7;



    /* Just dropping the wallet */
    public final static String DIALOG_WALLET_DROPPED = "basiclines.DropWalletDialog";

    /* Wallet is opened */
    public final static String DIALOG_WALLET_OPENED = "basiclines.OpenWalletDialog";


    /* Gossip will start menu */
    public final static int DIALOG_GOSSIP_FIRST_START = 11;

    /**
     * Shares the "Gossip will start menu" comment above with DIALOG_GOSSIP_FIRST_START, one number
     * higher. Int codes like this one are passed to requestDialog(int), and the String keys go to
     * requestDialogFromClassName(String). The two kinds must not be swapped. The int values shown
     * are all distinct but not contiguous: 2 to 7, 11 to 16, 19, 23, 25 and 28 to 31. A new int
     * code should take an unused value, because two dialogs with the same number could not be told
     * apart.
     */
    public final static int DIALOG_GOSSIP_START = 12;

    /* wallet on door, maybe user can take it */
    public final static int WALLET_ON_DOOR = 13;

    /* You just want to exit try out question */
    public final static int GOSSIP_EXIT = 14;

    /* clicked on Gossip help load dialog */
    public final static int GOSSIP_HELP = 15;

    /* user pressed W3 home button. Throw a dialog in. */
    public final static int MENU_WWW_HOME = 16;

    /* You clicked the Bob when no dialogs are present */
    public final static String DIALOG_TELL_MORE = "basiclines.TellMoreDialog";

    /* Select Agent */
    public final static String DIALOG_SELECT_AGENT = "basiclines.SelectAgentDialog";

    /* Would you like to tell me some more dialog */
    public final static int DIALOG_TELL_WALLET = 19;

    /* User clicked Bob when all allocated agents have left */
    public final static String DIALOG_AGENT_LEAVING = "basiclines.AgentLeavingDialog";

    /* Bob asks user for his/her name on request (first start tour) */
    public final static String DIALOG_ASK_USER_NAME_INTRO = "basiclines.tour.TourIntroDialog";

    /**
     * Like the other String keys, this value is passed to requestDialogFromClassName, and that
     * method's own comment says the dialog text comes from another file. Renaming the string
     * changes which dialog is asked for, so it has to keep matching the name the implementation
     * resolves. Most keys here start with "basiclines.", this one and the name-question key
     * continue with "tour.", and DIALOG_ONGOING_BANTER has no prefix at all, so the prefix cannot
     * be assumed when adding a key.
     */
    public final static String DIALOG_GIVE_TOUR = "basiclines.tour.TourDialog06";


    /* Advice the user to take a wallet on the door */
    public final static int DIALOG_WALLET_IN_SPACE = 23;

    /* Ask if Bob has to tell something */
    public final static int DIALOG_TELL_APPLICATION = 25;

    /* Just click to ask user name */
    public final static String DIALOG_ASK_USERNAME = "basiclines.UserNameQuestion";

    /* Open the door before inserting agents. */
    public final static String DIALOG_DOOR_CLOSED_WARNING = "basiclines.DoorClosedWarningDialog";

    /* Open the door before inserting agents. */
    public final static String DIALOG_DOOR_CLOSED_WARNING2 = "basiclines.DoorClosedWarningDialog2";

    /**
     * Confirms a change of the user's name. It sits beside the other name keys,
     * DIALOG_ASK_USERNAME and DIALOG_ASK_USER_NAME_INTRO, but has a value of its own. Because
     * every implementor of this interface must also handle mouse and action events, changing a
     * key's value means updating whatever the implementation resolves that name to.
     */
    public final static String DIALOG_CONFIRM_NAME_CHANGE = "basiclines.ConfirmNameChangeDialog";

    /*
     * A returned agent menu dialogs
     */

    /* When the agent has no new info */
    public final static String DIALOG_AGENT_HAS_NOTHING_NEW ="basiclines.AgentHasNothingNewDialog";

    /* When the agent has got some new information to tell */
    public final static String DIALOG_AGENT_HAS_NEW_STUFF = "basiclines.AgentHasNewStuffDialog";

    /* The actual menu common for all of them */
    public final static String DIALOG_RETURNED_AGENT_MENU = "basiclines.ReturnedAgentMenu";

    /* a paramater to the returned agent menu to suggest that one should go to the WWW page */
    public final static String DIALOG_MIRALIA_WWW_SUGGESTION = "basiclines.MiraliaWWWSuggestion";

    /* a return message about success storie */
    public final static String DIALOG_RETURN_SUCCESS_STORY = "basiclines.ReturnSuccessStory";

    /* Ask if the user wants to leave without the wallet at the door */
    public final static String DIALOG_NO_LEAVE_NO_WALLET = "basiclines.NoLeaveNoWalletDialog";

    /* Tells the user that the red ghost is going for the wallet */
    public final static String DIALOG_GOING_FOR_WALLET = "basiclines.GoingForWalletDialog";

    /* Bob asks if user wants the red ghost to get the wallet from the door*/
    public final static String DIALOG_ASK_FOR_WALLET  = "basiclines.AskForWalletDialog";


    /* Random statement from Bob */
    public final static String DIALOG_ONGOING_BANTER =  "RandomBanterDialog";

    /* Bob asks if the user wants to drop the wallet again in its original position */
    public final static String DIALOG_DROP_WALLET2 = "basiclines.DropWalletDialog2";

    /* Menu bar when the wallet just has been dropped on the door */
    public final static String DIALOG_AFTER_WALLET_DROP = "basiclines.OpenWalletMenu";

    /* bob comes back and asks about new probable subject */
    public final static String SUBJECT_CHANGE_QUESTION = "basiclines.WalletSubjectQuestion";

    /* Bob comes back and tells that the wallet is opened later on */
    public final static String DIALOG_NO_PROBLEM_MATE = "basiclines.NoProblemDialog";

    /* How long should the return agent take */
    public final static String DIALOG_RETURN_TIME_CONFIRM = "basiclines.ReturnTimeMenuDialog";

    /* How much further should the agents search after the return */
    public final static String DIALOG_RETURN_TIME_SETTING = "basiclines.ReturnTimeMenu2Dialog";

    /* Menu drop, no wallet subject given */
    public final static String DIALOG_NO_SUBJECT_WALLET_TAKEN = "basiclines.NoWalletSubjectMenu";

    /* Ask user what wallet to open */
    public final static int DIALOG_QUESTION_OPEN_WALLET = 28;

    /* Drop wallet after door open and wallet taken */
    public final static int DIALOG_DROP_WALLET_AFTER_TRIP = 29;

    /* Tell something about being online */
    public final static int DIALOG_ABOUT_ONLINE = 30;

    /* Tell something about the company */
    public final static int DIALOG_ABOUT_MIRALIA = 31;

    /* Select the wallet to take */
    public final static String DIALOG_WALLETMENU = "basiclines.SelectWalletDialog";

    /* Open or drop the wallet */
    public final static String DIALOG_WALLET_OPEN_2 = "basiclines.OpenWalletDialog2";
    
    /* user gets no subject in wallet */
    public final static String DIALOG_NO_SUBJECT_SET = "basiclines.NoSubjectMenuDialog";	
    
    /* Bob asks the user to open the WWW home page */
    public final static String DIALOG_OPEN_MIRALIA_WEB = "basiclines.MiraliaWWWOpening";
    
    /* At the end, Bob asks to close the web browser or do nothing */
   public final static String DIALOG_NOT_OPEN_MIRALIA_WEB = "basiclines.MiraliaWWWSuggestion2";
   
   /* On the door. Option to open the web site again */
   public final static String DIALOG_OPEN_TRYLLIANSITE_MENU = "basiclines.OpenMiraliaSiteMenuDialog";
   
    /* Bob tells when the agent returns home */
   public final static String DIALOG_RETURNING_HOME = "basiclines.BackHomeDialog";
   
    /* Bob asks the user to open the agent's door when agent comes home */
   public final static String DIALOG_DOOR_OPENS = "basiclines.DoorOpensDialog";
   
   /* Bob tells when trying to connect */
   public final static String DIALOG_TRYING_TO_CONNECT = "basiclines.TryingToConnectDialog";
   
    /* Bob tells about connect fail */
   public final static String DIALOG_CONNECT_FAILED = "basiclines.ConnectFailedDialog";

   /* Number of agents */
   public final static String DIALOG_TELL_AGENTS = "basiclines.TellMeAgents";
    
    
   /*
    * Tokens used in replacement of values in statements
    */
    
   /* Wallet's name */
   public final static String TOKEN_WALLET_NAME =  "WALLET_LOOKING_FOR";
    
   /* the dropped wallet's name */
   public final static String  TOKEN_WALLET_DROPPED =  "TOKEN_WALLET_DROPPED";

   /* Main agent's name */
   public final static String TOKEN_AGENT_NAME =  "TOKEN__AGENT_NAME";
   
   /* Start of centering */
   public final static String BTAG  =  "<CENTER>";
    
   /* End of centering */
   public final static String ETAG  =  "</CENTER>";
    
    /*
     * Methods of the DialogFactory
     */

   /**
    * Method to request a Dialog with some text and up to four buttons
    * @param dialogType is an integer for the type
     */
    void requestDialog(int dialogType);


    /**
    * Method to request a Dialog with some text, up to four buttons and a
    *  preset point to attach to
    * @param dialogType is an integer for the type
    * @param actorLocation  is the point the dialog will be attached to
    */
    void requestDialog(
            int dialogType,
            Point actorLocation
            );

    /**
     * Method to do a dialog with text provided in any other file that can be
     * used with a ReadableLine.
     *
     * @param dialogKey is a string for the type
     */
    void requestDialogFromClassName(String dialogKey);



    /**
     * Method to start random statements on the text area.
     */
    void startRandomStatements();

    /**
     * Method to remove the current dialog immediately.
     */
    void removeDialogImmediately();

    /*
     * Start intro dialog
     */
    void startIntroDialog();

}
