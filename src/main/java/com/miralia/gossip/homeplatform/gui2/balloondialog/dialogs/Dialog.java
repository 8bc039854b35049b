package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs;

import com.miralia.gossip.homeplatform.gui2.balloondialog.BalloonMenu;
import com.miralia.gossip.homeplatform.gui2.balloondialog.DialogFactory;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Random;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Subclasses supply title, items, text field, width and timings. This base keeps history flags,
 * builds the balloon and routes its events.
 */
public abstract class Dialog implements ActionListener {
	private static final Random randomgenerator = new Random();
	public final static String SET = "SET";

	// *******
	// *
	// All variables for internal and dynamic menu switching
	// *
	// *******
	public static boolean menusBlocked = false;
	static JComponent theGlobalGuitarget = null;
	/**
	 * Static hand-over slot: it must hold the right table before a Dialog is constructed, since
	 * the field below copies it.
	 */
	static Hashtable theNewDialogHistory = null;
	private Hashtable theDialogHistory = theNewDialogHistory;
	/**
	 * Static although set through an instance method, so all dialogs share the last table set.
	 * setGlobalValue needs it set first.
	 */
	private static Hashtable theGlobalDialogHistory = null;
	private boolean isDialogShowing = false;
	private java.awt.Point theLocation = null;

	// *******
	// *
	// All variables for external menu switching
	// *
	// *******
	private JComponent theGuiTarget;
	private DialogFactory theManager;

	private BalloonMenu theBalloonMenu;
	private Timer generalNotifier = null;

	// *******
	// *
	// All methods here are used for changing the Dialog dynamically
	// They are usually not to be overridden in the subclasses
	// *
	// *******

	public abstract String[] getAutoFollowUpDialogNames();
	public abstract int[] getAutoFollowUpLikelyhoods();


	public boolean isRelevantDialog() {
		return true;
	}

	
	public String getName() {
		return this.getClass().getName();
	}
	
	public BalloonMenu getBalloon() {
		return theBalloonMenu;
	}
	
	public Point getLocation() {
		return theLocation;
	}
	
	public void setManager(DialogFactory manager) {
		theManager = manager;
	}

	public DialogFactory getManager() {
		return theManager;
	}

	public final void setTarget(JComponent target) {
		theGuiTarget = target;
	}

	public static void setNewTarget(JComponent t) {
		theGlobalGuitarget = t;
	}

	public static void setNewDialogHistory(Hashtable hist) {
		theNewDialogHistory = hist;
	}

	private JComponent getNewTarget() {
		return theGlobalGuitarget;
	}
	
	/**
	 * When no target was set, takes the shared one last passed to setNewTarget.
	 */
	public final JComponent getTarget() {
		if (theGuiTarget==null) {
			setTarget(getNewTarget());
			return getTarget();
		}
		return theGuiTarget;
	}

	public boolean isTargetLocationLocked() {
		return false;
	}

	/**
	 * Marks this dialog as started, keyed by class name, in both histories; setFlagsOnMenuExit
	 * removes the marks.
	 */
	public void setFlagsOnMenuStart() {
		setGlobalValue(getName(), SET);
		setValue(getName(), SET);
	}

	public void setFlagsOnMenuExit() {
		setGlobalValue(getName(), null);
		setValue(getName(), null);
	}


	public final void setDialogHistory(Hashtable hist) {
		theDialogHistory = hist;
	}

	public final void setGlobalDialogHistory(Hashtable hist) {
		theGlobalDialogHistory = hist;
	}
	
	public static void setAllMenusBlocked(boolean blockmenu) {
		menusBlocked = blockmenu;
	}
	
	public static boolean isAllMenusBlocked() {
		return menusBlocked;
	}
	
	/**
	 * Values are read back as String, so anything else stored through setValue fails here.
	 */
	public final String getValue(Object key) {
		return (String) theDialogHistory.get(key);
	}

	/**
	 * A null value removes the key, since Hashtable rejects null values.
	 */
	public final void setValue(Object key, Object value) {
		if (value != null)
			theDialogHistory.put(key, value);
		else
			theDialogHistory.remove(key);
	}

	public final String getGlobalValue(Object key) {
		return (String) theGlobalDialogHistory.get(key);
	}

	public static final void setGlobalValue(Object key, Object value) {
		if (value != null)
			theGlobalDialogHistory.put(key, value);
		else
			theGlobalDialogHistory.remove(key);
	}


	// *******
	// *
	// Method for creating a standard Balloon Dialog according to the settings in the Dialog
	// This method has to be overidden if the creation of the balloondialog has to be customized
	// *
	// *******
	
	
	public BalloonMenu createBalloonDialog(JComponent target) {
		// Stays false when no balloon could be made.
		setDialogShowing(false);
		BalloonMenu bm = null;
		String title = getMenuTitle();
		if (title==null) return null;
		title = "<CENTER>"+title+"</CENTER>";
		// Items win over a text field, and a text field wins over a plain title. A null location
		// leaves placement to BalloonMenu.
		if (getMenuItems() == null) {
			// no menu items
			if (getTextfieldText() == null) {
				// no textfield
				if (title != null) {
					if (getLocation() == null)
						bm = new BalloonMenu(target, title,
								getWidth());
					else
						bm = new BalloonMenu(target,
								getLocation().x, getLocation().y, title,
								getWidth());
				}
			} else {
				// with textfield
				if (getLocation() == null)
					bm = new BalloonMenu(target, title,
							getTextfieldText(),getWidth());
				else
					bm = new BalloonMenu(target, getLocation().x,
							getLocation().y, title,
							getTextfieldText(),getWidth());
			}
		} else {
			// with menu items
			if (getLocation() == null)
				bm = new BalloonMenu(target, title,
						getMenuItems(), getWidth());
			else
				bm = new BalloonMenu(target,
						getLocation().x, getLocation().y, title,
						getMenuItems(), getWidth());
		}
		
		if (bm!=null) {
			setDialogShowing(true);
			bm.setActionListener(this);
			// An alive time of 0 or less leaves the balloon without expiry.
			if (getAliveTime()>0) bm.setExpirationTimeSecs(getAliveTime());
			setBalloon(bm);
			return bm;
		}
		else return null;
	}

