/*
 * Builds a dialog panel that shows the user's bookmark files as one tree table and copies the
 * chosen bookmarks into a media wallet. The constructor creates the tree-table model, then initUI
 * wires up the table, the selection listeners and the buttons, and then initData loads each
 * registered bookmark file under a shared root node. Parsed trees are cached in the gossip model,
 * keyed by file path. The root node is shared by the table model, the source-node checks and the
 * add and remove methods. The selection rules allow one folder or any number of URLs, and
 * applyChanges reads that selection into the wallet.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.gossip.homeplatform.BookmarkMutableTreeNode;
import com.miralia.gossip.homeplatform.BookmarkReader;
import com.miralia.gossip.homeplatform.IEBookmarkReader;
import com.miralia.gossip.homeplatform.gui2.Model;
import com.miralia.util.ButtonDisabler;
import com.miralia.util.LogTopic;
import com.miralia.util.treeTable.AbstractTreeTableModel;
import com.miralia.util.treeTable.JTreeTable;
import com.miralia.util.treeTable.TreeTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ImportBookmarkPanel extends JPanel implements DataViewPanel, ActionListener {
	private static final LogTopic debug = new LogTopic("importPanel");
	JTreeTable jttBookmarks;
	/**
	 * Shared root whose direct children are the per-file bookmark trees; a node is a removable
	 * source exactly when it is a child of this node.
	 */
	private DefaultMutableTreeNode baseNode; 
	/**
	 * Set by applyChanges when an add found the wallet's user media list already full; read
	 * through addedTooMuchURL.
	 */
	boolean tooMuchURLs = false;
	BookmarkTreeTableModel model;
	MediaWallet wallet;
	Model gossipModel;
	private JButton jbNewSource;
	private JButton jbDelete;
	private JButton jbCancel;
	private JButton jbOk;

	public void initUI() {
		try {
			// The model must already exist here, which is why the constructor creates it before
			// calling initUI.
			jttBookmarks = new JTreeTable(model);
			jttBookmarks.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			ListSelectionModel selectModel = jttBookmarks.getSelectionModel();
			selectModel.clearSelection();
			// The folder-versus-URL selection rules run from this listener.
			selectModel.addListSelectionListener(new BookmarksSelection());
			JScrollPane jspBookmarks = new JScrollPane(jttBookmarks);
			this.setOpaque(true);
			this.setBackground(Color.white);
			// Margins of 10 on top, left and right but none at the bottom, painted in the
			// look-and-feel panel colour so only the inner area shows white.
			this.setBorder(new MatteBorder(10, 10, 0, 10, (Color)UIManager.get("Panel.background")));
			this.setLayout(new BorderLayout());
			this.add(jspBookmarks, BorderLayout.CENTER);
			
			new URLTableListeners(jspBookmarks);
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
		
		// Only these two buttons have this panel as listener; actionPerformed tells them apart by
		// the same keys.
		jbNewSource = DialogView.getButton("addNewSourceDots", this);
		jbDelete = DialogView.getButton("removeSource", this);
		
		jbCancel = DialogView.getButton("cancel", null);
		jbOk = DialogView.getButton("import", null);
		jbOk.setActionCommand("ok");
		
		ListSelectionModel listSelectionModel = jttBookmarks.getSelectionModel();
		ButtonDisabler bd = new ButtonDisabler(listSelectionModel, jbOk, false);
		
		// The delete button uses a subclass whose test asks whether a top-level source is
		// selected, while the import button uses the plain disabler.
		SourceButtonDisabler sbd = new SourceButtonDisabler(this, listSelectionModel, jbDelete);
		
		listSelectionModel.addListSelectionListener(bd);
		listSelectionModel.addListSelectionListener(sbd);
 	}
	
	public void initData() {
		// A fresh root each time, so calling initData again after a source is added rebuilds the
		// whole tree instead of appending duplicates.
		baseNode = new BookmarkMutableTreeNode("All bookmark files", true);
		model.setModel(baseNode);
		// Maps each bookmark File to its type name, which picks the parser in getBookmarks.
		Hashtable bookmarkFiles = gossipModel.getBookmarkFiles();
		// With no files registered, the locate dialog runs first so the user can pick one, and
		// then the map is read again.
		if(bookmarkFiles.isEmpty()){
			DialogView.showDialog(null, new LocateBookmarks("Netscape Bookmarks", gossipModel), false);
			bookmarkFiles = gossipModel.getBookmarkFiles();
		}
		Enumeration enumer = bookmarkFiles.keys();
		while (enumer.hasMoreElements()){
			File key = (File)enumer.nextElement();
			try {
				addBookmarks(key, (String)bookmarkFiles.get(key));
			} catch (Exception e){
				gossipModel.removeBookmarkFile(key);
			}
		}
		
		// Stamped after loading, so later getBookmarks calls reparse only the files changed since
		// this point.
		gossipModel.changeBookmarkUpdate2Now();
		jttBookmarks.updateUI();
		jttBookmarks.repaint();
	}

	public void applyChanges() {
		jbOk.getModel().setRollover(false);
		// The subject is cleared first so it stays empty unless a folder row is selected.
		wallet.setSubject("");
		int[] rows = jttBookmarks.getSelectedRows();
		
		
		// Each selected row is either a URL, added on its own, or a folder, which sets the subject
		// and topic and adds every URL beneath it.
		for (int row = 0; row < rows.length; row++) {
			Object selected = jttBookmarks.getValueAt(rows[row], 0);
			if (selected instanceof WebURLObject) {
				WebURLObject wuo = (WebURLObject) selected;
				// Records whether the list was already full before this add; only the result of
				// the last add in the loop is kept.
				tooMuchURLs = wallet.getUserMedias().isFull();
				wallet.addUserMedia(wuo);
			} else if (selected instanceof String) {
				wallet.setSubject((String) selected);
				// The topic is the folder title in lower case, e.g. a folder "News" gives the
				// keyword "news".
				wallet.setTopic(new KeywordList(new String[] {((String) selected).toLowerCase()}));
				
				TreePath[] paths = jttBookmarks.getTree().getSelectionPaths();
				DefaultMutableTreeNode node;
				for (int i = 0; i < paths.length; i++) {
					Object o = paths[i].getLastPathComponent();
					// A path component can be the wrapping DefaultTreeModel, so it is unwrapped to
					// its root node.
					if(o instanceof DefaultTreeModel)
						node = (DefaultMutableTreeNode)((DefaultTreeModel)o).getRoot();
					else
						node = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
					Object selection;
				    // The preorder walk covers the node and every descendant, so URLs in nested
				    // subfolders are added too.
				    for (Enumeration e = node.preorderEnumeration(); e.hasMoreElements(); ) {
				    	selection = ((DefaultMutableTreeNode)e.nextElement()).getUserObject();
				    	if (selection instanceof String) {
				    		selection.toString();
				    	} else if(selection instanceof WebURLObject){
				    		WebURLObject wuo = (WebURLObject) selection;
				    		tooMuchURLs = wallet.getUserMedias().isFull();
				    		wallet.addUserMedia(wuo);
				    	}
				    }
				}
			}
		}
	}
	
	private DefaultMutableTreeNode getBookmarks(File file, String type){
		// Reparses when the path is not cached yet or when LocateBookmarks reports the file
		// changed since the last recorded update; otherwise the cached tree is reused.
		if(gossipModel.getCacheBookmarks().get(file.getPath())==null ||
		   LocateBookmarks.hasUpdated(file, type, gossipModel.getLastBookmarkUpdate())){
			DefaultMutableTreeNode result = null;
			// The type strings must match exactly; they are the values stored in the
			// bookmark-files map.
			if(type.equals("Internet Explorer Favorites"))
				result = IEBookmarkReader.getBookmarks(file);
			else if(type.equals("Netscape Bookmarks"))
				result = new BookmarkReader().getBookmarks(file);
			else
				System.out.println("Unknown type: "+type+" in ImportBookmarkPanel.getBookmarks()");
			
			// The cache is keyed by the path string, the key form that removeBookmarks turns back
			// into a File.
			gossipModel.getCacheBookmarks().put(file.getPath(), result);
			return result;
		}
		else
			return (DefaultMutableTreeNode)gossipModel.getCacheBookmarks().get(file.getPath());
	}

	/**
	 * Replaces everything under the root with the tree of a single file.
	 */
	void changeBookmarks(File file, String type){
		baseNode.removeAllChildren();
		baseNode.add(getBookmarks(file, type));
		jttBookmarks.updateUI();
		jttBookmarks.repaint();
	}
	
	void addBookmarks(File file, String type){
		baseNode.add(getBookmarks(file, type));
		model.setModel(baseNode);
		jttBookmarks.updateUI();
		jttBookmarks.repaint();
	}
	
	/**
	 * Finds every cache entry whose tree is the removed node, unregisters its file and drops it
	 * from the cache; keys are path strings, so the File is rebuilt from the key.
	 */
	void removeBookmarks(DefaultMutableTreeNode bookmarkNode){
		Hashtable bookmarks = gossipModel.getCacheBookmarks();
		Enumeration enumer = bookmarks.keys();
		while (enumer.hasMoreElements()){
			Object key = enumer.nextElement();
			System.out.println(new StringBuffer("Class: ").append(key.getClass()).toString());
			// DefaultMutableTreeNode does not override equals, so only the very node that was
			// cached matches.
			if(bookmarkNode.equals(bookmarks.get(key))){
				gossipModel.removeBookmarkFile(new File((String)key));
				System.out.println("Removing From cache...");
				bookmarks.remove(key);
			}
		}
	}
    
	boolean addedTooMuchURL() {
		return tooMuchURLs;
	}

	public String getTitle() {
		return("Import Bookmarks");
	}

	public void onDispose() {
		this.jbCancel.getModel().setRollover(false);
	}

	public Container getButtonContainer() {
		JPanel jpButtonPanel = new JPanel();
		jpButtonPanel.setLayout(new BoxLayout(jpButtonPanel, BoxLayout.X_AXIS));
		jpButtonPanel.add(jbNewSource);
		jpButtonPanel.add(Box.createHorizontalStrut(10));
		jpButtonPanel.add(jbDelete);
		jpButtonPanel.add(Box.createHorizontalGlue());
		jpButtonPanel.add(jbCancel);
		jpButtonPanel.add(Box.createHorizontalStrut(10));
		jpButtonPanel.add(jbOk);
		jpButtonPanel.add(Box.createHorizontalStrut(5));
		jpButtonPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		return jpButtonPanel;
	}
	
	/**
	 * Keeps the selection to either one folder or URL rows only, by comparing each selection
	 * change with the rows seen at the previous event.
	 */
	class BookmarksSelection implements ListSelectionListener {
		/**
		 * Rows selected as of the previous event, stored as boxed Integers.
		 */
		Set selectedRows = new HashSet();
		
		public void valueChanged(ListSelectionEvent lse) {
			int newRow = -1;//indicating no row
			Set prevRows = selectedRows;
			Set currentRows = new HashSet();
			int[] rows = jttBookmarks.getSelectedRows();
			// newRow ends up as the last row in the array that was not selected before.
			for (int i = 0; i < rows.length; i++) {
				currentRows.add(new Integer(rows[i]));
				if (!prevRows.contains(new Integer(rows[i])))//this one is new!
					newRow = rows[i];
			}
			// Replaced before this listener changes the selection below, so the events those
			// changes fire compare against the current rows and end at the newRow == -1 check or
			// at the single-folder return.
			selectedRows = currentRows;
			if (newRow == -1)
				return;
			Object selected = jttBookmarks.getModel().getValueAt(newRow, 0);
			// Example: with row 3 selected, the user adds folder row 8, giving {3,8}; row 8 is new
			// and a String and more than one row is selected, so the selection is cleared and only
			// row 8 is kept.
			if (selected instanceof String) {
				if (jttBookmarks.getSelectedRows().length>1) {
					jttBookmarks.getSelectionModel().clearSelection();
					jttBookmarks.addRowSelectionInterval(newRow, newRow);
				} else
					return;
			} else if(selected instanceof WebURLObject) {
				// Example: with folder row 2 and URL row 5 selected, the user adds URL row 7; row
				// 2 is deselected, leaving {5,7}.
				for(int i=0; i<rows.length; i++){
					if(jttBookmarks.getModel().getValueAt(rows[i], 0) instanceof String)
						jttBookmarks.getSelectionModel().removeSelectionInterval(rows[i], rows[i]);
					else
						continue;
				}
				jttBookmarks.addRowSelectionInterval(newRow, newRow);
				return;
			}
		}
	}

	public void actionPerformed(ActionEvent ae) {
		if("addNewSourceDots".equals(ae.getActionCommand())){
			// After the locate dialog closes, the whole tree is rebuilt through initData, picking
			// up any file just registered.
			DialogView.showDialog(null, new LocateBookmarks("Netscape Bookmarks", gossipModel), false);
			initData();
		}
		if("removeSource".equals(ae.getActionCommand()))
			removeSelectedSources();
	}

	private void removeSelectedSources() {
		TreePath[] paths = jttBookmarks.getTree().getSelectionPaths();
		// Each selected source asks for its own confirmation; paths that are not sources are
		// ignored.
		for (int i = 0; i < paths.length; i++) {
			DefaultMutableTreeNode sourceNode = getSourceNode(paths[i]);
			if (sourceNode != null)
				removeSource(sourceNode);
		}
	}

	private boolean hasSelectedSources() {
		TreePath[] paths = jttBookmarks.getTree().getSelectionPaths();
		// With no selection the paths are null, which counts as no source.
		if (paths == null)
			return false;
		for (int i = 0; i < paths.length; i++) {
			if (getSourceNode(paths[i]) != null)
				return true;
		}
		return false;
	}
	
	private DefaultMutableTreeNode getSourceNode(TreePath path) {
		Object o = path.getLastPathComponent();
		if (!(o instanceof DefaultMutableTreeNode))
			return null;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)o;
		if (isSourceNode(node))
			return node;
		return null;
	}
	
	/**
	 * A source is a direct child of baseNode, that is, the tree of one bookmark file; deeper
	 * folders and URLs are not sources.
	 */
	private boolean isSourceNode(DefaultMutableTreeNode node) {
		if (baseNode.isNodeChild(node))
			return true;
		return false;
	}
	
	private void removeSource(DefaultMutableTreeNode sourceNode) {
		// Result 0 is JOptionPane.YES_OPTION; any other answer leaves the source in place.
		if (JOptionPane.showConfirmDialog(new JPanel(), "Remove "+ sourceNode +"?", "Confirm", JOptionPane.YES_NO_OPTION) == 0) {
			// Detached from the tree first, then its file and cache entry are removed by identity.
			sourceNode.removeFromParent();
			removeBookmarks(sourceNode);
			jttBookmarks.updateUI();
			jttBookmarks.repaint();
		}
	}
	
	  public void setWalletTemp(MediaWallet wallet) {
		    this.wallet = wallet;
		  } 
	 
	  
	 private static class SourceButtonDisabler extends ButtonDisabler {

		 private final ImportBookmarkPanel panel;

		 /**
		  * True only when at least one selected tree path is a top-level source node.
		  */
		 protected boolean isEnabled() {
			 return panel.hasSelectedSources();
		 }

		 public SourceButtonDisabler(ImportBookmarkPanel panel, ListSelectionModel listSelectionModel, JButton jbDelete) {
			 super(listSelectionModel, jbDelete, false);
			 this.panel = panel;
		 }
	 }

	  
	  /**
	   * Adapts a DefaultTreeModel of bookmark nodes to a two-column tree table, with Title first
	   * and then URL.
	   */
	  static class BookmarkTreeTableModel extends AbstractTreeTableModel {
		    String[] columnNames;
		    Class[]  cTypes;
		    
			private final ImportBookmarkPanel panel;
		    
		  public int getColumnCount() { return columnNames.length; }
		  public String getColumnName(int column) { return columnNames[column]; }
		  public Class getColumnClass(int column) { return cTypes[column]; }
		 
		  /**
		   * The node may be the root wrapper or a DefaultMutableTreeNode. A folder gives its title
		   * in column 0. A URL node gives the WebURLObject in column 0 and its URL text in column
		   * 1, and every other cell is empty text.
		   */
		  public Object getValueAt(Object node, int column) {
			  Object result = null;
			  DefaultMutableTreeNode cacheNode;
			  if(node instanceof DefaultTreeModel)
				  cacheNode = (DefaultMutableTreeNode)((DefaultTreeModel)node).getRoot();
			  else
				cacheNode = (DefaultMutableTreeNode) node;
			  if(cacheNode.getUserObject() instanceof String){
				String title =  (String) cacheNode.getUserObject();
			  	switch(column){
			  		case 0: result = title;
			  	}
			  } else if(cacheNode.getUserObject() instanceof WebURLObject){
			  	WebURLObject wuo =  (WebURLObject) cacheNode.getUserObject();
			  	switch(column){
			  		case 0: result = wuo;
			  				break;
			  		case 1:	result = wuo.getURL().toString();
			  	}
			  }
			  // columns without a value show as empty text
			  if(result == null)
				  result = "";
			  return result;
		  }
		  
		  /**
		   * Edits are ignored.
		   */
		  public void setValueAt(Object aValue, Object node, int column) {
		  }
	  
	  
		/**
		 * Delegates to the wrapped DefaultTreeModel; a parent that is the wrapper itself is first
		 * replaced by its root node.
		 */
		public Object getChild(Object parent, int index) {
			DefaultTreeModel cache = (DefaultTreeModel)root;
			Object node;
			if(parent instanceof DefaultMutableTreeNode) {
				node = cache.getChild(parent, index);
				if (node instanceof WebURLObject) {
					return(((WebURLObject)node).getURLName());
				} else if (node instanceof String) {
					return node;
				} else {
					return node;
				}
				    
			} else {
				node = cache.getChild(((DefaultTreeModel)parent).getRoot(), index); 
					if (node instanceof WebURLObject) {
						return(((WebURLObject)node).getURLName());
					} else if (node instanceof String) {
						return node;
					} else {
						return node;
					}
			}
		}
		/**
		 * Same unwrapping as getChild before delegating the count.
		 */
		public int getChildCount(Object parent) {
			DefaultTreeModel cache = (DefaultTreeModel)root;
		    if(parent instanceof DefaultMutableTreeNode)
		    	return cache.getChildCount(parent);
		    else
		    	return cache.getChildCount(((DefaultTreeModel)parent).getRoot());
		}
		
		/**
		 * Wraps the given node as the new root; the toString override gives the root object the
		 * text of its root node, e.g. "All bookmark files".
		 */
		public void setModel(DefaultMutableTreeNode data){
			root = new DefaultTreeModel(data) {
			      public String toString() {
			        return((TreeNode)getRoot()).toString();
			      }
			    };
		}


		BookmarkTreeTableModel(ImportBookmarkPanel createdBy) {
	        super(null);
	        this.panel = createdBy;
	    	this.cTypes = new Class[] {
	    				TreeTableModel.class,
	    				String.class
	    	};
		    this.columnNames = new String[] {"Title", "URL"};
		    // An empty placeholder tree stays in place until setModel supplies the real root.
		    root = new DefaultTreeModel(new DefaultMutableTreeNode());
		}

		  
	  BookmarkTreeTableModel(ImportBookmarkPanel createdBy, DefaultMutableTreeNode data) {
		super(null);
		this.panel = createdBy;
	    this.cTypes = new Class[] {
				TreeTableModel.class,
				String.class
		};
	    this.columnNames = new String[] {"Title", "URL"};
	    root = new DefaultTreeModel(data);
	  }
	}

	/**
	 * The order matters: initUI needs the model for its JTreeTable, and initData needs the table
	 * that initUI builds.
	 */
	public ImportBookmarkPanel(MediaWallet wallet, Model gossipModel) {
		this.gossipModel = gossipModel;
		this.wallet = wallet;
		model = new BookmarkTreeTableModel(this);
		initUI();
		initData();
	}
}
