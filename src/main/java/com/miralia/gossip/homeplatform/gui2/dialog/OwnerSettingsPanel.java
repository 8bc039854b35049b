package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.agent.Owner;
import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.gossip.homeplatform.gui2.GUI2;
import com.miralia.gossip.homeplatform.gui2.Model;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Keeps track of settings concerning the owner
 * of the Homeplatform.
 * For now, the settings include the nickname
 * used for giving comments.
 */
public class OwnerSettingsPanel extends JPanel
							  implements DataViewPanel {

	private static final int TEXT_LIMIT = 20 ;
	public static final String TITLE = "Gossip User Preferences" ;

	// Layout constant for this GUI
	Border defaultMargins = new EmptyBorder(8, 8, 16, 8) ;

    private Model model ;
    private Owner owner ;

	private JTextField ownerField ;
	private JTextField emailAddress ;
	private JCheckBox fillComments ;

	/**
	 * Returns the name of the owner as it is.
	 */
	public String getName() {
		return ownerField.getText() ;
	}

	/**
	 * The applyChanges method applies the modifications that were made
	 * by the user to the actual owner properties of the GOSSIP environment.
	 *
	 * @exception	ChangesNotAppliedException	thrown when changes could not be applied by the model.
	 */
    public void applyChanges()
    		throws ChangesNotAppliedException {

   		String text = ownerField.getText() ;
		try {
			// owner is null when loading failed in the constructor. That case is reported like a
			// save failure, so nothing is applied.
			if (owner == null)
				throw new IOException("Could not load owner information") ;
			// The name is set on the loaded owner before saving, so the in-memory owner keeps the
			// new name even when saving fails.
			owner.getOwnerID().setName(text) ;
			HomeInfo.saveOwner(owner) ;
		} catch (IOException e) {
			DialogView.showDialog(this, new MessagePanel("Failed to save owner information.\n" + e.getMessage(), "Error"), true) ;
			throw new ChangesNotAppliedException(e.getMessage()) ;
		}

		// The e-mail settings are only applied after the owner has been saved, because a failed
		// save throws before these lines.
		model.setEmailAddress(emailAddress.getText()) ;
		model.setAddEmailInComments(fillComments.isSelected()) ;

    }

	/**
	 * Returns the title of this panel.
	 *
	 * @return	the title of this panel
	 */
    public String getTitle() {

        return OwnerSettingsPanel.TITLE ;

    }

	/**
	 * The onDispose method is not used.
	 */
    public void onDispose() {

    }

	/**
	 * Returns null.
	 */
    public Container getButtonContainer() {

        return null ;

    }

    public OwnerSettingsPanel(Model model) {

		super() ;
		this.model = model ;
		try {
			// If loading fails, owner stays null and the panel is still built, with an empty
			// nickname.
			this.owner = HomeInfo.loadOwner() ;
		} catch (IOException e) {
			System.err.println("Could not load owner information") ;
			System.out.println(e.getMessage()) ;
		}

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)) ;
		this.setBorder(defaultMargins) ;

		// TEXT_LIMIT (20) is passed to JLimitedTextField as its limit.
		this.ownerField = new JLimitedTextField(owner == null ? "" : owner.getOwnerID().getName(),
									OwnerSettingsPanel.TEXT_LIMIT) ;
		this.ownerField.setToolTipText(GUI2.getUIString("tooltips.ownersettingspanel.ownerfield")) ;
		this.ownerField.setColumns(25) ;
		this.ownerField.setText(owner == null ? "" : owner.getOwnerID().getName()) ;
	    JPanel editorStrip = PreferencePanel.getEditorStrip(
			"Nick name : ",
			ownerField,
			"your name in the Gossip system") ;
		editorStrip.setAlignmentX(Component.LEFT_ALIGNMENT) ;
		this.add(editorStrip) ;
		this.add(Box.createVerticalStrut(10)) ;

		JLabel emailLabel = new JLabel("e-mail address (optional)") ;
		// An alignment of 0 matches the editor strip's LEFT_ALIGNMENT, so the vertical BoxLayout
		// lines the rows up on the left.
		emailLabel.setAlignmentX(0f) ;
		this.add(emailLabel) ;
		this.emailAddress = new JTextField(model.getEmailAddress()) ;
		System.out.println("email : "+model.getEmailAddress()) ;
		emailAddress.setAlignmentX(0f) ;
		this.add(emailAddress) ;

		fillComments = new JCheckBox("always fill in my e-mail address") ;
		fillComments.setSelected(model.useEmailInComments()) ;
		fillComments.setAlignmentX(0f) ;
		fillComments.setFocusPainted(false) ;
		JLabel commLabel = new JLabel("      in the comments fields of my backpacks") ;
		commLabel.setAlignmentX(0f) ;
		// The check box takes the label's colour and font, so its text and the indented label
		// below read as one sentence.
		fillComments.setForeground(commLabel.getForeground()) ;
		fillComments.setFont(commLabel.getFont()) ;
		this.add(fillComments) ;
		this.add(commLabel) ;

    }

}