	public void setBalloon(BalloonMenu balloon) {
		theBalloonMenu = balloon;
	}
	
	// *******
	// *
	// Methods that may be overriden for in subclasses
	// *
	// *******

	public abstract String[][] getMenuItems();
	public abstract String getMenuTitle();
	public abstract String getTextfieldText();
	public abstract int    getWidth();


	public String getNextDialogName() {
		return null;
	}

	// this can be used when a certain more or less random dialog should follow the
	// current one
	public final String getAutoFollowDialog() {
		int selection = getRandomSelection(getAutoFollowUpLikelyhoods());
		if (selection == -1)
			return null;
		else
			return getAutoFollowUpDialogNames()[selection];
	}

		/**
		 * Likelihoods are percents taken in order. With {30, 50}: a draw of 0–29 gives 0, 30–79
		 * gives 1, 80–99 gives -1. Entries past a running sum of 100 are never picked.
		 */
		public final int getRandomSelection(int[] actionProbabilities) {
		if (actionProbabilities == null)
			return -1;
		int randomNr = randomgenerator.nextInt(100); // between 0 and
														// 99
		int sum0 = 0; // first sum is always 0
		// loop through the possible actions to see how to behave
		for (int n = 0; n < actionProbabilities.length; n++) {
			if (randomNr >= sum0
					& randomNr < sum0 + actionProbabilities[n]) {
				// we have the selected one
				return n;
			}
			sum0 += actionProbabilities[n];
		}
		return -1;
	}

	public int getWaitTime() {
		return 200;
	}

	// Default handling actions
	public void actionPerformed(ActionEvent e) {
		
		// Notifier ticks go only to the subclass, never to the manager.
		if (wasNotificator(e.getSource())) {
			doNotificationTask(e);
			return;
		}
		
		// The manager sees the event first and may already start the next dialog on HIDING_EVENT.
		if (getManager() != null)
			getManager().actionPerformed(e);
		if (e.getActionCommand() != null) {
			if ("HIDING_EVENT".equals(e.getActionCommand())) {
				// Only the first HIDING_EVENT clears the flags; repeats return here.
				if (!isDialogShowing())
					return;
				setDialogShowing(false);
				setFlagsOnMenuExit();
				getBalloon().setExpirationTimeSecs(1);
			} else {
				if ("CLOSING_EVENT".equals(e.getActionCommand())) {
					getBalloon().removeCompletelyFromParent();
				}
			}
		}
	}

	/**
	 * Case-insensitive prefix match: "OpenNow" matches "open". Null on either side gives false.
	 */
	public final boolean isTheCommand(String commandname, String stringtocompar) {
		if (commandname == null | stringtocompar == null)
			return false;
		if (commandname.toLowerCase().startsWith(stringtocompar.toLowerCase()))
			return true;
		else
			return false;
	}

	// **************
	// *
	// Internal
	// *
	// **************

	public boolean isDialogShowing() {
		return isDialogShowing;
	}

	private final void setDialogShowing(boolean showing) {
		isDialogShowing = showing;
	}

	public final void setLocation(java.awt.Point location) {
		theLocation = location;
	}

	// *******
	// *
	// All methods here are used for introducing some time delay, so the dialog is not immediately 
	// launched, for example, after the previous one finishes.
	// *
	// *******

	
	public abstract int getAliveTime();
    

	/**
	 * Replaces any pending notifier, so only the latest request fires, once, after secs*1000 ms.
	 */
	public final void notifyMeAfterSecs(int secs) {
		if (generalNotifier!=null) {
			generalNotifier.stop();
			generalNotifier.removeActionListener(this);
		}
		generalNotifier = new Timer(secs*1000, null);
		generalNotifier.setRepeats(false);
		generalNotifier.addActionListener(this);
		generalNotifier.start();
	}
	
	public final boolean wasNotificator(Object obj) {
		// obj must not be null. When no notifier exists, this is false.
		return obj.equals(generalNotifier);
	}
	
	/**
	 * Subclasses that call notifyMeAfterSecs override this.
	 */
	public void doNotificationTask(ActionEvent e) {
		System.out.println("Error: Notification not properly handled in subclass!");
	}
	
	
	
	// *******
	// *
	// This is not a regular method but a utility method.
	//  Needed for ready make dialogs with selection from a
	// *pool of statements.
	// 
	// NB: sum of grades has to be 100!!
	// *
	// *******
	public final String getRandomLine(String[] lines, int[] statementgrades) {
		String line = null;
		// Grades are percents matched index by index to lines. A selection at or past lines.length
		// gives null.
		int selection = getRandomSelection(statementgrades);
		if (selection<lines.length) line = lines[selection];
		return line;
	}
	
	public Dialog() {
		// The draw is discarded; it only advances the shared generator.
		randomgenerator.nextInt((int) (System
				.currentTimeMillis() % Integer.MAX_VALUE));
		// Picks up the target that DialogDatabase set just before instantiating.
		setTarget(getNewTarget());
	}

}
