package com.miralia.gossip.homeplatform.gui2.dialog;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Allows a text area to be flagged for use in a
 * DialogView panel.
 */
public class MessagePanel extends JTextArea
			implements DataViewPanel {

    String title ;

	/**
	 * When changes are applied, nothing happens.
	 *
	 * @exception	ChangesNotAppliedException	thrown when changes could not be applied
	 */
    public void applyChanges() throws ChangesNotAppliedException {

    }

	/**
	 * Gets the title of this DataViewPanel.
	 *
	 * @return	the title of this DataViewPanel
	 */
    public String getTitle() {

        return title ;

    }

	/**
	 * When this DataViewPanel is closed, nothing happens.
	 */
    public void onDispose() {

    }

	/**
	 * Returns a panel which holds a single OK button.
	 *
	 * @return	a panel which holds a single OK button
	 */
    public Container getButtonContainer() {

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10)) ;
        JButton ok = DialogView.getButton("ok", null) ;
        buttons.add(ok) ;

        return buttons ;

    }

	/**
	 * Makes an instance of MessagePanel.
	 */
	public MessagePanel(String message) {
		// A message built with no title gets an empty title.
		this(message, "") ;
	}

	/**
	 * Makes an instance of MessagePanel.
	 */
	public MessagePanel(String message, String title) {
		super(message) ;
		this.setBorder(new EmptyBorder(10, 10, 10, 10)) ;
		// The text area is made non-opaque and read-only, so it shows as a message on the dialog
		// background rather than as an input field.
		this.setOpaque(false) ;
		this.setFont(new Font("SansSerif", Font.BOLD, 12)) ;
        this.setEditable(false) ;
        this.setWrapStyleWord(true) ;
        this.title = title ;
	}

}
