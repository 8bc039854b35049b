package com.miralia.gossip.homeplatform.gui2.dialog;

import java.awt.Component;

import javax.swing.JFileChooser;

/**
 * A file chooser that starts in a given folder.
 */
public class XFileChooser extends JFileChooser {
	/**
	 * Creates a chooser starting in the given folder; when the path names a
	 * file, JFileChooser starts in the folder of that file.
	 *
	 * @param parent    the component the chooser is for (its show methods take it again)
	 * @param directory a folder or a file, or null for the user's default folder
	 */
	public XFileChooser(Component parent, String directory) {
		// Only the folder reaches the superclass; parent is not kept here.
		super(directory);
	}
}
