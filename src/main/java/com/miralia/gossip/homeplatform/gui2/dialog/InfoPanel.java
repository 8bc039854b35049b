/*
 * Shows a read-only, word-wrapped block of text loaded from a bundled resource file, with a button
 * panel below it.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.util.MiraliaResource;

import java.awt.event.ActionListener;
import java.io.InputStream;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class InfoPanel extends GPanel{
	
	JTextArea jtaInfos = new JTextArea();
	
    public void initUI() {
    	jtaInfos.setLineWrap(true);
    	jtaInfos.setEditable(false);
    	jtaInfos.setWrapStyleWord(true);
    	// Transparent and set in the label font so it reads like a label, not an input field.
    	jtaInfos.setOpaque(false);
    	jtaInfos.setFont(UIManager.getFont("Label.font"));
        this.add(jtaInfos);
        this.addButtonPanel(null);
    }
    
	public void initData() {
		//read info from resource file
		InputStream is = MiraliaResource.getResourceAsStream("data/home/infopanel.txt");
		try {
		    // Reads the whole resource and decodes it with the platform default charset; any
		    // exception leaves the text empty.
		    byte [] bytes = is.readAllBytes();
		    jtaInfos.setText(new String(bytes));
		    is.close();
		} catch (Exception e) {
		}
	}
	
	public InfoPanel(ActionListener al) {
		super(al);
		initUI();
		initData();
	}
}
