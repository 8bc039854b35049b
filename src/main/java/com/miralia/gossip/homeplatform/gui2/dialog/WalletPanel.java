/*
 * Edits a wallet in a tabbed panel whose info, settings, web pages, pictures and texts tabs work
 * on a clone of the given wallet, or on the wallet itself if cloning fails. Nothing is written
 * back until an "ok" action arrives, either directly or through applyChanges. That action first
 * fills personal data from the received items, highest rated first, and discards the rest. It then
 * copies subject, topic, match, owner, the data lists and six Boolean flags to the given wallet
 * and disposes the enclosing window. "cancel" only disposes the window. The background is painted
 * as stripes of the given colour.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.agent.trade.Wallet;
import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.global.wallet.MediaList;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.TradableMediaObject;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.gossip.homeplatform.gui2.GUI2;
import com.miralia.gossip.homeplatform.gui2.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
* Panel showing a wallet: its info, settings and collected media in tabs.
*/
public class WalletPanel extends JPanel implements ActionListener, DataViewPanel {
	/**
	 * The wallet passed in. Only the "ok" action writes to it.
	 */
	private Wallet realWallet;
	/**
	 * The working copy the tabs edit. It is the given wallet itself when cloning failed.
	 */
	private Wallet mediaInfos ;
    private Model gossipModel;
    JTabbedPane jtpMenu;
    JPanel centerPanel;
    /**
     * Must be non-null, since paint uses both this colour and its brighter shade.
     */
    private Color myColor=null;
    public Color getBgColor(){
    	return myColor;
    }
    public void paint(Graphics g) {
        Color col = g.getColor();
        // Stripes repeat every 4 pixels: 2 rows of myColor, then 2 of its brighter shade. A height
        // of 10 starts stripe pairs at 0, 4 and 8.
        for (int i = 0; i<getSize().height; i+=4) {
            g.setColor(myColor);
            g.fillRect (0, i, getSize().width, 2);
            g.setColor(myColor.brighter());
            g.fillRect (0, i+2, getSize().width, 2);
        }
        // Restores the caller's colour before the children paint.
        g.setColor(col);
        super.paint(g);
    }
    public Dimension getPreferredSize() {
    	return new Dimension(400,400);
    }
    
    void initUI() {
        // The panel is non-opaque, so its background is not filled over the stripes drawn in
        // paint.
        setOpaque(false);
        setBorder(new EmptyBorder(10,10,2,10));
        setLayout(new BorderLayout(0,5));
	    
	    // This changes the global UIManager default, so labels created afterwards anywhere get
	    // black text.
	    UIManager.getDefaults().put("Label.foreground", Color.black);
	    
		jtpMenu = new JTabbedPane();
        jtpMenu.setUI(new GossipTabbedPaneUI());
        jtpMenu.addTab(GPanel.getUIString("info.title"), null, new InfoPanel(this),"information about this backpack");
        jtpMenu.addTab(GPanel.getUIString("setting.title"), null, new SettingPanel(mediaInfos,this), GUI2.getUIString("tooltips.walletpanel.settingstab"));
        jtpMenu.addTab(GPanel.getUIString("webpages.title"), null, new WebPagesPanel(mediaInfos, gossipModel, this), GUI2.getUIString("tooltips.walletpanel.webpagestab"));
        jtpMenu.addTab(GPanel.getUIString("pictures.title"), null, new PicturesPanel(mediaInfos, gossipModel, this), GUI2.getUIString("tooltips.walletpanel.picturestab"));
        jtpMenu.addTab(GPanel.getUIString("texts.title"), null, new TextsPanel(mediaInfos, gossipModel, this), GUI2.getUIString("tooltips.walletpanel.textstab"));
        // Index 1 opens on the settings tab.
        jtpMenu.setSelectedIndex(1);
        add(jtpMenu, BorderLayout.CENTER);
	
        setMinimumSize(new Dimension(380,200));
		
       }
	
