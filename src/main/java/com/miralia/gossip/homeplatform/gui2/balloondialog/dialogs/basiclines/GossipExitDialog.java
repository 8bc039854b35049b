/*
 * A farewell balloon whose construction also arms the application shutdown. Each new instance
 * calls startExitTimer, which uses one static Swing timer shared by all instances. When the timer
 * fires, 4 seconds later, it calls Gui2InfoSource.shutDownNow. The farewell text is drawn by
 * weight from four lines and a null entry.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRandomStatement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public final class GossipExitDialog extends GenericRandomStatement {

	/**
	 * In seconds. It is multiplied by 1000 because javax.swing.Timer takes milliseconds, giving
	 * 4000 ms.
	 */
	private static final int DELAY_BEFORE_CLOSE = 4;
	
	/**
	 * Static, so every instance shares it. startExitTimer reaches it through this, which still
	 * refers to this one class field.
	 */
	private static Timer exitTimer = null;	

	private String MENUTITLE = "Exiting Gossip...";

	private int ALIVETIME = 3;

	private int DELAY_BEFORE_SHOW_TIME = 0;

	private int WIDTH = 0;

	private boolean TARGET_LOCKED = false;
	
	/**
	 * Built at construction, so text 1 uses the user name as it stands when the dialog is created.
	 */
	private String[] thestatements = new String[] {
		getText_1(),
		getText_2(),
		getText_3(),
		getText_4(),
		null,
	};
	
	/**
	 * Parallel to thestatements: 10, 10, 5 and 5 for the texts and 70 for the null entry, a total
	 * of 100.
	 */
	private int[] theweights = new int[] {
		10,10,5,5,70
	};

	/**
	 * shuts Gossip down after DELAY_BEFORE_CLOSE seconds
	 */
private void startExitTimer() {
	// The timer is created only once. A later instance restarts it only if it has stopped, so a
	// countdown already running is neither reset nor doubled.
	if( this.exitTimer == null ) {
		class ExitAdapter implements ActionListener {
			public void actionPerformed(final ActionEvent ae) {
				// Runs on the Swing event thread when the timer fires.
				Gui2InfoSource.shutDownNow();
			}
		}
		this.exitTimer = new Timer(DELAY_BEFORE_CLOSE * 1000, new ExitAdapter());
		this.exitTimer.start();
	} else if( !this.exitTimer.isRunning() ) 
		this.exitTimer.restart();
}

	
public String[] getStatements() {
		return thestatements;
	}

public int[] getWeights() {
	return theweights;
}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getMenuTitle()
	 */
	public String getMenuTitle(){
		return getRandomLine(getStatements(), getWeights());
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getWidth()
	 */
	public int getWidth() {
		return this.WIDTH;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getAliveTime()
	 */
	public int getAliveTime() {
		return this.ALIVETIME;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#isTargetLocationLocked()
	 */
	public boolean isTargetLocationLocked() {
		return this.TARGET_LOCKED;
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#setFlagsOnMenuStart()
	 */
	public void setFlagsOnMenuStart() {
		super.setFlagsOnMenuStart();
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#setFlagsOnMenuExit()
	 */
	public void setFlagsOnMenuExit() {
		super.setFlagsOnMenuExit();
	}

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		super.actionPerformed(ae);
	}

	public String getText_1() {
		return "See you later, " + Gui2InfoSource.getUserName() + "!";
	}

	public String getText_2() {
		return "Bye";
	}

	public String getText_3() {
		return "See you later";
	}

	public String getText_4() {
		return "Ciao";
	}	
	
	public GossipExitDialog() {
		super();
		// Called after super() so the base setup is done before the shutdown countdown starts.
		startExitTimer();
	}

}
