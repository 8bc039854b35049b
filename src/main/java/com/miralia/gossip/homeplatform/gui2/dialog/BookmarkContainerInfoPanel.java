/*
 * Lets the user edit one MediaWallet: its subject, keywords, match level and two bookmark lists,
 * known (user media) and received (agent media). The constructor builds the widgets, then loads
 * the wallet's values into them. The tables show clones of the wallet's lists where cloning
 * succeeds, so button actions edit copies until applyChanges writes the fields and both lists
 * back. Every button goes through actionPerformed, which also tracks which table last gained
 * focus, so delete, open and make-known act on that table's selection.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.global.wallet.MediaList;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.gossip.homeplatform.gui2.Model;
import com.miralia.util.BrowserLauncher;
import com.miralia.util.ButtonDisabler;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;
import com.miralia.util.MiraliaResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

public class BookmarkContainerInfoPanel extends JPanel implements
		ActionListener, DataViewPanel {
	static LogTopic debug = Log.topic("BookmarkContainer");

	/**
	 * The three entries of jcbMatch, in index order; applyChanges maps index 0, 1 and 2 to match
	 * values of about 33, 67 and 100.
	 */
	private static final String TXT_RELATED = "related to";
	private static final String TXT_LOOSELY = "loosely matching";
	private static final String TXT_EXACTLY = "matching this exact phrase";

	JTextField jtfSubject;
	JTextField jtfKeywords;
	JComboBox jcbMatch;

	JScrollPane jspKnownURLs;
	JScrollPane jspAgentURLs;

	URLListUI jtKnownURLs;
	URLListUI jtAgentURLs;

	JButton jbOpenInBrowser;
	JButton jbMakeKnown;

	JButton jbNew;
	JButton jbImport;
	JButton jbDelete;
	JButton jbCancel;
	JButton jbOk;

	JPanel jpButtonPanel;

	/**
	 * True once the received table has last gained focus; it picks the table that delete, open and
	 * make-known act on, and starts on the known table.
	 */
	boolean isTableAgentFocused = false;
	/**
	 * Set while an action is being handled, so any action arriving before the handler finishes,
	 * such as one fired while its dialog is open, is dropped.
	 */
	boolean isButtonPressed = false;

	MediaWallet wallet;
	/**
	 * Working lists shown in the two tables; applyChanges stores them into the wallet.
	 */
	MediaList knownURLs;
	MediaList agentURLs;

	/**
	 * Built on the first import and reused afterwards, each time pointed at a fresh temporary
	 * wallet.
	 */
	ImportBookmarkPanel importPanel;

	Model gossipModel;

	/**
	 * Builds the header row, the two tables and the button panel; it must run before initData,
	 * which fills the text fields created here.
	 */
	void initUI() {
		JPanel subjectKeywordsPanel = new JPanel();
		subjectKeywordsPanel.setLayout(new BoxLayout(subjectKeywordsPanel,
				BoxLayout.X_AXIS));

		// The icon is chosen by wallet ID plus one, so wallet 0 loads /data/ballIcon1.gif.
		JLabel ballIcon = new JLabel(MiraliaResource
				.getImageIcon("/data/ballIcon" + (wallet.getWalletID() + 1)
						+ ".gif"));
		ballIcon.setAlignmentY(Component.TOP_ALIGNMENT);
		subjectKeywordsPanel.add(ballIcon);
		subjectKeywordsPanel.add(Box.createHorizontalStrut(15));
		subjectKeywordsPanel.add(createLabelFieldsInfoPanel());
		subjectKeywordsPanel.add(createFieldsInfoPanel());
		subjectKeywordsPanel.add(Box.createHorizontalStrut(40));

		// Taken after every child is added, so the maximum equals the full preferred size of the
		// row.
		Dimension d = subjectKeywordsPanel.getPreferredSize();
		subjectKeywordsPanel.setMaximumSize(d);

		setLayout(new BorderLayout(10, 10));

		// add the subject/keywords
		add(subjectKeywordsPanel, BorderLayout.NORTH);

		// build the table panel with the nested tables
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.Y_AXIS));
		// createTablePanel and createTitleOfTable choose their branch by comparing these exact
		// title strings, so they must stay identical.
		tablePanel.add(createTablePanel("Known bookmarks"));
		tablePanel.add(createTablePanel("Received bookmarks"));

		add(tablePanel, BorderLayout.CENTER);

		// create the button panel; the dialog obtains it via getButtonContainer()
		initButtonPanel();

		setBorder(new EmptyBorder(10, 10, 0, 10));

		// This must come after both tables and the button panel exist, because the disablers below
		// reference jbOpenInBrowser, jbMakeKnown and jbDelete, which are null before then.
		ListSelectionModel lsm = jtKnownURLs.getSelectionModel();
		ListSelectionModel lsmAgent = jtAgentURLs.getSelectionModel();

		ButtonDisabler bdKnown = new ButtonDisabler(lsm,
				new JButton[] { jbOpenInBrowser, jbDelete }, false);

		// Only the received table's selection drives jbMakeKnown, since making a bookmark known
		// applies only to received entries.
		ButtonDisabler bdAgent = new ButtonDisabler(lsmAgent,
				new JButton[] { jbOpenInBrowser, jbDelete, jbMakeKnown }, false);

		lsm.addListSelectionListener(bdKnown);
		lsmAgent.addListSelectionListener(bdAgent);

	}

	/**
	 * Copies subject and keywords into the fields and maps the stored match percentage back to a
	 * combo index; a match of zero or less leaves the combo selection as it is.
	 */
	void initData() {
		jtfSubject.setText(wallet.getSubject());
		jtfKeywords.setText(wallet.getTopic().toString());
		if (wallet.getMatch() > 0) {
			// This is the inverse of applyChanges: 33.33 gives 1 - 0.51 = 0.49, which rounds to 0;
			// 66.67 gives 1.49, which rounds to 1; 100 gives 2.49, which rounds to 2.
			int x = Math.round((wallet.getMatch() / 100.0f) * 3 - 0.51f);
			jcbMatch.setSelectedIndex(x);
		}
	}

	/**
	 * Picks a label by thresholds at 0.33 and 0.67; for example, 0.5 falls between them and yields
	 * the loosely matching text.
	 */
	String getRelationText(float match) {
		if (match < 0.33f)
			return TXT_RELATED;
		else if (match < 0.67f)
			return TXT_LOOSELY;
		return TXT_EXACTLY;
	}

	/**
	 * Column of right-aligned labels, spaced by vertical struts, placed to the left of the fields
	 * from createFieldsInfoPanel.
	 */
	JPanel createLabelFieldsInfoPanel() {
		JLabel subjectLabel = new JLabel("Subject ");
		subjectLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);

		JLabel keywordsLabel = new JLabel("Keywords ");
		keywordsLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);

		JLabel matchLabel = new JLabel("Match ");
		matchLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);

		JPanel valuePanel = new JPanel();
		valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.Y_AXIS));
		valuePanel.setAlignmentY(Component.TOP_ALIGNMENT);
		valuePanel.add(Box.createVerticalStrut(3));
		valuePanel.add(subjectLabel);
		valuePanel.add(Box.createVerticalStrut(5));
		valuePanel.add(keywordsLabel);
		valuePanel.add(Box.createVerticalStrut(6));
		valuePanel.add(matchLabel);
		valuePanel.setAlignmentY(Component.TOP_ALIGNMENT);
		return valuePanel;
	}

	/**
	 * Creates the fields and the combo that initData and applyChanges read and write, so it must
	 * run before either of them.
	 */
	JPanel createFieldsInfoPanel() {
		jtfSubject = new JTextField(50);
		jtfSubject.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Caps the height at the preferred height so the vertical BoxLayout does not stretch the
		// field, while the width stays free.
		jtfSubject.setMaximumSize(new Dimension(jtfSubject.getMaximumSize().width,
				jtfSubject.getPreferredSize().height));

		jtfKeywords = new JTextField(50);
		jtfKeywords.setAlignmentX(Component.LEFT_ALIGNMENT);
		jtfKeywords.setMaximumSize(new Dimension(jtfKeywords.getMaximumSize().width,
				jtfKeywords.getPreferredSize().height));

		jcbMatch = new JComboBox();
		jcbMatch.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Items are added in the order that the index mapping in initData and applyChanges relies
		// on.
		jcbMatch.addItem(TXT_RELATED);
		jcbMatch.addItem(TXT_LOOSELY);
		jcbMatch.addItem(TXT_EXACTLY);

		jcbMatch.setMaximumSize(new Dimension(jcbMatch.getPreferredSize().width,
				jcbMatch.getPreferredSize().height));

		JPanel valuePanel = new JPanel();
		valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.Y_AXIS));
		valuePanel.setAlignmentY(Component.TOP_ALIGNMENT);

		valuePanel.add(jtfSubject);
		valuePanel.add(jtfKeywords);
		valuePanel.add(jcbMatch);
		return valuePanel;
	}

	JPanel createTitleOfTable(String title) {
		Font boldFont = new Font("Arial", Font.BOLD, 14);

		JPanel titlePanel = new JPanel();
		titlePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
		JLabel titleJLabel = new JLabel(title);
		titleJLabel.setForeground(Color.black);
		titleJLabel.setFont(boldFont);
		titlePanel.add(titleJLabel);
		// Only the received table's header carries the open-in-browser and make-known buttons, and
		// those buttons are created here, during initUI's table construction.
		if (title.equals("Received bookmarks")) {
			titlePanel.add(Box.createHorizontalStrut(10));
			jbOpenInBrowser = DialogView.getButton("openInBrowser", this);
			titlePanel.add(jbOpenInBrowser);
			titlePanel.add(Box.createHorizontalStrut(10));
			jbMakeKnown = DialogView.getButton("makeKnown", this);
			titlePanel.add(jbMakeKnown);
		}
		titlePanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		return titlePanel;
	}

	JPanel createTablePanel(String title) {
		JPanel tablePanel = new JPanel();

		tablePanel.setLayout(new BorderLayout());

		JPanel titlePanel = createTitleOfTable(title);
		tablePanel.add(titlePanel, BorderLayout.NORTH);

		// Any title other than Known bookmarks builds the received table.
		if (title.equals("Known bookmarks")) {
			tablePanel.add(createKnownURLsTable(), BorderLayout.CENTER);

		} else {
			tablePanel.add(createReceivedURLsTable(), BorderLayout.CENTER);
		}

		tablePanel.setBackground(Color.white);
		return tablePanel;
	}

	JScrollPane createKnownURLsTable() {
		try {
			// Cloning keeps edits off the wallet's list until applyChanges stores this copy; if
			// cloning is not supported, the wallet's own list is used and edits reach it at once.
			knownURLs = (MediaList) wallet.getUserMedias().clone();
		} catch (CloneNotSupportedException cnse) {
			knownURLs = wallet.getUserMedias();
		}

		jtKnownURLs = new URLListUI(knownURLs, "Known URLs", false, this);
		return jtKnownURLs;
	}

	JScrollPane createReceivedURLsTable() {
		try {
			agentURLs = (MediaList) wallet.getAgentMedias().clone();
		} catch (CloneNotSupportedException cnse) {
			agentURLs = wallet.getAgentMedias();
		}

		// This is the same text that the focus handling in actionPerformed compares with the
		// source component's name.
		jtAgentURLs = new URLListUI(agentURLs, "Received URLs", false, this);
		return jtAgentURLs;
	}

	/**
	 * Returns the panel built during initUI and builds it only if it does not exist yet, so
	 * repeated calls share one panel and one set of buttons.
	 */
	JPanel createButtonPanel() {
		if (jpButtonPanel == null) {
			initButtonPanel();
		}
		return jpButtonPanel;
	}

	private void initButtonPanel() {
		jbNew = DialogView.getButton("new", this);
		jbImport = DialogView.getButton("import", this);
		jbDelete = DialogView.getButton("delete", this);
		// Cancel and OK are given null instead of this panel as their listener.
		jbCancel = DialogView.getButton("cancel", null);
		jbOk = DialogView.getButton("ok", null);

		jpButtonPanel = new JPanel();
		jpButtonPanel.setLayout(new BoxLayout(jpButtonPanel, BoxLayout.X_AXIS));
		jpButtonPanel.add(jbNew);
		jpButtonPanel.add(Box.createHorizontalStrut(10));
		jpButtonPanel.add(jbImport);
		jpButtonPanel.add(Box.createHorizontalStrut(10));
		jpButtonPanel.add(jbDelete);
		jpButtonPanel.add(Box.createHorizontalGlue());
		jpButtonPanel.add(jbCancel);
		jpButtonPanel.add(Box.createHorizontalStrut(10));
		jpButtonPanel.add(jbOk);
		jpButtonPanel.add(Box.createHorizontalStrut(5));

		jpButtonPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
	}

	/**
	 * Writes the edited values and both working lists back to the wallet; only the subject is
	 * trimmed.
	 */
	public void applyChanges() {
		String subject = jtfSubject.getText().trim();
		String keywords = jtfKeywords.getText();

		// Empty keywords fall back to the subject: subject jazz with no keywords stores the topic
		// jazz, unless the subject is the no subject placeholder.
		if (keywords.equals("") && !subject.equals("no subject"))
			keywords = subject;

		wallet.setSubject(subject);
		wallet.setTopic(new KeywordList(keywords));

		System.out.println("setMatch in BCIP");
		// Combo index 0, 1 and 2 becomes 33.33, 66.67 and 100 percent.
		wallet.setMatch((100f) * ((jcbMatch.getSelectedIndex() + 1.0f) / 3f));
		wallet.setUserMedias(knownURLs);
		wallet.setAgentMedias(agentURLs);
	}

	public void onDispose() {
	}

	public String getTitle() {
		return "Wallet";
	}

	public Container getButtonContainer() {
		return createButtonPanel();
	}

	public void actionPerformed(ActionEvent ae) {
		// Drops any action that arrives while a previous one is still being handled, focus
		// notifications included.
		if (isButtonPressed)
			return;

		isButtonPressed = true;
		try {
			if (ae.getActionCommand().equals("new")) {
				DialogView.showDialog(this, new NewBookmarkPanel(knownURLs), true);
				jtKnownURLs.updateUI();
			}

			if (ae.getActionCommand().equals("import")) {
				// Size before the import, used to detect overflow when appending.
				int oldSize = knownURLs.getSize();
				MediaWallet importSourceMediaWallet = new MediaWallet();

				// The panel is built once and then handed each new temporary wallet.
				if (importPanel == null)
					importPanel = new ImportBookmarkPanel(importSourceMediaWallet,
							gossipModel);
				else
					importPanel.setWalletTemp(importSourceMediaWallet);

				DialogView.showDialog(this, importPanel, true);
				boolean error = false;

				// an empty subject means the bookmarks are added to the known ones
				if (importSourceMediaWallet.getSubject().equals("")) {
					knownURLs.addMediaList(importSourceMediaWallet.getUserMedias());
					// Overflow example: 45 known plus 10 imported against a maximum of 50 gives 55
					// > 50, so the warning is shown.
					error = (oldSize + importSourceMediaWallet.getUserMedias().getSize() > knownURLs
							.getMaximum() || importPanel.addedTooMuchURL());
				} else if (!importSourceMediaWallet.getSubject().equals(
						"no subject")) {
					// A subject other than empty or no subject replaces the current subject,
					// keywords and known list; the no subject placeholder matches neither branch
					// and imports nothing.
					jtfSubject.setText(importSourceMediaWallet.getSubject());
					jtfKeywords.setText(importSourceMediaWallet.getTopic().toString());
					knownURLs.removeAll();
					knownURLs.addMediaList(importSourceMediaWallet.getUserMedias());
					error = importPanel.addedTooMuchURL();
				}

				if (error) {
					String msg = "The wallet has a maximum capacitiy of "
							+ knownURLs.getMaximum() + " bookmarks\n"
							+ "Only the first " + knownURLs.getMaximum()
							+ " bookmarks will be imported.";
					DialogView.showDialog(this, new MessagePanel(msg), false);
				}
			}

			if (ae.getActionCommand().equals("delete")) {

				// Deletion goes through a confirmation dialog whose panel removes the rows itself,
				// and the selection is cleared either way.
				if (isTableAgentFocused) {
					int[] rows2Delete = jtAgentURLs.getSelectedRows();
					if (rows2Delete.length != 0)
						DialogView.showDialog(this, new DeleteBookmarkPanel(agentURLs,
								rows2Delete, true), true);
					jtAgentURLs.clearSelection();
				} else {
					int[] rows2Delete = jtKnownURLs.getSelectedRows();
					if (rows2Delete.length != 0)

						DialogView.showDialog(this, new DeleteBookmarkPanel(knownURLs,
								rows2Delete, false), true);
					jtKnownURLs.clearSelection();
				}
			}

			if (ae.getActionCommand().equals("openInBrowser")) {
				try {
					// Opens only the first selected URL; with nothing selected, the index fails
					// and the catch below prints the exception.
					String url = getSelectedUrl()[0].getURL().toString().trim();
					if (!url.equals(""))
						BrowserLauncher.openURL(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (ae.getActionCommand().equals("makeKnown")) {
				// Moves every selected received bookmark to the known list; nothing is moved when
				// the known table has focus.
				if (isTableAgentFocused) {
					WebURLObject[] web = getSelectedUrl();
					for (int i = 0; i < web.length; i++) {
						knownURLs.addMedia(web[i]);
						agentURLs.removeMedia(web[i]);
					}
				}

				jtAgentURLs.clearSelection();
			}
		} catch (Exception e) {
			e.printStackTrace();
			isButtonPressed = false;
		}
		isButtonPressed = false;

		// Focus changes arrive as actions: the source's name sets which table is active, and the
		// other table's selection is cleared so only one table has a selection at a time.
		if (ae.getActionCommand().equals("tableGainFocus")) {
			if (((Component) ae.getSource()).getName().equals("Received URLs")) {
				isTableAgentFocused = true;
				if (jtKnownURLs.getSelectedRows().length > 0)
					jtKnownURLs.clearSelection();
			} else {
				isTableAgentFocused = false;
				if (jtAgentURLs.getSelectedRows().length > 0)
					jtAgentURLs.clearSelection();
			}
		}

		// Refreshes both tables after any handled action so list changes are shown.
		jtKnownURLs.updateUI();
		jtAgentURLs.updateUI();
	}

	/**
	 * Returns the selection of whichever table last gained focus, which is the known table by
	 * default.
	 */
	WebURLObject[] getSelectedUrl() {
		if (isTableAgentFocused)
			return jtAgentURLs.getSelectedUrl();
		else
			return jtKnownURLs.getSelectedUrl();
	}

	/**
	 * Both fields are stored before initUI, which reads the wallet for the icon and the lists.
	 */
	public BookmarkContainerInfoPanel(MediaWallet wallet, Model gossipModel) {
		this.gossipModel = gossipModel;
		this.wallet = wallet;

		initUI();
		initData();
	}

}