	/**
	 * An absent property reads as false. A value that is not a Boolean fails the cast.
	 */
	boolean getWlProp(String dataName){
		Object obj = mediaInfos.getProperty(dataName);
		Boolean bool;
		if(obj==null){
			return false;
		}
		bool = (Boolean)obj;
		return bool.booleanValue();
	}
	
	/**
	 * Returns a Boolean object, with FALSE for an absent property, so the result can be stored
	 * directly with setProperty.
	 */
	private Boolean getBoolWlProp(String dataName){
		Object obj = mediaInfos.getProperty(dataName);
		Boolean bool;
		if(obj==null){
			return Boolean.FALSE;
		}
		bool = (Boolean)obj;
		return bool;
	}
	
	/**
	 * Gets the media panel of the currently selected tab.
	 * @return com.miralia.gossip.homeplatform.gui2.dialog.GossipMediaPanel
	 */
	public GossipMediaPanel getGossipMediaPanel(){
		// Casts whatever component the selected tab holds.
		int pan_index = jtpMenu.getSelectedIndex();
		return (GossipMediaPanel)jtpMenu.getComponentAt(pan_index);
	}

    /**
     * The wallet subject in quotes followed by the wallet title.
     * @return java.lang.String
     */
    public String getTitle(){
	  return  "'"+mediaInfos.getSubject()+"' "+GPanel.getUIString("wallet.title");
    }
 
    /**
     * @return an empty placeholder panel
     */
    public Container getButtonContainer(){
		// Zero-sized, so it takes no room wherever it is placed.
		JPanel fakp = new JPanel();
		fakp.setPreferredSize(new Dimension(0,0));
		fakp.setSize(0,0);
		return fakp;
	}
	
