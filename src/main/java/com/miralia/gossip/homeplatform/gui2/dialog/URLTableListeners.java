/*
 * Wires drag and drop of web links onto a table held in a scroll pane. The constructor registers
 * StartDragUrlListener for link gestures, so a drag takes the selected row's WebURLObject and
 * starts a link drag that DragOverUrlListener follows on the source side. Unless the pane is named
 * "Received URLs", one DropUrlListener serves drop targets on the viewport, the header and the
 * table. It adds either the transferred WebURLObject or one built from dropped plain text, whose
 * page title is then fetched on a separate thread.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.global.WebURLTransferable;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.util.Log;
import com.miralia.util.parse.TitleExtraction;
import com.miralia.util.treeTable.JTreeTable;
import com.miralia.util.treeTable.TreeTableModelAdapter;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class URLTableListeners {
	/**
	 * The viewport's view. The title thread also refreshes it after a plain-text drop.
	 */
	JTable curTable;
	private DragSource dragSource;
	private StartDragUrlListener sduListener;
	private DragOverUrlListener douListener;
	/**
	 * The last WebURLObject built from dropped plain text. Each such drop replaces it, and the
	 * tree or table insert that follows reads it.
	 */
	WebURLObject urlDropped;

	public URLTableListeners(JScrollPane panel) {
		// Assumes the viewport's view is a JTable, since any other view fails this cast.
		curTable = (JTable)panel.getViewport().getView();
		dragSource = DragSource.getDefaultDragSource();
		sduListener = new StartDragUrlListener(curTable);
		douListener = new DragOverUrlListener();
		// Only ACTION_LINK gestures are recognized, which matches the only action the drop
		// listener accepts.
		dragSource.createDefaultDragGestureRecognizer(curTable, DnDConstants.ACTION_LINK, sduListener);
		// The null check comes first, so an unnamed pane gets drop targets instead of failing in
		// equals.
		if(panel.getName()==null || !panel.getName().equals("Received URLs")){
			//do not set drop targets for received url table
			DropUrlListener dul = new DropUrlListener(curTable);
			// One listener instance serves all three targets, and each DropTarget's component is
			// the table. Drops on empty viewport space, on the header or on rows therefore all
			// reach the same table.
			panel.getViewport().setDropTarget(new DropTarget(curTable, dul));
			if(curTable.getTableHeader() != null) {
			  curTable.getTableHeader().setDropTarget(new DropTarget(curTable, dul));
			}
			curTable.setDropTarget(new DropTarget(curTable, dul));
		}
	}

	/**
	 * Picks the dragged WebURLObject according to the table's model or type: a tree-table adapter
	 * row, a URLTable row, or a DocumentsList document.
	 */
	class StartDragUrlListener implements DragGestureListener {

		JTable dragTable;

		StartDragUrlListener(JTable table) {
			this.dragTable = table;
		}

		public void dragGestureRecognized(DragGestureEvent e) {
			// This is -1 when no row is selected.
			int rowIndex = dragTable.getSelectedRow();

			WebURLObject wUrl=null;
			if(dragTable.getModel() instanceof TreeTableModelAdapter){
        // Column 0 holds the row's value. A String there is only logged and leaves wUrl null.
        Object rowValue = ((TreeTableModelAdapter)dragTable.getModel()).getValueAt(rowIndex,0);
        if(rowValue instanceof WebURLObject){
        	  wUrl = ((WebURLObject)rowValue);
		}else if (rowValue instanceof String){
			//there is only a String in the column
			Log.topic("dnd").println("rowValue "+rowValue.toString());
		}
			}else if(dragTable.getModel() instanceof URLTable){
				//check if the row exists in the table
				if(rowIndex>=((URLTable)dragTable.getModel()).getURLList().getSize()){
					// A row at or past the list size has no URL behind it, so no drag starts. With
					// 3 URLs, row 3 returns here.
					return;
				}
			wUrl = ((URLTable)dragTable.getModel()).getWebURLAtRow(rowIndex);
			}else if(dragTable instanceof DocumentsList){
				if (rowIndex==-1) return;
				// The view row is mapped through the sorter to the model index before lookup,
				// because sorting can reorder rows.
				wUrl = (WebURLObject)((DocumentsList)dragTable).getDocumentAt(((DocumentsList)dragTable).sorter.sorted2Real(rowIndex));
				}
        	// When no branch set wUrl, the transferable is built around null.
        	WebURLTransferable tferable = new WebURLTransferable(wUrl);
        	try{
          		// douListener receives the source-side events. A refused start is only printed.
          		dragSource.startDrag(e,DragSource.DefaultLinkDrop,tferable, douListener);
        	}catch(InvalidDnDOperationException idoe){
          		idoe.printStackTrace();
        	}
		} //dragGestureRecognized
	}

	/**
	 * Keeps the link-drop cursor shown during the drag and logs a successful link drop. The other
	 * callbacks do nothing.
	 */
	class DragOverUrlListener implements DragSourceListener {
		public void dragDropEnd(DragSourceDropEvent e) {
			if(!e.getDropSuccess()) return;
			int dropAction = e.getDropAction();
			if(dropAction==DnDConstants.ACTION_LINK){
				Log.topic("dnd").println("test succeed");
			}
		}

		public void dragEnter(DragSourceDragEvent e) {
			DragSourceContext dsCtx = e.getDragSourceContext();
			// The cursor is set both on enter and on an action change, so it shows a link drop
			// again after the user switches action.
			dsCtx.setCursor(DragSource.DefaultLinkDrop);
		}

		public void dragOver(DragSourceDragEvent e){}
		public void dragExit(DragSourceEvent e){}
		public void dropActionChanged(DragSourceDragEvent e) {
			DragSourceContext dsCtx = e.getDragSourceContext();
			dsCtx.setCursor(DragSource.DefaultLinkDrop);
		}
	}

	/**
	 * Target side of the drop. It accepts only link drags that offer one of the WebURLTransferable
	 * flavors.
	 */
	class DropUrlListener implements DropTargetListener {
		private DropTarget mTarget;
		private JTable dropTable;

		public DropUrlListener (JTable table) {
			this.dropTable = table;
		}

		public void dragEnter(DropTargetDragEvent e) {
			if(!isDragOk(e)) {
			    e.rejectDrag();
			    return;
			}
			// Accepting ACTION_LINK here and in dragOver lets the link gesture started by
			// StartDragUrlListener land.
			e.acceptDrag(DnDConstants.ACTION_LINK);
		}

		public void dragExit(DropTargetEvent e){}

		public void dragOver(DropTargetDragEvent e) {
			if(!isDragOk(e)) {
			  e.rejectDrag();
			  return;
			}
			e.acceptDrag(DnDConstants.ACTION_LINK);
		}

		/**
		 * Returns true as soon as any flavor from WebURLTransferable.flavors is offered. An empty
		 * flavor array rejects every drag.
		 */
		private boolean isDragOk(DropTargetDragEvent e) {
			DataFlavor[] fls = WebURLTransferable.flavors;
			DataFlavor  matchFlavor = null;
			for(int i=0;i<fls.length;i++){
			  if(e.isDataFlavorSupported(fls[i])){
			   matchFlavor = fls[i];
			   break;
			  }
			}
			if(matchFlavor==null) {
			  return false;
			}
			return true;
		}

		public void dragScroll(DropTargetDragEvent e){}

		public void drop(DropTargetDropEvent e) {  

			Transferable tr = e.getTransferable();
			// An in-process WebURLObject is inserted as it is: into the URLTable model, or into a
			// DocumentsList through insertDocumentDnd.
			if(tr.isDataFlavorSupported(WebURLTransferable.webURLFlavor)) {
				Log.topic("dnd").println("WebURLTransferable.webURLFlavor");
			  e.acceptDrop(DnDConstants.ACTION_LINK);
			  try {
				if(dropTable.getModel() instanceof URLTable){
				  ((URLTable)dropTable.getModel()).addWebURL((WebURLObject) tr.getTransferData(WebURLTransferable.webURLFlavor));
			    } else if (dropTable instanceof DocumentsList) {
				  ((DocumentsList)dropTable).insertDocumentDnd((WebURLObject) tr.getTransferData(WebURLTransferable.webURLFlavor));
			    }
			  }catch(Exception ex) {
			    // Extraction or insertion failures are only printed, and the drop is still
			    // completed as successful below.
			    ex.printStackTrace();
			  }

			  dropTable.repaint();
			  dropTable.requestFocus();
			  e.getDropTargetContext().dropComplete(true);
			} else if(tr.isDataFlavorSupported(DataFlavor.plainTextFlavor)){			 
			  	Log.topic("dnd").println("DataFlavor.plainTextFlavor");
				e.acceptDrop(DnDConstants.ACTION_LINK);
				// The finally block reports this flag, so an early return or exception completes
				// the drop as failed.
				boolean dropped = false;
		  		try{
		  		    InputStream ba = (InputStream)tr.getTransferData(WebURLTransferable.plainTextAsciiFlavor);
					String cText = new String(ba.readAllBytes());
					
		  		    // Local file URLs are refused here, and finally completes the drop with false.
		  		    if (cText.startsWith("file://")) {
		            //we dont want to have stuff from own harddrive..
		            return;
		          }
		  		    Log.topic("dnd").println(cText);	
		  		    
		  		    
		  		    //create a WebURLObject for the table				
		  		    urlDropped = new WebURLObject(new URL(cText));
		  		  // The owner falls back to "Noname" when loading the owner info throws
		  		  // IOException.
		  		  String ownerN ="Noname";
		  		    try {
		        	  ownerN= HomeInfo.loadOwner().getOwnerID().getName();
		  		    }catch(IOException  Exp) {};
		        urlDropped.setOwnerName(ownerN);

		  		    // A final reference lets the thread keep this object even if a later drop
		  		    // replaces urlDropped.
		  		    final WebURLObject titled = urlDropped;
		  		    //fetch the page's title in a thread of its own; the event thread sets it
		  		    new Thread(new Runnable() {
		  		    	public void run() {
		        	try {
						// The network fetch runs off the event thread. Only the name assignment
						// and the refresh are handed back through invokeLater.
						final String titleFound = TitleExtraction.getTitle(titled.getURL());
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (titled!=null) titled.setURLName(titleFound);
								//refresh the table so the found title shows up
								curTable.updateUI();
							}
						});
					}
					catch (IOException ex) {
						// After a failed fetch the object keeps whatever name it had.
						Log.topic("dnd").println(ex);	
					}
		      }
		    }).start();
		  		   
		  		    
		  		    // This is -1 when the drop point lies below the last row.
		  		    int targetRow = dropTable.rowAtPoint(e.getLocation());
		  		    if (dropTable instanceof DocumentsList){
		  		    	((DocumentsList)dropTable).insertDocumentDnd(urlDropped);
		  		    }
		  		    
		  		  // Tree tables place the new node by drop row, while URLTables receive it through
		  		  // addWebURL.
		  		  if(dropTable.getModel() instanceof TreeTableModelAdapter){
			  		 
		  			JTreeTable tmpTree = (JTreeTable)dropTable;
			  		JTree tree = tmpTree.getTree();
			  		//add to the folder at the drop row, or to the parent folder of a bookmark;
			  		//below the last row to the top folder, which the tree holds in its model
			  		Object target = tree.getPathForRow(targetRow < 0 ? 0 : targetRow).getLastPathComponent();
			  		if (target instanceof DefaultTreeModel) target = ((DefaultTreeModel) target).getRoot();
			  		DefaultMutableTreeNode node = (DefaultMutableTreeNode) target;
			  		// A node that allows no children is replaced by its parent, so the link
			  		// becomes its sibling. A folder at the drop row receives it directly.
			  		if (!node.getAllowsChildren()) node = (DefaultMutableTreeNode) node.getParent();
                    // Passing false for allowsChildren makes the new node a leaf, so later drops
                    // onto it go to its parent.
                    node.add(new DefaultMutableTreeNode(urlDropped,false));
                    tmpTree.updateUI();
			  		  
			  		}
		  		  
		  		    else if(dropTable.getModel() instanceof URLTable) {
		                ((URLTable)dropTable.getModel()).addWebURL(urlDropped);
		              }
		  		    dropped = true;
		  		}
		  		catch (IOException io) {io.printStackTrace();return;}
		  		catch(UnsupportedFlavorException ufe){ ufe.printStackTrace();return;}
			  	finally {
		            e.getDropTargetContext().dropComplete(dropped);
		            dropTable.repaint();
		            dropTable.requestFocus();
		        }
		  		
			} else {
			    // The data is neither a WebURLObject nor plain text, so the drop is refused.
			    e.rejectDrop();
			}
		 
		}  
		   
		public void dropActionChanged(DropTargetDragEvent e) {}

	}

}
