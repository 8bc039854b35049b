package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.gossip.homeplatform.gui2.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Edits the network settings: a SOCKS proxy for the connections to the
 * network, and port 80 for the agents' connections.
 *
 * <p>They are kept in portproxy.dat (HomeInfo.saveNetworkSettings) as
 * {String host, Integer port, Boolean enabled, Boolean port80};
 * GossipStation2 reads and applies them at the next start.</p>
 */
public class SocksSettingsPanel extends JPanel
	implements DataViewPanel {
	public static final String TITLE = "Network Settings";
	static final int DEFAULT_PORT = 1080;

	JCheckBox jcbProxy;
	JTextField jtfHost;
	JTextField jtfPort;
	JCheckBox jcbPort80;

	/**
	 * Saves the settings.
	 *
	 * @exception ChangesNotAppliedException when the port is not a number
	 *            (the user is told), or saving failed
	 */
	public void applyChanges() throws ChangesNotAppliedException {
		Integer port = null;
		try {
			// An empty or blank field is not a number either, so it fails here.
			port = Integer.valueOf(jtfPort.getText().trim());
		} catch (NumberFormatException e) {
			// fail always throws, so saving is never reached with a null port.
			fail("The proxy port must be a number.");
		}
		try {
			// The order must match the indexes read back in the constructor (0 host, 1 port, 2
			// enabled, 3 port80). The host and port are saved even when the proxy is off.
			HomeInfo.saveNetworkSettings(new Object[] {jtfHost.getText().trim(), port,
				Boolean.valueOf(jcbProxy.isSelected()), Boolean.valueOf(jcbPort80.isSelected())});
		} catch (IOException e) {
			fail("Could not save the network settings: " + e.getMessage());
		}
	}

	/**
	 * Tells the user why the settings cannot be applied.
	 */
	void fail(String message) throws ChangesNotAppliedException {
		// The message is shown to the user before the exception stops applyChanges.
		DialogView.showDialog(this, new MessagePanel(message, "Error"), true);
		throw new ChangesNotAppliedException(message);
	}

	public String getTitle() {
		return TITLE;
	}

	public void onDispose() {
	}

	/**
	 * Returns null: the dialog adds its ok and cancel buttons.
	 */
	public Container getButtonContainer() {
		return null;
	}

	/**
	 * Enables the host and port fields while the proxy is on.
	 */
	void updateFields() {
		boolean enabled = jcbProxy.isSelected();
		Color background = enabled ? Color.white : PreferencePanel.DISABLED_TEXT_FIELD_COLOR;
		jtfHost.setEnabled(enabled);
		jtfHost.setBackground(background);
		jtfPort.setEnabled(enabled);
		jtfPort.setBackground(background);
	}

	void addLeft(JComponent component) {
		// BoxLayout lines children up by alignmentX. Every child is left-aligned so that mixed
		// alignments do not shift them.
		component.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(component);
	}

	/**
	 * @param model not used: the settings are kept in their own file
	 */
	public SocksSettingsPanel(Model model) {
		super();

		String host;
		int port;
		boolean enabled;
		boolean port80;
		// Any failure (no file, a short array, a wrong type) falls back to all the defaults at
		// once, never to a mix.
		try {
			Object[] settings = HomeInfo.loadNetworkSettings();
			host = settings[0].toString();
			// Going through toString accepts an Integer or a numeric String.
			port = Integer.parseInt(settings[1].toString());
			enabled = ((Boolean) settings[2]).booleanValue();
			port80 = ((Boolean) settings[3]).booleanValue();
		} catch (Exception e) {
			// none saved yet
			host = "";
			port = DEFAULT_PORT;
			enabled = false;
			port80 = false;
		}

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(new EmptyBorder(8, 8, 16, 8));

		jcbProxy = new JCheckBox("use a SOCKS proxy", enabled);
		jcbProxy.setToolTipText("Connect to the network through a SOCKS proxy");
		jcbProxy.setFocusPainted(false);
		jcbProxy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateFields();
			}
		});
		addLeft(jcbProxy);
		add(Box.createVerticalStrut(5));

		jtfHost = new JTextField(host, 20);
		jtfPort = new JTextField(String.valueOf(port), 5);
		JPanel proxy = new JPanel(new BorderLayout(10, 0));
		proxy.add(PreferencePanel.getEditorStrip("proxy host : ", jtfHost,
			"name or address of the proxy"), BorderLayout.CENTER);
		proxy.add(PreferencePanel.getEditorStrip("port : ", jtfPort,
			"port of the proxy, usually 1080"), BorderLayout.EAST);
		proxy.setMaximumSize(new Dimension(Short.MAX_VALUE, proxy.getPreferredSize().height));
		addLeft(proxy);
		add(Box.createVerticalStrut(10));

		jcbPort80 = new JCheckBox("use port 80 (when a firewall blocks the usual port)", port80);
		jcbPort80.setToolTipText("Agents come and go through port 80");
		jcbPort80.setFocusPainted(false);
		addLeft(jcbPort80);
		add(Box.createVerticalStrut(10));

		addLeft(new JLabel("These settings apply at the next start of Gossip."));

		// Run last so the host and port fields start enabled or disabled to match the loaded
		// setting.
		updateFields();
	}
}
