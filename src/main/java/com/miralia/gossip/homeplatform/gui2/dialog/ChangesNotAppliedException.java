/*
 * Checked exception signalling that a panel's edits could not be applied.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

public class ChangesNotAppliedException extends Exception {

	public ChangesNotAppliedException() {
		super("ChangesNotAppliedException");
	}

	public ChangesNotAppliedException(String text) {
		super(text);
	}
}
