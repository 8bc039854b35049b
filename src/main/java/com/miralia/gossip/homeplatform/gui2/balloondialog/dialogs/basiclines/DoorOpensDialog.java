/*
 * A reaction balloon for the door opening, shown after a wait of 3000 and kept alive for 5. Its
 * text is drawn by weight from six lines plus a null entry, and the null entry carries 70 of the
 * total weight of 100. The menu start, exit and action hooks only pass through to the superclass.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRandomStatement;

import java.awt.event.ActionEvent;

public final class DoorOpensDialog extends GenericRandomStatement {

	private int ALIVETIME = 5;

	private int DELAY_BEFORE_SHOW_TIME = 3000;

	/**
	 * The width is 0 here, while several sibling dialogs use 200. How a width of 0 is laid out is
	 * decided outside this class.
	 */
	private int WIDTH = 0;

	private boolean TARGET_LOCKED = false;

	/* (non-Javadoc)
	 * @see com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement#getMenuTitle()
	 */
	public String getMenuTitle() {
		return getRandomLine(getStatements(), getWeights());
	}

	/**
	 * The trailing null is a real seventh choice, paired with the 70 in getWeights. Removing it
	 * without also removing that weight would leave the two arrays out of step.
	 */
	public String[] getStatements() {
		return new String[] {
				getText_1(),
				getText_2(),
				getText_3(),
				getText_4(),
				getText_5(),
				getText_6(),
				null,
		};
	}

	/**
	 * There are seven weights for seven statements, totalling 100: 5, 10, 5, 5, 3 and 2 for the
	 * text lines and 70 for the null entry. Of the six texts, the second has the highest weight.
	 */
	public int[] getWeights() {
		return new int[] {
				5,10,5,5,3,2,70
		};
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
		return "Cool! Now we can go online!";
	}

	public String getText_2() {
		return "Thank you for opening the Internet door!";
	}

	public String getText_3() {
		return "I want to go now!";
	}

	public String getText_4() {
		return "Look at that!";
	}

	public String getText_5() {
		return "Please let me leave!";
	}

	public String getText_6() {
		return "An application with a view!";
	}


}
