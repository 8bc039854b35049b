/* Stand-in for com.miralia.util.ButtonDisabler, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Enables its buttons while {@link #isEnabled()} holds: by default, while something is selected. */
public class ButtonDisabler implements ListSelectionListener {
	private final ListSelectionModel selection;
	private final JButton[] buttons;

	public ButtonDisabler(ListSelectionModel selection, JButton button, boolean enabled) {
		this(selection, new JButton[] {button}, enabled);
	}

	public ButtonDisabler(ListSelectionModel selection, JButton[] buttons, boolean enabled) {
		this.selection = selection;
		this.buttons = buttons;
		setButtons(enabled);
	}

	protected boolean isEnabled() {
		return !selection.isSelectionEmpty();
	}

	private void setButtons(boolean enabled) {
		for (int i = 0; i < buttons.length; i++)
			buttons[i].setEnabled(enabled);
	}

	public void valueChanged(ListSelectionEvent e) {
		setButtons(isEnabled());
	}
}
