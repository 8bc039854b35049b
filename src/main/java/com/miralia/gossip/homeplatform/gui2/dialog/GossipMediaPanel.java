package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.agent.trade.Wallet;
import com.miralia.gossip.global.wallet.TradableMediaObject;
import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.gossip.homeplatform.gui2.GUI2;
import com.miralia.gossip.homeplatform.gui2.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * Base of the media tabs of the backpack editor: web pages, pictures and texts.
 *
 * <p>A media tab shows the fields of one document (title, from, rating,
 * comments and the media itself) above the list of the backpack's documents
 * of its media type, and the new, load and remove buttons next to GPanel's
 * cancel and ok buttons. Subclasses build their UI with the add methods and
 * supply the media specific parts.</p>
 *
 * <p>Edits go into the document when a field loses focus or another
 * document is selected.</p>
 */
public abstract class GossipMediaPanel extends GPanel
	implements ActionListener, MouseListener, FocusListener, SwingConstants {
	/**
	 * The backpack whose documents are listed. Its personal data tells when it is full.
	 */
	protected Wallet mediaWallet;
	protected Model model;
	/**
	 * Tooltips of the list for no, one, and two or more documents.
	 */
	protected String[] toolTipsInDocumentsList = new String[3];
	protected JSplitPane spDocuments;
	protected JButton[] firstButtons;
	protected DocumentsList jlstDocuments;

	JTextField jtfTitle;
	JTextField jtfFrom;
	RatingComponent rcRating;
	JTextArea jtaComments;
	JScrollPane jspDocuments;
	JPopupMenu jpmPictures;

	/** the document shown in the fields, or null */
	TradableMediaObject currentDocument;
	/** the content as shown, to tell an edited content from an unchanged one */
	Object shownContent;
	/** the title as shown, to tell an edited title from one set meanwhile (a dropped page's) */
	String shownTitle;
	/** true while this panel changes the selection of the list itself */
	boolean updatingList;

	/**
	 * Shows the content of a document, or none for null.
	 */
	protected abstract void setContent(Object content);

	/**
	 * @return the content as shown and edited
	 */
	protected abstract Object getContent();

	/**
	 * @return a new document for the "new" button, or null
	 */
	protected abstract TradableMediaObject getNewDocument();

	/**
	 * @return the component showing the content
	 */
	protected abstract JComponent getMediaComponent();

	/**
	 * Lets the user choose documents for the "load" button.
	 * @return the documents, or null when the user cancelled
	 */
	protected abstract TradableMediaObject[] loadTradableMedias();

	/**
	 * A null tooltip takes the UI string of defaultKey.
	 */
	static String tip(String tooltip, String defaultKey) {
		return tooltip != null ? tooltip : GUI2.getUIString(defaultKey);
	}

	public void addTitleUI(int labelWidth, String tooltip) {
		jtfTitle = new JTextField();
		add(createLabelTextField(getUIString("media.title.label"), jtfTitle, labelWidth,
			tip(tooltip, "tooltips.gossipmediapanel.jptitle")));
	}

	/**
	 * Adds the row with the name of the user who added the document and its
	 * rating, which the user changes by clicking.
	 */
	public void addFromUI(int labelWidth, String tooltip) {
		jtfFrom = new JTextField();
		JComponent row = createLabelTextField(getUIString("media.from.label"), jtfFrom, labelWidth,
			tip(tooltip, "tooltips.gossipmediapanel.jpfrom"));
		rcRating = new RatingComponent();
		rcRating.setActionCommand("rate");
		rcRating.addActionListener(this);
		row.add(Box.createHorizontalStrut(10));
		row.add(new JLabel(getUIString("media.rating.label")));
		row.add(Box.createHorizontalStrut(5));
		row.add(rcRating);
		// Keeps the row no taller than its preferred height.
		row.setMaximumSize(new Dimension(Short.MAX_VALUE, row.getPreferredSize().height));
		add(row);
	}

	/**
	 * Creates the comments area, under the media component if there is one.
	 * @return the component to put above the documents list
	 */
	public JComponent addCommentsUI(JComponent mediaComponent, String tooltip) {
		jtaComments = new JTextArea(3, 20);
		jtaComments.setLineWrap(true);
		jtaComments.setWrapStyleWord(true);
		// Fields stay read-only until a document is shown.
		jtaComments.setEditable(false);
		jtaComments.setToolTipText(tip(tooltip, "tooltips.gossipmediapanel.jtacomments"));
		jtaComments.addFocusListener(this);

		JPanel comments = new JPanel(new BorderLayout());
		comments.setOpaque(false);
		comments.add(createSeparator(getUIString("media.separator.comments")), BorderLayout.NORTH);
		comments.add(new JScrollPane(jtaComments), BorderLayout.CENTER);
		if (mediaComponent == null)
			return comments;

		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.add(mediaComponent, BorderLayout.CENTER);
		panel.add(comments, BorderLayout.SOUTH);
		return panel;
	}

	public JComponent addCommentsUI(String tooltip) {
		return addCommentsUI(null, tooltip);
	}

	/**
	 * Creates a row with the label, right aligned in labelWidth, and the
	 * field, whose edits are written into the document when it loses focus.
	 */
	public JComponent createLabelTextField(String label, JTextField field, int labelWidth, String tooltip) {
		field.setEditable(false);
		field.addFocusListener(this);
		JPanel row = createLabelComponent(label, field, labelWidth, tooltip);
		row.add(Box.createHorizontalStrut(5), 2);	// between label and field
		return row;
	}

	JComponent createSeparator(String text) {
		JLabel label = new JLabel(text);
		label.setBorder(new CompoundBorder(new MatteBorder(0, 0, 1, 0, Color.gray),
			new EmptyBorder(6, 0, 1, 0)));
		return label;
	}

	/**
	 * Adds the list of the backpack's documents of the media type, in a split
	 * pane under the upper component, and shows the first document.
	 *
	 * @param mediaType "url", "picture" or "text"
	 */
	public void addDocumentsListUI(String mediaType, JComponent upperComponent) {
		jlstDocuments = new DocumentsList(mediaWallet, mediaType, this);
		jlstDocuments.initSelectionColor(getSelectionColor());
		jlstDocuments.addMouseListener(this);
		jlstDocuments.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Adjusting events are skipped, so a drag selection shows only its final row.
				if (!updatingList && !e.getValueIsAdjusting())
					showSelectedDocument();
			}
		});
		jspDocuments = new JScrollPane(jlstDocuments);
		jspDocuments.getViewport().setBackground(Color.white);
		if (mediaType.equals("url"))
			new URLTableListeners(jspDocuments);	// drag and drop of web pages
		if (mediaType.equals("picture")) {
			jpmPictures = new JPopupMenu();
			jpmPictures.add(new JMenuItem("copy")).addActionListener(this);
			jpmPictures.add(new JMenuItem("paste")).addActionListener(this);
		}

		JPanel documents = new JPanel(new BorderLayout());
		documents.setOpaque(false);
		documents.add(createSeparator(getUIString("media.separator.documents")), BorderLayout.NORTH);
		documents.add(jspDocuments, BorderLayout.CENTER);

		spDocuments = new JSplitPane(JSplitPane.VERTICAL_SPLIT, upperComponent, documents);
		spDocuments.setOpaque(false);
		spDocuments.setBorder(null);
		spDocuments.setResizeWeight(0.5);
		spDocuments.setAlignmentX(CENTER_ALIGNMENT);	// like the rows above
		add(spDocuments);

		// Clears and locks the fields. Selecting the first row then shows it through the selection
		// listener.
		showFields(-1);
		if (jlstDocuments.getRowCount() > 0)
			jlstDocuments.setRowSelectionInterval(0, 0);
	}

	/**
	 * The selection color of the list: a light shade of the backpack's color.
	 */
	Color getSelectionColor() {
		// The colors are created on first use, from a WalletPanel parent only. Otherwise orange is
		// used.
		if (colSelection == null && parentListener instanceof WalletPanel)
			createColors((WalletPanel) parentListener);
		return colSelection == null ? Color.orange : getBrighterColor();
	}

	/**
	 * Adds the new, load and remove buttons with the given tooltips, and the
	 * cancel and ok buttons.
	 */
	public void addButtonPanel(String[] tooltips) {
		firstButtons = new JButton[] {
			DialogView.getButton("new", this, tooltips[0]),
			DialogView.getButton("load", this, tooltips[1]),
			DialogView.getButton("delete", this, tooltips[2])
		};
		addButtonPanel(firstButtons);
		updateControls();
	}

	/**
	 * Inserts a new document (getNewDocument) into the list.
	 */
	public void insertNewDocument() {
		TradableMediaObject doc = getNewDocument();
		// The media component gets focus only when the backpack accepted the document.
		if (doc != null && insertDocument(doc))
			getMediaComponent().requestFocusInWindow();
	}

	/**
	 * Inserts the document into the backpack and the list, selects and shows
	 * it. The user is told when the backpack refuses it.
	 *
	 * @return true when inserted, false when refused
	 */
	boolean insertDocument(TradableMediaObject doc) {
		// An empty owner is filled from the home owner. If loading fails, the document keeps the
		// empty owner.
		if (doc.getOwnerName() == null || doc.getOwnerName().length() == 0) {
			try {
				doc.setOwnerName(HomeInfo.loadOwner().getOwnerID().getName());
			} catch (IOException e) {
				System.err.println("Could not load owner information: " + e.getMessage());
			}
		}
		if (model != null && model.useEmailInComments()
			&& (doc.getComments() == null || doc.getComments().length() == 0)) {
			doc.setComments(model.getEmailAddress());
		}

		// Edits of the shown document are saved before the list changes the selection.
		saveFields();
		WalletException refused = null;
		updatingList = true;
		try {
			jlstDocuments.insertDocument(doc);
		} catch (WalletException e) {
			refused = e;
		} finally {
			updatingList = false;
		}
		// The message is shown after the flag is reset and the list is back to normal.
		if (refused != null)
			DialogView.showDialog(this, new MessagePanel(refused.getMessage(), "Error"), true);
		return refused == null;
	}

	/**
	 * Inserts the documents the user loads (loadTradableMedias); stops when
	 * the backpack is full.
	 */
	void loadDocuments() {
		saveFields();
		currentDocument = null;	// loading may change the shown content, which must not go into the shown document
		TradableMediaObject[] docs = loadTradableMedias();
		for (int i = 0; docs != null && i < docs.length; i++) {
			// A refusal skips only that document. Loading stops only when the refusal comes with a
			// full backpack.
			if (!insertDocument(docs[i]) && mediaWallet.getPersonalData().isFull())
				break;
		}
		showSelectedDocument();
	}

	void removeSelectedDocuments() {
		if (jlstDocuments.getSelectedRowCount() == 0)
			return;
		saveFields();
		// Keeps the saveFields in showSelectedDocument from writing into a removed document.
		currentDocument = null;
		updatingList = true;
		try {
			jlstDocuments.removeSelected();
		} finally {
			updatingList = false;
		}
		showSelectedDocument();
	}

	/**
	 * Keeps the edits of the shown document and shows the selected one.
	 */
	void showSelectedDocument() {
		saveFields();
		int row = jlstDocuments.getSelectionModel().getLeadSelectionIndex();
		// The lead row is used when it is selected; otherwise the first selected row. The view row
		// is then turned into a model row for showFields.
		if (row < 0 || !jlstDocuments.isRowSelected(row))
			row = jlstDocuments.getSelectedRow();
		showFields(row < 0 ? -1 : jlstDocuments.sorter.sorted2Real(row));
	}

	/**
	 * Shows a document in the fields.
	 *
	 * @param row the document's row in the documents table model (not the
	 *            sorted one); a row out of range shows none
	 */
	public void showFields(int row) {
		// Any row outside 0 to count - 1, such as -1, shows empty fields.
		boolean shown = row >= 0 && row < jlstDocuments.getDocumentCount();
		currentDocument = shown ? jlstDocuments.getDocumentAt(row) : null;

		jtfTitle.setText(shown ? currentDocument.getTitle() : "");
		// Shown title and content are recorded after setting them, so saveFields writes only real
		// edits.
		shownTitle = jtfTitle.getText();
		jtfFrom.setText(shown ? currentDocument.getOwnerName() : "");
		rcRating.setRating(shown ? currentDocument.getRating() : 0);
		if (jtaComments != null)
			jtaComments.setText(shown ? currentDocument.getComments() : "");
		setContent(shown ? currentDocument.getContent() : null);
		shownContent = getContent();

		// Editable only while a document is shown. The from field always stays read-only.
		jtfTitle.setEditable(shown);
		rcRating.setEditable(shown);
		if (jtaComments != null)
			jtaComments.setEditable(shown);
		if (getMediaComponent() instanceof JTextComponent)
			((JTextComponent) getMediaComponent()).setEditable(shown);
		updateControls();
	}

	/**
	 * Sets the tooltip of the list for no, one or more documents, and enables
	 * the remove button when documents are selected.
	 */
	void updateControls() {
		// 0 documents takes tip 0, 1 takes tip 1, and 2 or more take tip 2.
		String tooltip = toolTipsInDocumentsList[Math.min(jlstDocuments.getDocumentCount(), 2)];
		jlstDocuments.setToolTipText(tooltip);
		jspDocuments.getViewport().setToolTipText(tooltip);
		// The remove button exists only after addButtonPanel.
		if (firstButtons != null)
			firstButtons[2].setEnabled(jlstDocuments.getSelectedRowCount() > 0);
	}

	/**
	 * Writes the edited title, comments and content into the shown document.
	 * The content is only written when it was edited, since a media component
	 * may keep its last content while it shows none; the title too, since a
	 * dropped page gets its title while it is shown.
	 */
	void saveFields() {
		if (currentDocument == null)
			return;
		if (!jtfTitle.getText().equals(shownTitle)) {
			currentDocument.setTitle(jtfTitle.getText());
			shownTitle = jtfTitle.getText();
		}
		// Comments are written every time, edited or not.
		if (jtaComments != null)
			currentDocument.setComments(jtaComments.getText());
		Object content = getContent();
		// Compares the text form of the contents, so an equal content in another object counts as
		// unchanged.
		if (!String.valueOf(content).equals(String.valueOf(shownContent))) {
			currentDocument.setContent(content);
			shownContent = content;
		}
		jlstDocuments.repaint();
	}

	/**
	 * Handles the new, load and remove buttons, a click on the rating, and
	 * "paste" of the pictures menu: PicturesPanel has shown the pasted
	 * picture, which goes into the document here.
	 */
	public void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();
		if (command.equals("new")) {
			insertNewDocument();
		} else if (command.equals("load")) {
			loadDocuments();
		} else if (command.equals("delete")) {
			removeSelectedDocuments();
		} else if (command.equals("rate") && currentDocument != null) {
			// The rating goes straight into the document. It is not one of the fields saveFields
			// compares.
			currentDocument.setRating(rcRating.getRating());
			saveFields();
			updatingList = true;
			try {
				// Reordering the rows must not show another document or save into one.
				jlstDocuments.refresh();	// sorts by rating again
			} finally {
				updatingList = false;
			}
		} else if (command.equals("paste")) {
			// The pasted picture differs from shownContent, so saveFields writes it into the
			// document.
			saveFields();
		}
	}

	/************************ Implementing the MouseListener interface *****/
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Popup clicks come on the press on some platforms and on the release on others, so both are
	 * checked.
	 */
	public void mousePressed(MouseEvent e) {
		showPicturesMenu(e);
	}

	public void mouseReleased(MouseEvent e) {
		showPicturesMenu(e);
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Shows the copy / paste menu of the pictures list on a popup click.
	 */
	void showPicturesMenu(MouseEvent e) {
		if (jpmPictures == null || !e.isPopupTrigger())
			return;
		int row = jlstDocuments.rowAtPoint(e.getPoint());
		// The row under the pointer is selected first. The selection listener runs at once, so
		// currentDocument is that row's document when the items are enabled.
		if (row >= 0 && !jlstDocuments.isRowSelected(row))
			jlstDocuments.setRowSelectionInterval(row, row);
		// Copy needs a picture, paste only a document.
		jpmPictures.getComponent(0).setEnabled(currentDocument != null && currentDocument.getContent() != null);
		jpmPictures.getComponent(1).setEnabled(currentDocument != null);
		jpmPictures.show(e.getComponent(), e.getX(), e.getY());
	}

	/************************ Implementing the FocusListener interface *****/
	public void focusGained(FocusEvent e) {
	}

	/**
	 * Edits are saved as soon as a field loses focus.
	 */
	public void focusLost(FocusEvent e) {
		saveFields();
	}

	/**
	 * model may be null. Then comments are never filled with the email address.
	 */
	public GossipMediaPanel(Wallet wallet, Model model, ActionListener controller) {
		super(controller);
		this.mediaWallet = wallet;
		this.model = model;
	}

	public GossipMediaPanel(Wallet wallet, ActionListener controller) {
		this(wallet, null, controller);
	}
}
