/*
 * Runs speech-balloon dialogs for one target component, which is usually an agent shape. A request
 * turns a dialog type constant or a class name into a Dialog through DialogDatabase and gives it
 * this manager's history and the shared global history. The dialog becomes current, and a one-shot
 * wait timer later builds its balloon. Balloon events come back through actionPerformed and can
 * chain to a follow-up dialog. A RandomStatements timer periodically asks for banter when nothing
 * is showing.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.Dialog;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.DialogDatabase;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.Timer;

public final class DialogManager extends MouseAdapter implements ActionListener, MouseListener, DialogFactory {

	/**
	 * Static, so every manager shares it; createDialog passes it to each new dialog.
	 */
	private static Hashtable theGlobalDialogHistory = new Hashtable();
	static final Object USER_NAME_KEY = new Object();

	/**
	 * Per-manager history. It must be installed with Dialog.setNewDialogHistory before a dialog is
	 * constructed, because Dialog's field initializer copies that static value.
	 */
	private Hashtable theDialogHistory = new Hashtable();

	/**
	 * Set to null after it fires, so waitTimerRunning then reports false.
	 */
	private Timer waittimer;

	final Object LAST_TOPIC_KEY = new Object();

	private JComponent theguitarget;
	private Dialog currentdialog;

	/**
	 * Each constructor registers itself with its shape through setDialogManager, so the new
	 * instance is not kept here. A failure to preload any of the BalloonMenu classes is printed
	 * and not rethrown.
	 */
	public static void createManagers(AgentShape[] agentShapes) {
		for (int i = 0; i < agentShapes.length; i++) {
			if (agentShapes[i] != null)
				new DialogManager(agentShapes[i]);
		}
		try {
			Class.forName("com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu");
			Class.forName("com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu$BalloonMenuRegistry");
			Class.forName("com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu$ExpireHandler");
			Class.forName("com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu$GlassMenu");
			Class.forName("com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu$HeaderTextElement");
			Class.forName("com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu$MoveTimer");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike createDialog, this skips the blocked and relevance checks and the wait timer, and
	 * builds the balloon at once. The start flags are set only if a balloon was actually made.
	 */
	public static void createStandaloneBalloon(String dialogname,JComponent target,Point location) {
		DialogManager manager = new DialogManager(target);
		Dialog.setNewDialogHistory(manager.theDialogHistory);
		Dialog theNewDialog = DialogDatabase.getDialogForName(dialogname,target);
		theNewDialog.setManager(manager);
		manager.setCurrentDialog(theNewDialog);
		theNewDialog.setLocation(location);
		theNewDialog.createBalloonDialog(target);		
		if (theNewDialog.getBalloon()!=null) theNewDialog.setFlagsOnMenuStart();
	}
	
	public static void createStandaloneBalloon(int dialogtype,JComponent target,Point location) {
		String dialogname = getClassNameForIntConstant(dialogtype);
		createStandaloneBalloon(dialogname,target,location);
	}

	public void startRandomStatements() {
		new RandomStatements();
	}

	// TIMER STUFF
	private void startWaitTimer(int waittime) {
		removeWaitTimer();
		// Only the initial delay counts because repeats are off, so a dialog whose getWaitTime is
		// 200 shows 200 ms after the request.
		waittimer = new Timer(5000, this);
		waittimer.setRepeats(false);
		waittimer.setCoalesce(true);
		waittimer.setInitialDelay(waittime);
		waittimer.start();
	}

	/**
	 * Does not clear the field; a stopped timer simply reports isRunning false.
	 */
	private void removeWaitTimer() {
		if (waittimer != null) {
			waittimer.stop();
			waittimer.removeActionListener(this);
		}
	}

	private boolean waitTimerRunning() {
		if (waittimer == null)
			return false;
		return waittimer.isRunning();
	}

	JComponent getTarget() {
		return theguitarget;
	}

	// generic
	public void requestDialog(int dialogtype) {
		// Hides the current balloon fast before building the replacement, which appears only after
		// its wait time.
		removeDialogImmediately();
		createDialog(getClassNameForIntConstant(dialogtype));
	}

	/**
	 * The result is relative to the dialogs package, for example GOSSIP_HELP gives
	 * "basiclines.TellMoreDialog", and DialogDatabase prepends its package name to it.
	 */
	public static String getClassNameForIntConstant(int dialogtype) {
		String cname = null;
		switch (dialogtype) {
		case DIALOG_CANNOT_LEAVE_NO_NETWORK:
			cname = "NoLeaveNoNetworkDialog";
			break;
		case DIALOG_CANNOT_LEAVE_NO_WALLET:
			cname = "NoLeaveNoWalletDialog";
			break;
		case DIALOG_JUST_LEFT:
			cname = "HasLeftDialog";
			break;
		case DIALOG_INTRO_GREETING:
			cname = "StartGreetingsDialog";
			break;
		case DIALOG_WALLET_GIVEN:
			cname = "WalletGivenDialog";
			break;
		case DIALOG_WALLET_TAKEN:
			cname = "WalletTakenDialog";
			break;
		case GOSSIP_EXIT:
			cname = "GossipExitDialog";
			break;
		case GOSSIP_HELP:
			cname = "TellMoreDialog";
			break;
		case DIALOG_TELL_WALLET:
			cname = "TellMeWallet";
			break;
		case DIALOG_WALLET_IN_SPACE:
			cname = "WalletInSpaceDialog";
			break;
		case DIALOG_TELL_APPLICATION:
			cname = "TellMeApplication";
			break;
		case DIALOG_QUESTION_OPEN_WALLET:
			cname = "OpenWalletMenu";
			break;
		case DIALOG_DROP_WALLET_AFTER_TRIP:
			cname = "DropWallet";
			break;
		case DIALOG_ABOUT_ONLINE:
			cname = "AboutOnlineDialog";
			break;
		default:
			System.out.println("Error, dialogtype  not found :"
					+ dialogtype);
			break;
		}
		return "basiclines." + cname;
	}

	public void requestDialogFromClassName(String dialogclassname) {
		removeDialogImmediately();
		createDialog(dialogclassname);
	}

	public void requestDialog(int dialogtype, Point loc) {
		removeDialogImmediately();
		Dialog theNewDialog = createDialog(getClassNameForIntConstant(dialogtype));
		// This still takes effect because the balloon is built only when the wait timer fires.
		if (loc != null && theNewDialog != null)
			theNewDialog.setLocation(loc);
	}

	public Dialog getCurrentDialog() {
		return currentdialog;
	}

	public void setCurrentDialog(Dialog d) {
		currentdialog = d;
	}

	/**
	 * Returns null if the class is missing, the title is null, all menus are blocked or the dialog
	 * reports it is not relevant. In those cases neither the current dialog nor the timer changes.
	 */
	private Dialog createDialog(String classname) {
		Dialog.setNewDialogHistory(theDialogHistory);
		Dialog theNewDialog = DialogDatabase.getDialogForName(classname,getTarget());

		// handle dialog not found
		if (theNewDialog==null) {
			System.out.println("Error : Dialog with name "+classname+" was not found..");
			return null;
		}
		if (theNewDialog.getMenuTitle()==null) return null;
		
		theNewDialog.setDialogHistory(theDialogHistory);
		theNewDialog.setGlobalDialogHistory(theGlobalDialogHistory);

		if (Dialog.isAllMenusBlocked())
			return null;
		if (!theNewDialog.isRelevantDialog())
			return null;
		theNewDialog.setManager(this);
		// The history flags are marked at creation, before the balloon appears.
		theNewDialog.setFlagsOnMenuStart();
		if (!(getTarget() instanceof AgentShape))
			theNewDialog.setLocation(Gui2InfoSource.getDefaultBalloonLocation());
		
		setCurrentDialog(theNewDialog);
		// Restarting replaces any pending timer, so only the last requested dialog gets shown.
		startWaitTimer(theNewDialog.getWaitTime());
		return theNewDialog;
	}

	private void lockAgent() {
		if (getCurrentDialog()==null) return;
		if (getTarget() instanceof AgentShape
				&& getCurrentDialog().isTargetLocationLocked())
			((AgentShape) getTarget()).lock();
	}

	private void unlockAgent() {
		if (getTarget() instanceof AgentShape)
			((AgentShape) getTarget()).unlock();
	}

	/**
	 * Dialog.actionPerformed forwards balloon events here, and the wait timer also reports here.
	 */
	public void actionPerformed(ActionEvent e) {

		// listening to the wait timer and to menu events.
		if (e.getSource() == waittimer) {
			// finished waiting time
			unlockAgent();
			// The agent is re-locked only if the current dialog asks for a locked target location.
			lockAgent();
			waittimer.stop();
			waittimer = null;
			if (getCurrentDialog()!=null)
				getCurrentDialog().createBalloonDialog(getTarget());

		} else if ("HIDING_EVENT".equals(e.getActionCommand())) {
			// hiding menu command
			String nextstatementname = null;
			if (getCurrentDialog() != null)
				nextstatementname = getCurrentDialog().getNextDialogName();
			if (nextstatementname != null) {
				unlockAgent();
				// The follow-up starts its own wait timer, and the agent stays unlocked until that
				// timer fires.
				createDialog(nextstatementname);
				unlockAgent();
			} else {
				unlockAgent();
				// The hidden dialog's lock setting decides this; GenericQuestion clears its
				// setting first, so the agent ends up unlocked.
				lockAgent();
			}
		}
	}

	public void startIntroDialog() {
		if (!Dialog.isAllMenusBlocked()) {
				createDialog("basiclines.FirstMenuDialog");
		}
	}

	/**
	 * Only hides the balloon; the current dialog reference stays set.
	 */
	public void removeDialogImmediately() {
		if (getCurrentDialog() != null && getCurrentDialog().getBalloon()!=null) {
			getCurrentDialog().getBalloon().hideFast();
		}
	}

	/**
	 * A one-shot timer that rearms on every firing, giving a repeating series of at least 60 s
	 * plus getRandomMomentMillis(300).
	 */
	public class RandomStatements implements ActionListener {
		Timer randomaction = null;

		public void restartTimer() {
			removeTimer();
			int millis = Gui2InfoSource.getRandomMomentMillis(300) + 60000;
			randomaction = new Timer(millis, this);
			randomaction.setInitialDelay(millis);
			randomaction.setRepeats(false);
			randomaction.start();
		}

		private void removeTimer() {
			if (randomaction != null) {
				randomaction.stop();
				randomaction.removeActionListener(this);
			}
		}

		public void actionPerformed(ActionEvent a) {
			// Each firing lifts any global menu block.
			Dialog.setAllMenusBlocked(false);

			restartTimer();

			// The timer is already rearmed, so a silent agent is simply checked again next time.
			if (getTarget() instanceof AgentShape
					&& !((AgentShape) getTarget()).canCommunicate())
				return;

			// Banter is only requested when no balloon is showing and no dialog is waiting to
			// appear.
			boolean dostatement = ((getCurrentDialog() == null || !getCurrentDialog()
					.isDialogShowing())
					& !waitTimerRunning());
			if (dostatement) {
				createDialog("RandomBanterDialog");
			}
		}

		public RandomStatements() {
			restartTimer();
		}
	}

	public DialogManager(JComponent target) {
		theguitarget = target;

		if (target instanceof AgentShape) {
			AgentShape as = (AgentShape)target;
			as.setDialogManager(this);
		}

		// Locking the class means only one manager sees the first-start flag set and requests the
		// tour. That manager does not start random statements.
		synchronized (this.getClass()) {
			if (Gui2InfoSource.isAppStartedFirstTime()) {
				Gui2InfoSource.setAppStartedFirstTime(false);
				requestDialogFromClassName("basiclines.tour.TourIntroDialog");
			} else {
				startRandomStatements();
			}
		}
	}
}
