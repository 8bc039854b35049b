/*
 * Confirmation panel that lists the bookmarks at the given row indices and, when its changes are
 * applied, removes those rows from the MediaList it was given. The constructor builds the list
 * view, then fills it from the indices. Rows at or beyond the list's current size are skipped both
 * when shown and when removed.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.global.wallet.MediaList;
import com.miralia.gossip.global.wallet.WebURLObject;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class DeleteBookmarkPanel extends JPanel implements DataViewPanel{
    JList lstUrl; 
    MediaList bookmarks; 
    int[] rows2Delete;
    boolean isAgentTable;
    void initUI(){
        setBorder(new EmptyBorder(10,10,0,10)); 
	   setLayout(new BorderLayout(10,10));	
	   
	   JLabel label = new JLabel("Are you sure you want to delete");
	   lstUrl = new JList(); 
	   lstUrl.setVisibleRowCount(5); 
	   JScrollPane jp = new JScrollPane(lstUrl); 
	   
	   add(label, BorderLayout.NORTH); 
	   add(jp, BorderLayout.CENTER); 
    }

    void initData(){
        DefaultListModel dlm = new DefaultListModel();
        WebURLObject web; 
        for(int i=0;i<rows2Delete.length;i++){
            if(rows2Delete[i]<bookmarks.getSize()){
                web = (WebURLObject)bookmarks.getMedia(rows2Delete[i]); 
                // Entries with no name, an empty name or the name untitled in any case are shown
                // by their URL instead.
                if(web.getURLName()==null || web.getURLName().equals("") ||
		    web.getURLName().toLowerCase().equals("untitled"))
		    dlm.addElement(web.getURL().toString());
		else
		    dlm.addElement(web.getURLName()); 
            }
        }
        lstUrl.setModel(dlm);
    }    

    public void onDispose(){
    }
    public String getTitle() {
        return "Delete bookmarks";
    }
    
    public Container getButtonContainer() {
        return null;
    }

    public void applyChanges() {
        // Walks the indices from the end, so with ascending indices later rows go first and each
        // removal leaves the rows still to be removed in place; rows 1 and 3 remove 3, then 1.
        for(int i=rows2Delete.length-1;i>=0;i--){
            if(rows2Delete[i]<bookmarks.getSize())
                bookmarks.removeElementAt(rows2Delete[i]);
        }
    }   
    public DeleteBookmarkPanel(MediaList bookmarks, int[] rows2Delete,boolean isAgentTable) {
        this.bookmarks = bookmarks;
        this.rows2Delete = rows2Delete;
	   this.isAgentTable = isAgentTable;
        initUI();
        initData();
    }
}
