package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.homeplatform.gui2.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/** 
 * Settings panel grouping the owner settings and the SOCKS settings.
 */
public class PreferencePanel
	extends JPanel
	implements DataViewPanel {

	/** Color for disabled text field. */
	public static final Color DISABLED_TEXT_FIELD_COLOR = new Color( 220, 220, 220 );
	public static final String TITLE = "Gossip Settings";	

	private Model model;

	Border defaultMargins = new EmptyBorder(8, 8, 16, 8);

	private OwnerSettingsPanel ownerPanel;
	private SocksSettingsPanel socksPanel;

	private void initPanels() {
		ownerPanel = new OwnerSettingsPanel(model);

		addDefaultBorder(
			ownerPanel,
			ownerPanel.getTitle());
		socksPanel = new SocksSettingsPanel(model);

		addDefaultBorder(
			socksPanel,
			socksPanel.getTitle());
	}

	private void addDefaultBorder(JComponent comp, String title) {
		Border titledBorder = new TitledBorder(title);
		comp.setBorder(new CompoundBorder(titledBorder, defaultMargins));
	}

	private void layoutPanels() {
		setBorder(defaultMargins);
		setLayout(new BorderLayout(8, 8));

		this.add(ownerPanel, BorderLayout.NORTH);
		this.add(socksPanel, BorderLayout.SOUTH);
	}

	/** 
	 * Applies the changes of the owner and SOCKS settings panels.
	 * 
	 * @throws ChangesNotAppliedException
	 */
	public void applyChanges() throws ChangesNotAppliedException {
		ownerPanel.applyChanges();
		socksPanel.applyChanges();

	}

	public String getTitle() {
		return TITLE;
	}

	public void onDispose() {
		// Nothing to do.
	}

	public Container getButtonContainer() {
		return null;
	}

	/** 
	 * Returns a JPanel containing the JLabel above the JComponent.<br>
	 * 
	 * Takes the JLabel and the JComponent and returns a formatted JPanel
	 * containing the label above the component.
	 * 
	 * @param label JLabel A more or less descriptive label explaining the component.
	 * 
	 * @param component JComponent The JComponent to display.
	 *
	 * @return JPanel Formatted panel containing passed label and component.
	 */
	static JPanel makeStrip(JLabel label, JComponent component) {
		JPanel strip = new JPanel();
		label.setBorder(new EmptyBorder(0, 0, 3, 0));
		strip.setLayout(new BorderLayout());
		strip.add(label, BorderLayout.NORTH);
		strip.add(component, BorderLayout.CENTER);
		return strip;
	}

	static JPanel getEditorStrip(String labelText, JComponent component) {
		return makeStrip(new JLabel(labelText), component);
	}

	static JPanel getEditorStrip(String labelText, JComponent component, String labelToolTipText) {
		JLabel label = new JLabel(labelText);
		label.setToolTipText(labelToolTipText);
		return makeStrip(label, component);
	}

	/**
	 * Used for testing purpose only. 
	 */
	public static void main(String[] args) {
		PreferencePanel prefs = new PreferencePanel(null);
		DialogView.showDialog(new JFrame(), prefs, false);
		System.exit(0);
	}

	/** 
	 * Constructs a new preference panel.  
	 */
	public PreferencePanel(Model model) {
		super();
		this.model = model;

		initPanels();

		layoutPanels();
	}
}
