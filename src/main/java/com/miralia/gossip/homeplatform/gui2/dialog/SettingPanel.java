package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.agent.trade.Wallet;
import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.global.URLWallet;
import com.miralia.gossip.homeplatform.gui2.GUI2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The settings tab of the backpack editor: the subject, the keywords and how
 * they must match, the media to collect and the sources to ask.
 *
 * <p>Every change goes at once into the given wallet, the editor's copy of
 * the backpack; WalletPanel copies it into the backpack on OK.</p>
 */
public class SettingPanel extends GPanel
	implements ActionListener, DocumentListener {
	/** the match for "one or more keywords" and for "all keywords" */
	static final float MATCH_ONE = 1;
	/**
	 * Loading maps any match of 100 or more to "all" and anything lower to "one or more". A stored
	 * 50 shows "one or more", and it is saved as 1 only if the combo box fires.
	 */
	static final float MATCH_ALL = 100;

	Wallet wallet;
	JTextField jtfSubject;
	JTextArea jtaKeywords;
	JComboBox jcbMatch;

	void initUI() {
		// subject
		JTextArea jtaSubjectLabel = new JTextArea(getUIString("setting.subject.label")) {
			// Caps the height at the preferred height. Without this, BoxLayout would hand extra
			// vertical space to the wrapped text area.
			public Dimension getMaximumSize() {
				return new Dimension(Short.MAX_VALUE, getPreferredSize().height);
			}
		};
		jtaSubjectLabel.setLineWrap(true);
		jtaSubjectLabel.setWrapStyleWord(true);
		jtaSubjectLabel.setEditable(false);
		jtaSubjectLabel.setFocusable(false);
		jtaSubjectLabel.setOpaque(false);
		// A text area is used so the label wraps. It takes the label font so it matches the JLabel
		// rows.
		jtaSubjectLabel.setFont(UIManager.getFont("Label.font"));
		add(jtaSubjectLabel);

		String subject = wallet.getSubject();
		// NO_SUBJECT is shown as an empty field, and textChanged turns an empty field back into
		// NO_SUBJECT.
		jtfSubject = new JTextField(URLWallet.NO_SUBJECT.equals(subject) ? "" : subject);
		jtfSubject.setMaximumSize(new Dimension(Short.MAX_VALUE, jtfSubject.getPreferredSize().height));
		// The listener is added after the initial text is set, so opening the tab writes nothing
		// into the wallet.
		jtfSubject.getDocument().addDocumentListener(this);
		add(jtfSubject);
		add(Box.createVerticalStrut(5));

		// keywords
		addRow(new Component[] {new JLabel(getUIString("setting.keywords.label"))});
		jtaKeywords = new JTextArea(wallet.getTopic() == null ? "" : wallet.getTopic().toString(), 4, 20);
		jtaKeywords.getDocument().addDocumentListener(this);
		add(new JScrollPane(jtaKeywords));
		add(Box.createVerticalStrut(5));

		// match
		jcbMatch = new JComboBox(new String[] {
			getUIString("setting.match.1"), getUIString("setting.match.2")});
		// The selection is set before the action listener is added, so opening the tab does not
		// overwrite a stored match with 1 or 100.
		jcbMatch.setSelectedIndex(wallet.getMatch() >= MATCH_ALL ? 1 : 0);
		jcbMatch.setMaximumSize(jcbMatch.getPreferredSize());
		jcbMatch.addActionListener(this);
		addRow(new Component[] {new JLabel(getUIString("setting.match.label")), jcbMatch});
		add(Box.createVerticalStrut(10));

		// what to collect, where to ask
		JPanel columns = new JPanel(new GridLayout(1, 2, 10, 0));
		columns.setOpaque(false);
		columns.add(createColumn("setting.collect.title", "tooltips.settingpanel.jlcollect", new JCheckBox[] {
			createCheckBox("setting.collect.webpages", "tooltips.settingpanel.jckwebpages", "collectWebPages"),
			createCheckBox("setting.collect.pictures", "tooltips.settingpanel.jckpictures", "collectPictures"),
			createCheckBox("setting.collect.texts", "tooltips.settingpanel.jcktexts", "collectTexts")}));
		columns.add(createColumn("setting.sources.title", "tooltips.settingpanel.jlsources", new JCheckBox[] {
			createCheckBox("setting.sources.agents", "tooltips.settingpanel.jckotheragents", "askAgents"),
			createCheckBox("setting.sources.database", "tooltips.settingpanel.jckdatabase", "askDatabase"),
			createCheckBox("setting.sources.engines", "tooltips.settingpanel.jcksearchengines", "askSearchEngines")}));
		addRow(new Component[] {columns});

		// Reads both text fields, so it must run after both exist.
		updateToolTips();
		addButtonPanel(null);
	}

	/**
	 * Adds the components side by side, left aligned, in a row of the panel.
	 */
	void addRow(Component[] components) {
		Box row = Box.createHorizontalBox();
		for (int i = 0; i < components.length; i++)
			row.add(components[i]);
		row.add(Box.createHorizontalGlue());
		// Fixes the row at its preferred height, so rows do not stretch when the panel grows.
		row.setMaximumSize(new Dimension(Short.MAX_VALUE, row.getPreferredSize().height));
		add(row);
	}

	JComponent createColumn(String titleKey, String tooltipKey, JCheckBox[] checkBoxes) {
		JPanel column = new JPanel();
		column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
		column.setOpaque(false);
		JLabel title = new JLabel(getUIString(titleKey));
		title.setToolTipText(GUI2.getUIString(tooltipKey));
		column.add(title);
		for (int i = 0; i < checkBoxes.length; i++)
			column.add(checkBoxes[i]);
		return column;
	}

	/**
	 * Creates a check box for a Boolean property of the wallet; its action
	 * command is the property's name.
	 */
	JCheckBox createCheckBox(String textKey, String tooltipKey, String property) {
		JCheckBox checkBox = new JCheckBox(getUIString(textKey),
			Boolean.TRUE.equals(wallet.getProperty(property)));
		checkBox.setToolTipText(GUI2.getUIString(tooltipKey));
		// actionPerformed uses this command as the wallet property key.
		checkBox.setActionCommand(property);
		checkBox.addActionListener(this);
		checkBox.setOpaque(false);
		checkBox.setFocusPainted(false);
		return checkBox;
	}

	void updateToolTips() {
		jtfSubject.setToolTipText(GUI2.getUIString(jtfSubject.getText().trim().length() == 0
			? "tooltips.settingpanel.jtfsubject0" : "tooltips.settingpanel.jtfsubject1"));
		jtaKeywords.setToolTipText(GUI2.getUIString(jtaKeywords.getText().trim().length() == 0
			? "tooltips.settingpanel.jtakeywords0" : "tooltips.settingpanel.jtakeywords1"));
	}

	/**
	 * Sets the match or a property from the check box of that name.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == jcbMatch) {
			wallet.setMatch(jcbMatch.getSelectedIndex() == 1 ? MATCH_ALL : MATCH_ONE);
		} else {
			// Any source other than the combo box is taken to be one of the check boxes.
			wallet.setProperty(e.getActionCommand(),
				Boolean.valueOf(((JCheckBox) e.getSource()).isSelected()));
		}
	}

	/**
	 * Sets the subject (an empty one is "no subject") or the keywords, one a
	 * line, from the text typed.
	 */
	void textChanged(DocumentEvent e) {
		if (e.getDocument() == jtfSubject.getDocument()) {
			String subject = jtfSubject.getText().trim();
			wallet.setSubject(subject.length() == 0 ? URLWallet.NO_SUBJECT : subject);
		} else {
			// The keyword list is rebuilt from the whole text on every edit, replacing the
			// previous topic.
			KeywordList keywords = new KeywordList();
			keywords.setKeywords(jtaKeywords.getText());
			wallet.setTopic(keywords);
		}
		updateToolTips();
	}

	public void insertUpdate(DocumentEvent e) {
		textChanged(e);
	}

	public void removeUpdate(DocumentEvent e) {
		textChanged(e);
	}

	public void changedUpdate(DocumentEvent e) {
		textChanged(e);
	}

	/**
	 * @param wallet the wallet to edit: the editor's copy of the backpack
	 * @param parent the editor, which handles the ok and cancel buttons
	 */
	public SettingPanel(Wallet wallet, WalletPanel parent) {
		super(parent);
		this.wallet = wallet;
		// initUI reads the wallet, so the wallet must be assigned first.
		initUI();
	}
}
