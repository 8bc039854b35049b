package com.miralia.gossip.homeplatform.gui2.dialog;

import java.awt.Container;

/**
 * Contract for panels passed to DialogView.showDialog. getButtonContainer may return null, as
 * DeleteBookmarkPanel does.
 */
public interface DataViewPanel {

	/**
	 * Implementation objects should apply the changes that have occurred on the
	 * panel to the data model. Otherwise a ChangesNotAppliedException is thrown.
	 * @throws ChangesNotAppliedException 
	 */
	public void applyChanges() throws ChangesNotAppliedException;
	
	/**
	 * Returns the title of a DataViewPanel.
	 * @return the title of this DataViewPanel.
	 */
	public String getTitle();
	
	/**
	 * This method should perform clean up.
	 */
	public void onDispose();

	/**
	 * Implementation objects should return a Container that contains the buttons.
	 */
	public Container getButtonContainer();
}
