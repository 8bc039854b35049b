/*
 * Shows a single picture as a dialog panel with a caller-supplied title and a lone OK button. The
 * constructor loads the image into a label and fills the panel with it on a gray background. It
 * also makes the whole panel a hand-cursor link that opens a website in the browser when clicked.
 * There is nothing to apply or dispose.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.util.BrowserLauncher;
import com.miralia.util.MiraliaResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class CreditPanel2 extends JPanel implements DataViewPanel {
	
	private JComponent picture;
	private String title;
	
	private void createComponents(String pictureFilename) {
		picture = MiraliaResource.getImageLabel(pictureFilename);
	}

	private void layoutComponents() {
		this.setLayout(new BorderLayout(0, 0));
		this.add(picture, BorderLayout.CENTER);
	}
	
	/**
	 * Shows the credits picture in a dialog whose owner is a bare JFrame.
	 */
	public static void main(String[] args) {
		CreditPanel2 cp = new CreditPanel2("/data/credits/credits.gif", "Credits");
	
		JFrame frame = new JFrame();
		DialogView.showDialog(frame, cp, true);
	}

	public void applyChanges() throws ChangesNotAppliedException {
	}

	public String getTitle() {
		return title;
	}

	public void onDispose() {
	}

	public Container getButtonContainer() {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
		buttonPanel.setBackground(Color.gray.darker());
		JButton ok = DialogView.getButton("buttonOk", null);
		// Overrides the command so that it reads ok rather than buttonOk.
		ok.setActionCommand("ok");
		buttonPanel.add(ok);
		return buttonPanel;
	}
	
	public CreditPanel2(String pictureFilename, String title) {
		super();
		this.title = title;
		createComponents(pictureFilename);
		layoutComponents();

		setBackground(Color.gray);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// clicking the credits opens the website in a browser
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					// A failure to launch the browser is ignored.
					BrowserLauncher.openURL("http://www.vendor.example/");
				} catch (IOException e1) {}
			}
		});

	}
}