	/**
	 * Leaves the left, bottom and right content borders unpainted. Only the Metal top edge
	 * remains.
	 */
	class GossipTabbedPaneUI extends MetalTabbedPaneUI {
		protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement,
			int selectedIndex, int x, int y, int w, int h) {
		}
		protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement,
			int selectedIndex, int x, int y, int w, int h) {
		}
		protected void paintContentBorderRightEdge(Graphics g, int tabPlacement,
			int selectedIndex, int x, int y, int w, int h) {
		}
	}
	
	public void applyChanges(){
		// Takes the same path as the ok action, including disposing the window.
		actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ok"));
	}
	
	public void onDispose(){
		//nothing to do here
	}

	public void actionPerformed(ActionEvent ae) {
		
    	// Commands are compared ignoring case.
    	if(ae.getActionCommand().equalsIgnoreCase("ok")){	
    		
    		//1. move received data to datapool respecting free space
    		while(!mediaInfos.getPersonalData().isFull() && mediaInfos.getReceivedData().getSize()>0){
    			//take the highest rated object from received data
    			TradableMediaObject mobj = (TradableMediaObject)mediaInfos.getReceivedData().getHighestRated();
    			// The index is looked up because moveReceivedToPersonal takes a position.
    			int dataPosition = mediaInfos.getReceivedData().indexOf(mobj);
    			mediaInfos.moveReceivedToPersonal(dataPosition);
    		}
    		//remove remaining objects
    		int receivedTableRows = mediaInfos.getReceivedData().getSize();
    		// The size is read once and index 0 is removed each time, because each move shifts the
    		// remaining items down. Three leftovers take three calls at index 0.
    		for(int i=0; i<receivedTableRows; i++){
    			mediaInfos.moveToDeletedData(0,false);
    		}
    		
    		realWallet.setSubject(mediaInfos.getSubject());
    		KeywordList topic = (KeywordList)mediaInfos.getTopic();
    		// use the subject as keyword when no keywords are set
    		String subj = mediaInfos.getSubject();
    		// Empty keywords are filled from the subject, except when the subject is "no subject".
    		if(topic.getKeywords().isEmpty() && !(subj.equals("no subject"))){
    			topic.setKeywords(subj);
    		}
    		realWallet.setTopic(topic);
    		realWallet.setMatch(mediaInfos.getMatch());
    		realWallet.setOwningAgent(mediaInfos.getOwningAgent());
    		realWallet.setPersonalData(mediaInfos.getPersonalData());
    		realWallet.setReceivedData(mediaInfos.getReceivedData());
    		realWallet.setDeletedData(mediaInfos.getDeletedData());
    		
    		// Every flag is written, with absent ones as FALSE, so the given wallet always gets
    		// all six keys.
    		realWallet.setProperty("collectWebPages", getBoolWlProp("collectWebPages"));
	    	realWallet.setProperty("collectPictures", getBoolWlProp("collectPictures"));
    		realWallet.setProperty("collectTexts", getBoolWlProp("collectTexts"));    		
    		realWallet.setProperty("askAgents", getBoolWlProp("askAgents"));    	
    		realWallet.setProperty("askDatabase", getBoolWlProp("askDatabase"));
    		realWallet.setProperty("askSearchEngines", getBoolWlProp("askSearchEngines"));
    		
    		//the panel is no window itself, so dispose the enclosing window
    		Window thisWind = (Window) SwingUtilities.getAncestorOfClass(Window.class,this);
    		// getAncestorOfClass returns the window holding this panel, or null when the panel is
    		// not in a window.
    		thisWind.dispose();
    	}
    	
    	if(ae.getActionCommand().equalsIgnoreCase("cancel")){
    		Window thisWind = (Window) SwingUtilities.getAncestorOfClass(Window.class,this);
    		thisWind.dispose();
    	}
    
    }	
	
    /**
     * Standalone demo: a wallet with one personal and one received web link, shown in a frame that
     * exits the JVM on close.
     */
    public static void main(String[] args){
		Wallet w = new MediaWallet();
		w.setSubject("Snakes");
		w.setProperty("collectWebPages", Boolean.TRUE);
		w.setProperty("collectPictures", Boolean.TRUE);
		w.setProperty("collectTexts", Boolean.TRUE);
		w.setProperty("askAgents", Boolean.TRUE);

		TradableMediaObject mObj = new WebURLObject();
		mObj.setTitle("altavista");
		mObj.setRating((float)0.8);
		try {mObj.setContent(new URL("http://www.altavista.net/"));}
		catch(Exception e){}		
		MediaList personal = new MediaList();
		personal.addMedia(mObj);
		w.setPersonalData(personal);
		TradableMediaObject wObj = new WebURLObject();
		wObj.setTitle("yahoo");
		wObj.setComments("commments on yahoo!");
		wObj.setRating((float)0.5);
		try {wObj.setContent(new URL("http://www.yahoo.com/"));}
		catch(Exception e){}
		MediaList rec = new MediaList();
		rec.addMedia(wObj);
		w.setReceivedData(rec);
		
		WalletPanel wallpan = new WalletPanel(w,Color.getHSBColor(0.0f, 0.9f, 0.7f));
		
		JFrame fra = new JFrame("test");
		fra.getContentPane().add(wallpan);
		fra.pack();
		fra.setVisible(true);
		fra.repaint();
		fra.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) { System.exit(0);     }
		});
		
	  }
	
   	/**
   	 * No Model is passed, so the media tabs receive null.
   	 */
   	public WalletPanel(Wallet  wal, Color ellipseColor){
   		this(wal,ellipseColor,null);
   	}
	/**
	 * Creates the panel on a copy of the given wallet.
	 */
	public WalletPanel(Wallet  wal, Color ellipseColor, Model gossModel) {
		
		gossipModel = gossModel;
		
		realWallet = wal;
		myColor = ellipseColor;
		try{
			// Editing a clone leaves the given wallet unchanged until ok. If cloning fails, edits
			// go straight to the given wallet.
			mediaInfos = (Wallet)wal.clone();
		}catch (CloneNotSupportedException e){
			System.err.println(e.getMessage());
			mediaInfos = wal;
		}
		
		// initUI runs last because the tabs are built from mediaInfos and gossipModel.
		initUI();
		
	}


}
