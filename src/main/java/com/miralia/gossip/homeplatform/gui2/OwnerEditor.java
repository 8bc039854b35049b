package com.miralia.gossip.homeplatform.gui2;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * The owner's name on top of the playground. Typing another name there
 * and pressing Enter, or leaving the field, renames the owner.
 */
public class OwnerEditor extends JTextField {
	private void rename() {
		String name = getText().trim();
		// Blank names are ignored; an unchanged name is not set again, so Enter followed by
		// leaving the field renames only once.
		if (name.length() > 0 && !name.equals(Gui2InfoSource.getUserName()))
			Gui2InfoSource.setUserName(name);
	}

	/**
	 * Shows the owner's name as it is now, unless the user is typing.
	 */
	protected void paintComponent(Graphics g) {
		String name = Gui2InfoSource.getUserName();
		// Only while the field has no focus, so a refresh never overwrites what the user is
		// typing.
		if (!hasFocus() && name != null && !name.equals(getText()))
			setText(name);
		super.paintComponent(g);
	}

	public OwnerEditor() {
		// No background and no border, so it reads as a label until it is clicked.
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder());
		setToolTipText(GUI2.getUIString("tooltips.ownersettingspanel.ownerfield"));
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rename();
			}
		});
		addFocusListener(new FocusAdapter() {
			/** The user starts editing the owner's name as it is now. */
			public void focusGained(FocusEvent e) {
				setText(Gui2InfoSource.getUserName());
			}

			public void focusLost(FocusEvent e) {
				rename();
			}
		});
	}
}
