/*
 * Swing panel for editing a web page entry in a media wallet. It has a location text field for a
 * URL, plus title, sender, comments, a documents list and buttons built by inherited helpers. Each
 * constructor calls the superclass constructor and then initUI, so jtfLocation exists before
 * setContent or getContent run. getContent turns the typed text into a URL. loadTradableMedias
 * runs a bookmark import dialog and collects what it imported. A double-click on a list row opens
 * the location field's current value in the system browser.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.agent.trade.Wallet;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.TradableMediaObject;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.gossip.homeplatform.gui2.GUI2;
import com.miralia.gossip.homeplatform.gui2.Model;
import com.miralia.util.BrowserLauncher;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class WebPagesPanel extends GossipMediaPanel {

    JTextField jtfLocation;
    ImportBookmarkPanel importPanel;

    public void initUI() {
        // The preferred width of the "from" label is used as the shared x offset, so the title,
        // location and from fields line up after their labels.
        int textFieldX = new JLabel(GPanel.getUIString("media.from.label")).getPreferredSize().width;

        addTitleUI(textFieldX, GUI2.getUIString("tooltips.webpagespanel.jptitle"));

        // location
        jtfLocation = new JTextField();
        JComponent urlPanel = createLabelTextField(
            GPanel.getUIString("webpages.location"),
            jtfLocation,
            textFieldX,
            GUI2.getUIString("tooltips.webpagespanel.location")
        );
        add(urlPanel);

        // from
        addFromUI(
            textFieldX,
            GUI2.getUIString("tooltips.webpagespanel.jpfrom")
        );

        // comments
        JComponent commentsPanel = addCommentsUI(
            GUI2.getUIString("tooltips.webpagespanel.jtacomments")
        );

        // documents list
        toolTipsInDocumentsList[0] = GUI2.getUIString("tooltips.webpagespanel.list0");
        // All three list tooltips are filled before addDocumentsListUI builds the list.
        toolTipsInDocumentsList[1] = GUI2.getUIString("tooltips.webpagespanel.list1");
        toolTipsInDocumentsList[2] = GUI2.getUIString("tooltips.webpagespanel.list2");
        addDocumentsListUI("url", commentsPanel);

        // buttons
        addButtonPanel(new String[] {
            GUI2.getUIString("tooltips.webpagespanel.button0"),
            GUI2.getUIString("tooltips.webpagespanel.button1"),
            GUI2.getUIString("tooltips.webpagespanel.button2")
        });
    }

    /**
     * Null clears the field. Any other content must be a URL, or the cast throws
     * ClassCastException.
     */
    protected void setContent(Object content) {
        if (content == null) {
            jtfLocation.setText("");
        }
        else {
            final URL url = (URL) content;
            jtfLocation.setText(url.toString());
        }
    }

    protected Object getContent() {
        try {
            String url = jtfLocation.getText();
            if (url.startsWith("www")) {
                url = new StringBuffer("http://")
                    .append(url)
                    .toString();
            }
            if (url.equals("http://")) {
                url = "http:////";
            }
            return new URL(url);
        }
        catch (Exception e) {
            try {
                return new URL("http:////");
            }
            catch (Exception urle) {
                return new Object();
            }
        }
    }

    protected TradableMediaObject getNewDocument() {
        return new WebURLObject();
    }

    protected JComponent getMediaComponent() {
        return jtfLocation;
    }

    protected TradableMediaObject[] loadTradableMedias() {

        // Each call imports into a fresh, empty wallet. The import panel is built once and then
        // reused, with the new wallet swapped in through setWalletTemp.
        MediaWallet wallet = new MediaWallet();
        if (importPanel == null) {
            importPanel = new ImportBookmarkPanel(wallet, model);
        }
        else {
            importPanel.setWalletTemp(wallet);
        }
        
        DialogView.showDialog(this, importPanel, true);

        // The array is read after showDialog returns and sized from the wallet's media count.
        // Every element is cast to WebURLObject.
        WebURLObject[] result = new WebURLObject[wallet.getUserMedias().getSize()];
        Enumeration enumeration = wallet.getUserMedias().elements();
        int i = 0;
        while (enumeration.hasMoreElements()) {
            result[i++] = (WebURLObject) enumeration.nextElement();
        }
        return result;
    }

    /************************ Implementing the MouseListener interface *****/
    public void mouseClicked(MouseEvent evt) {

        int clickCount = evt.getClickCount();
        // rowAtPoint gives -1 off any row, so only a double-click on an existing document row
        // opens the browser.
        int index = jlstDocuments.rowAtPoint(evt.getPoint());

        if (clickCount == 2) {

            if ((index != -1) && (index < jlstDocuments.getDocumentCount())) {

                entryDoubleClicked(getContent().toString());

            }

        }

    }

    /** called if a webpage gets double-clicked */
    private void entryDoubleClicked( String destination ) {
        try {
            if (destination != null && !destination.equals("") && !destination.equals("http://") && !destination.equals("http:////")) {
                BrowserLauncher.openURL( destination );
            }
        }
        catch (Exception e) {

            // failures to start the browser are ignored

        }
    }

    /************************* End MouseListener interface *****************/

    public WebPagesPanel( Wallet myWallet, ActionListener controller ) {
        // The superclass must be set up first, because initUI uses its helpers and fields.
        super(myWallet, controller);
        initUI();
    }

    public WebPagesPanel(Wallet myWallet, Model model, ActionListener controller) {
        super(myWallet, model, controller);
        initUI();
    }
}
