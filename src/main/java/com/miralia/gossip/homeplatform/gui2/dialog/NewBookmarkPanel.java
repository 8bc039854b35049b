/*
 * Builds a form for a new bookmark with URL, title and a click-to-rate field, and on apply turns
 * the entered address into a WebURLObject added to the MediaList given to the constructor. The
 * constructor stores that list and then calls initUI, which creates the text fields that
 * applyChanges and both handlers read. The get-title button parses the address and starts a
 * background thread that fetches the page title, then fills it in on the event thread. Each click
 * on the rating field steps its star count, and applyChanges turns the stars into a fraction.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.global.wallet.MediaList;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.util.parse.TitleExtraction;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Implements a DataViewPanel containing the fields
 * for creating a new Bookmark to be added to a MediaList.
 */
public class NewBookmarkPanel extends JPanel
			implements DataViewPanel, ActionListener, MouseListener {

    JButton jbBrowse ;
    JTextField jtfTitle ;
    JTextField jtfUrl ;
    JTextField jtfRating ;
    MediaList bookmarks ;
    /**
     * Stays null until applyChanges builds a bookmark; the title-fetch thread falls back on it
     * when the title field is no longer showing.
     */
    WebURLObject newUrl = null ;

	/**
	 * The initUI method initialises the user interface for this
	 * DataViewPanel.
	 */
    public void initUI() {

        JLabel jlUrl = new JLabel("Location (URL)") ;
        jtfUrl = new JTextField(25) ;
        // Capping the maximum height at the preferred height stops the vertical BoxLayout from
        // stretching the field to fill spare space.
        jtfUrl.setMaximumSize(new Dimension(jtfUrl.getMaximumSize().width, jtfUrl.getPreferredSize().height)) ;
        jtfUrl.setAlignmentY(TOP_ALIGNMENT) ;
        JLabel jlTitle = new JLabel("Title") ;
        jlTitle.setAlignmentX(LEFT_ALIGNMENT) ;
        jtfTitle = new JTextField(25) ;
        jtfTitle.setMaximumSize(new Dimension(jtfTitle.getMaximumSize().width, jtfTitle.getPreferredSize().height)) ;
        jtfTitle.setAlignmentY(TOP_ALIGNMENT) ;
        JLabel jlRating = new JLabel("Rating") ;
        jtfRating = new JTextField(1) ;
        jtfRating.setMaximumSize(new Dimension(jtfRating.getMaximumSize().width, jtfRating.getPreferredSize().height)) ;
        jtfRating.setBackground(new Color(253, 245, 174)) ;
        // Not editable, so the stars can only change through mouseClicked, which keeps the text at
        // zero to three asterisks.
        jtfRating.setEditable(false) ;
        jtfRating.setAlignmentY(TOP_ALIGNMENT) ;
        jtfRating.addMouseListener(this) ;
        jbBrowse = DialogView.getButton("getTitle", this) ;
        jbBrowse.addActionListener(this) ;
        jbBrowse.setAlignmentY(TOP_ALIGNMENT) ;

        JPanel urlPanel = new JPanel() ;
        urlPanel.setLayout(new BoxLayout(urlPanel, BoxLayout.X_AXIS)) ;
        urlPanel.setAlignmentX(LEFT_ALIGNMENT) ;
        JPanel titlePanel = new JPanel() ;
        titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS)) ;
        titlePanel.setAlignmentX(LEFT_ALIGNMENT) ;
        JPanel ratingPanel = new JPanel() ;
        ratingPanel.setLayout(new BoxLayout(ratingPanel, BoxLayout.X_AXIS)) ;
        ratingPanel.setAlignmentX(LEFT_ALIGNMENT) ;

        this.setBorder(new EmptyBorder(10, 10, 0, 10)) ;
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)) ;
        this.add(jlUrl) ;
        urlPanel.add(jtfUrl) ;
        urlPanel.add(Box.createHorizontalStrut(25)) ;
        urlPanel.add(jbBrowse) ;
        this.add(urlPanel) ;
        titlePanel.add(jlTitle) ;
        titlePanel.add(Box.createHorizontalGlue()) ;
        jlRating.setAlignmentX(RIGHT_ALIGNMENT) ;
        titlePanel.add(jlRating) ;
        this.add(titlePanel) ;
        ratingPanel.add(jtfTitle) ;
        ratingPanel.add(Box.createHorizontalStrut(25)) ;
        ratingPanel.add(jtfRating) ;
        this.add(ratingPanel) ;
        this.add(Box.createHorizontalGlue()) ;

        jtfUrl.requestDefaultFocus() ;

    }

	/**
	 * The applyChanges method communicates the user changes
	 * to the DataViewPanel back to the calling instance.
	 *
	 * @exception ChangesNotAppliedException	thrown when
	 * 											the URL entered
	 * 											is invalid.
	 */
    public void applyChanges() throws ChangesNotAppliedException {

        // A blank address is not treated as an error: the method returns without adding anything
        // or throwing.
        String address = jtfUrl.getText().trim() ;
        try {
			if (address.equals("")) {
				onDispose() ;
				return ;
			}
			if (address.startsWith("www")) address = new StringBuffer("http://").append(address).toString() ;
			newUrl =  new WebURLObject(new URL(address)) ;
	        newUrl.setURLName(jtfTitle.getText()) ;
	        // The rating is the star count divided by three: no stars gives -1, "*" about 0.33,
	        // "**" about 0.67 and "***" 1.0.
	        if (jtfRating.getText().trim().equals(""))
	        	newUrl.setRating(-1f) ;
	        else
	        	newUrl.setRating(jtfRating.getText().length() / 3f) ;
	        bookmarks.addMedia(newUrl) ;
        } catch (MalformedURLException mEx) {
			DialogView.showDialog(
			   this,
			   new MessagePanel("Please enter the address of a web site in the Location field.\n"+
			   						"For example: www.website.example",
			   						"Invalid web address"),
			   false) ;
        	// Thrown after the message so the caller knows nothing was added to the list.
        	throw new ChangesNotAppliedException() ;
        }

    }

    public String getTitle() {

        return "New bookmark" ;

    }

	/**
	 * When this DataViewPanel is disposed nothing happens.
	 */
    public void onDispose() {

    }

	/**
	 * Returns null.
	 */
    public Container getButtonContainer() {

        return null ;

    }

    public void actionPerformed(ActionEvent ev) {

        URL url ;
        try {
        	String address = jtfUrl.getText().trim() ;
        	if (address.startsWith("www")) address = new StringBuffer("http://").append(address).toString() ;
        	url = new URL(address) ;
        } catch (MalformedURLException mEx) {
        	// An address that cannot be parsed makes the button do nothing, with no message shown.
        	return ;
        }
        // fetch the page title in the background and fill it in on the event thread
        new Thread(
			new Runnable() {
				public void run() {
					try {
						// Fetched off the event thread so the dialog stays responsive; a null
						// title leaves everything unchanged, and an IOException is only printed.
						final String title = TitleExtraction.getTitle(url) ;
						if (title != null) {
		                	SwingUtilities.invokeLater(new Runnable() {
		                	public void run() {
								// Once the panel is gone the title goes onto the bookmark that
								// applyChanges built; if none was built, the title is dropped.
								if (jtfTitle.isShowing())
									jtfTitle.setText(title) ;
								else if (newUrl != null)
									newUrl.setURLName(title) ;
		                	}
		                	}) ;
						}
					} catch (IOException exc) {
						exc.printStackTrace(System.err) ;
					}
				}

			}
		).start() ;

    }

    public void mouseClicked(MouseEvent ev) {

    	// The current rating is recovered from the star count; a full rating of 1.0 resets to 0
    	// before one third is added. So "**" gives 0.67 + 0.33 = 1.0 and shows "***", while "***"
    	// resets to 0 and shows "*", making clicks cycle one, two, three, one.
    	float rating = jtfRating.getText().length() / 3f ;
    	if (rating < 0 || rating >= 1)
    		rating = 0f ;
    	rating += (1f / 3f) ;
    	if (rating <= 0f)
    		jtfRating.setText("") ;
		else if (rating > 0 && rating <= 1f / 3f)
			jtfRating.setText("*") ;
		else if (rating > 1f / 3f && rating <= 2f / 3f)
			jtfRating.setText("**") ;
		else if (rating > 2f / 3f)
			jtfRating.setText("***") ;

    }

    /**
     * The remaining MouseListener methods are empty because only clicks change the rating.
     */
    public void mousePressed(MouseEvent ev) {

    }

    public void mouseReleased(MouseEvent ev) {

    }

    public void mouseEntered(MouseEvent ev) {

    }

    public void mouseExited(MouseEvent ev) {

    }

	/**
	 * Creates a new instance of NewBookmarkPanel.
	 */
    public NewBookmarkPanel(MediaList bookmarks) {

		super() ;
        this.bookmarks = bookmarks ;
        initUI() ;

    }

}
