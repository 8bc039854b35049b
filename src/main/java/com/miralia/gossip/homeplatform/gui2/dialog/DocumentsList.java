/*
 * Shows a wallet's documents of one media type as a headerless three-column table: icon, title and
 * rating. The model is wrapped in a TableSorter that sorts by the rating column, so view rows and
 * model ("real") rows differ and are converted with sorted2Real and real2Sorted. After inserts and
 * removals, refresh re-sorts and restores the selection by real row, and a newly inserted document
 * is selected and passed to the parent panel's showFields. The constructor must create the model
 * before initData, which builds the sorter around it.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.agent.trade.Wallet;
import com.miralia.gossip.global.wallet.TradableMediaObject;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;

public class DocumentsList extends JTable {

    public static final int ICON_WIDTH = 20;
    public static final int TITLE_WIDTH = 250;
    public static final int RATING_WIDTH = 35;
    /**
     * Maps between view rows and model rows; indices passed to the model must be real ones.
     */
    TableSorter sorter;
    DocumentsTableModel model;
    private String mediaType;
    private ImageIcon icon;
    JButton importButton;
    private GossipMediaPanel parent;

    /**
     * Sets up properties of the table such as borders, colors.
     */
    public void initUI() {
        this.setColumnSelectionAllowed(false);
        this.setRowSelectionAllowed(true);
        this.setShowHorizontalLines(false);
        this.setShowGrid(false);
        this.setOpaque(true);
        this.setTableHeader(null);
        this.setIntercellSpacing(new Dimension(0, 0));
        this.setBackground(Color.white);
        this.setSelectionBackground(Color.orange);

    }

    /**
     * Specifies behavioral data for the table such as column widths
     * and sorting.
     */
    public void initData() {
        sorter =  new TableSorter(model);
        // setModel rebuilds the column model, so the width settings below must come after it.
        setModel(sorter);
        
        sorter.sortByColumn(2, false);	// sort by rating
        
        
        // icon column
        getColumnModel().getColumn(0).setPreferredWidth(DocumentsList.ICON_WIDTH);
        getColumnModel().getColumn(0).setResizable(false);
        getColumnModel().getColumn(0).setMaxWidth(DocumentsList.ICON_WIDTH);
        
        // title column
        getColumnModel().getColumn(1).setPreferredWidth(DocumentsList.TITLE_WIDTH);

        // rating column
        getColumnModel().getColumn(2).setPreferredWidth(DocumentsList.RATING_WIDTH);
        getColumnModel().getColumn(2).setResizable(false);
        getColumnModel().getColumn(2).setMaxWidth(DocumentsList.RATING_WIDTH);
        
        // make cell higher
        setRowHeight(getRowHeight()+4);
    }
    
    /**
     * Kept separate from initUI because the selection color is chosen by the caller. It also gives
     * column 2 a RatingComponent renderer that uses the same color.
     */
    public void initSelectionColor(Color background) {
 		// set selection color
		setSelectionBackground(background);
		
		// define custom column renderer for rating column
		RatingComponent ratingComp = new RatingComponent();
		ratingComp.setSelectionBackground(background);
		getColumnModel().getColumn(2).setCellRenderer( ratingComp );    	
    }
    
    /**
     * The width is fixed at 20 + 250 + 35 = 305; only the height follows the rows.
     */
    public Dimension getPreferredSize() {
        int w = ICON_WIDTH + TITLE_WIDTH + RATING_WIDTH;
        int h = super.getPreferredSize().height;
        return new Dimension(w, h);
    }

    /**
     * A WalletException from addDocument propagates before the selection changes. The returned
     * index and the index passed to showFields are real rows.
     */
    public int insertDocument(TradableMediaObject doc) throws WalletException{
        int i = model.addDocument(doc);
        
        clearSelection();
        addRowSelectionInterval(sorter.real2Sorted(i), sorter.real2Sorted(i));
        this.refresh();
        parent.showFields(i);
       
        return i;
    }
    
    /**
     * Selection is recorded as real rows, the sort is redone, and the rows are reselected at their
     * new view positions. The lead row is added last so that it stays the lead.
     */
    public void refresh() {
    	int[] selRows = this.getSelectedRows();
    	int leadRow = this.getLeadSelectionIndex();

    	// save selected rows as real rows
		int[] selRealRows = new int[selRows.length];
        for (int i=0; i<selRows.length; i++) {
        	selRealRows[i] = sorter.sorted2Real(selRows[i]);
        }
        // refresh
    	if (sorter!= null) sorter.sortByColumn(2, false);
    	
        clearSelection();
        
        for (int i=0; i<selRealRows.length; i++) {
        	if (selRealRows[i] != leadRow ) {
            	int selRow = sorter.real2Sorted(selRealRows[i]);
            	this.addRowSelectionInterval(selRow, selRow);       		
        	}
        }
        int newLeadRow = sorter.real2Sorted(leadRow);
        // Reselects the lead only when its mapped index is a valid row.
        if (newLeadRow>=0 && newLeadRow < model.getRowCount()) this.addRowSelectionInterval(newLeadRow, newLeadRow);
        super.repaint();
    }

    /**
     * For drag and drop, errors appear in a modal message dialog, and -1 is returned instead of
     * the exception.
     */
    public int insertDocumentDnd(TradableMediaObject doc) {
        try {
            return this.insertDocument(doc);
        } catch (WalletException ex) {
            DialogView.showDialog(this,new MessagePanel(ex.getMessage(),"Error"),true);
            return -1;
        }
    }

    /**
     * Deletes from the highest real row down so that earlier deletions do not shift later ones.
     * For real rows 2 and 5, row 5 goes first; deleting 2 first would turn old row 5 into row 4.
     */
    public void removeSelected() {
        int[] selRows = this.getSelectedRows();
        ArrayList arr = new ArrayList();
        for (int i=selRows.length-1; i>=0; i--) {
        	arr.add(new Integer(sorter.sorted2Real(selRows[i])));
        }
       
        Collections.sort(arr);
       
        for (int i=arr.size()-1; i>=0; i--) {
	       int delRow = ((Integer)arr.get(i)).intValue();
           model.deleteDocument(delRow);
        }

        int newrow = getSelectedRow();
        clearSelection();
        // Clamps the selection to the last row, or selects nothing when the list is empty.
        if (newrow >= model.getRowCount()) {
            if (model.getRowCount() > 0) {
                addRowSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
            }
        } else if (newrow >= 0) {
            addRowSelectionInterval(newrow, newrow);
        }
        this.refresh();
    }

    /**
     * Takes a real (model) row, not a view row.
     */
    TradableMediaObject getDocumentAt(int i) {
        return model.getDocumentAt(i);
    }

    /**
     * Returns the lead as a real row, and refresh and insertDocument rely on that.
     */
    int getLeadSelectionIndex() {
        return sorter.sorted2Real(this.getSelectionModel().getLeadSelectionIndex());
    }

	public int getDocumentCount() {
		return model.getDocumentCount();
	}

    public DocumentsList(Wallet wallet, String mediaType, GossipMediaPanel parent) {
    	this.parent = parent;
        model = new DocumentsTableModel(wallet, mediaType);
        initUI();
        initData();
    }
    
}
