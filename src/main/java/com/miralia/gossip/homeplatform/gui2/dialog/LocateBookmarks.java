package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.homeplatform.gui2.Model;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

/**
 * A panel for locating potential source files
 * for Web Browser bookmarks/favorites.
 */
public class LocateBookmarks extends JPanel
			implements DataViewPanel, ListSelectionListener, ItemListener, ActionListener {

	/**
	 * The value of the os.name system property must start with this prefix for a platform to count
	 * as Windows.
	 */
	private static final String WIN_ID = "Windows" ;
	private static final String BROWSE_COMMAND = "browse" ;

	/**
	 * find() replaces this with a new Vector, so the list has to be handed the new one through
	 * setListData.
	 */
	Vector allFiles = new Vector() ;
	File file ;

	JTextField text ;
	JList chooseList ;
	String type ;
	JTree tree ;
	Model gossipModel ;

	// the file selected in the GUI
	File selectedFile ;

	/**
	 * The initUI method constructs the GUI for locating
	 * potential source files for Web Browser bookmarks.
	 */
    private void initUI() {

        JComboBox box = new JComboBox(new Object[] {"Netscape Bookmarks", "Internet Explorer Favorites"}) ;
        // The combo box is set to the initial type before the listener is added, so this does not
        // trigger a second find(); the constructor has already run it.
        box.setSelectedItem(type) ;
        box.addItemListener(this) ;
        chooseList = new JList(allFiles) ;
        chooseList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION) ;
        JScrollPane pane = new JScrollPane(
        					chooseList,
        					ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER) ;
        JPanel directoryPanel = new JPanel() ;
        text = new JTextField(30) ;
        // The listener is added before index 0 is selected, so the first file found fills the text
        // field and selectedFile straight away.
        chooseList.addListSelectionListener(this) ;
        if (allFiles.size() > 0) chooseList.setSelectedIndex(0) ;
        JButton button = DialogView.getButton("browseDots", null) ;
        button.setActionCommand(BROWSE_COMMAND) ;
        button.addActionListener(this) ;
        this.setLayout(new BorderLayout(10, 10)) ;
        this.setBorder(new EmptyBorder(10, 10, 0, 10)) ;
        this.add(box, BorderLayout.NORTH) ;
        this.add(pane, BorderLayout.CENTER) ;
        JPanel panel = new JPanel() ;
        panel.setLayout(new BorderLayout(10, 10)) ;
        panel.add(button, BorderLayout.EAST) ;
        panel.add(text, BorderLayout.CENTER) ;
		this.add(panel, BorderLayout.SOUTH) ;

    }

	/**
	 * The actionPerformed method processes actions carried out
	 * on this GUI's buttons.
	 *
	 * @param	e	the ActionEvent detected by a button
	 */
    public void actionPerformed(ActionEvent e) {

    	String command = e.getActionCommand() ;
    	if (command.equals(BROWSE_COMMAND)) {
    		selectFile() ;
    	}

    }

	/**
	 * The selectFile method opens a JFileChooser dialog to browse to and select
	 * a source file for Web Browser bookmarks.
	 */
    private void selectFile() {

    	JFileChooser dialog = new JFileChooser() ;
    	dialog.setMultiSelectionEnabled(false) ;
    	// The type strings must match the combo box items exactly. Any other value leaves the
    	// chooser with its default settings.
    	if (type.equals("Netscape Bookmarks")) {
    		dialog.setFileSelectionMode(JFileChooser.FILES_ONLY) ;
    		dialog.setFileFilter(new BookmarkFilter()) ;
    		dialog.setDialogTitle("Locate Netscape Bookmarks file") ;
    	} else if (type.equals("Internet Explorer Favorites")) {
    		dialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY) ;
    		// only show directories
    		dialog.setFileFilter(new FolderFilter()) ;
    		dialog.setDialogTitle("Locate Internet Explorer Favorites folder") ;
    		dialog.setApproveButtonText("Select") ;
    		JButton scan = new JButton(" Open ") ;
    		// The approve button selects the highlighted folder. This extra button moves into the
    		// folder instead, so the user can reach nested folders.
    		scan.addActionListener(new OpenListener(dialog)) ;
    		JPanel panel = new JPanel(new BorderLayout()) ;
    		panel.setBorder(new EmptyBorder(0, 10, 0, 10)) ;
    		panel.add(scan, BorderLayout.SOUTH) ;
    		dialog.setAccessory(panel) ;
    	}
        if(dialog.showOpenDialog(null) == JFileChooser.APPROVE_OPTION
           && dialog.getSelectedFile() != null) {
        	text.setText(dialog.getSelectedFile().getAbsolutePath()) ;
        	selectedFile = dialog.getSelectedFile() ;
        }

    }

	/**
	 * The itemStateChanged method processes state changes
	 * to the item selection combo box.
	 *
	 * @param	e	the ItemEvent to process
	 */
    public void itemStateChanged(ItemEvent e) {

    	if (e.getStateChange() == ItemEvent.SELECTED) {
    		System.out.println(e.getItem()) ;
    		// type is always one of the two combo box strings, which are the literals tested in
    		// find(), selectFile() and hasUpdated().
    		this.type = (String) e.getItem() ;
    		find() ;
    		chooseList.setListData(allFiles) ;
    		if (allFiles.size() > 0) chooseList.setSelectedIndex(0) ;
    	}

    }

	/**
	 * The valueChanged method handles changes carried out
	 * to the list of source files. It displays the selected
	 * source file in the text box.
	 *
	 * @param	e	the ListSelectionEvent to handle
	 */
    public void valueChanged(ListSelectionEvent e) {

    	if (chooseList.getSelectedValue() != null) {
			text.setText(((File) chooseList.getSelectedValue()).getAbsolutePath()) ;
			selectedFile = (File) chooseList.getSelectedValue() ;
		}

    }

	/**
	 * The applyChanges method adds the source file that has been
	 * selected for Bookmark import (where applicable). If multiple
	 * source files have been selected, just the last one selected
	 * is communicated to the Model.
	 */
	public void applyChanges() {

		// selectedFile only shows that something was chosen. The path added is read from the text
		// field, so a path typed in afterwards is the one that gets added.
		if (selectedFile != null)
			gossipModel.addBookmarkFile(
							new File(text.getText()),
							type) ;

	}

	/**
	 * The getTitle method returns the title of this
	 * GUI panel.
	 *
	 * @return	the title of this GUI panel
	 */
    public String getTitle() {

        return "Locate bookmark source" ;

    }

	/**
	 * The onDispose method is not used.
	 */
    public void onDispose() { }

	/**
	 * The getButtonContainer method is not used.
	 *
	 * @return	null
	 */
    public Container getButtonContainer() {

        return null ;

    }

	/**
	 * The find method determines the platform on which Gossip is being
	 * run and delegates to the appropriate implementation which searches
	 * for potential source files, either files adhering to the
	 * Bookmark file name convention for Netscape, or a Favorites
	 * folder (IE).
	 */
	public void find() {

		// This starts from an empty list, so files found for the previous type do not remain.
		allFiles = new Vector() ;
		if (isWindowsPlatform())
			findWindows() ;
		else
			findUnix() ;
	}

	/**
	 * Implementation method for the Windows platform.
	 */
	private void findWindows() {

		// add IE favorites: no browser file filter, just
		// a directory below the user home directory
		if (type.equals("Internet Explorer Favorites")) {
			// The names are tried in order below the user home directory, and only the first
			// readable one is added.
			String[] fileNames = new String[] {
				"Favorieten",	// Dutch
				"Favorites"		// General
			} ;
			for (int i = 0 ; i < fileNames.length ; i++) {
				try {
					file = new File(
								System.getProperty("user.home"),
								fileNames[i]) ;
					if (file.canRead()) {
						allFiles.add(file) ;
						// Setting i to the array length ends the loop after the first match.
						i = fileNames.length ;
					}
				} catch (Exception e) { }
			}
		}
		if (type.equals("Netscape Bookmarks")) {
			// the Netscape users directory is looked up on drives C, D and E;
			// each user directory may hold a bookmarks file
			String [] disks = new String [] {"C:\\Program Files\\Netscape\\Users", "D:\\Program Files\\Netscape\\Users", "E:\\Program Files\\Netscape\\Users"} ;
			// This stops at the first readable Users directory. If none is readable, file is left
			// pointing at the last candidate.
			for (int j = 0 ; j < disks.length ; j++) {
				try {
					file = new File(disks[j]) ;
					if (file.canRead())
						break ;
				} catch (Exception sec) { }
			}

			// listFiles returns null when the directory is missing or unreadable, so nothing is
			// added in that case.
			File [] allUsers = file.listFiles() ;
			if (allUsers != null) {
				for (int i = 0 ; i < allUsers.length ; i++) {
					File bookmarkFile = new File(allUsers[i], "bookmark.htm") ;
					if (bookmarkFile.canRead())
						allFiles.add(bookmarkFile) ;
				}
			}
		}

	}


	/**
	 * Implementation method for Unix/Linux platforms.
	 */
	private void findUnix() {
		// On non-Windows platforms only the Netscape file is looked up, so Internet Explorer
		// Favorites always yields an empty list.
		if (type.equals("Netscape Bookmarks")) {
			StringBuffer path = new StringBuffer(System.getProperty("user.home")) ;
			path.append("/.netscape") ;
			file = new File(path.toString(), "bookmarks.html") ;
			if (file.canRead())
				allFiles.add(file) ;
		}
	}

	/**
	 * Prints out all bookmark file names.
	 */
	public void printFiles() {
		for (int i = 0 ; i < allFiles.size() ; i++) {
			System.out.println(allFiles.elementAt(i)) ;
		}
	}

	/**
	 * Tests if this JVM is run on the Windows platform (true)
	 * or not (false).
	 */
	public static boolean isWindowsPlatform() {

		String os = System.getProperty("os.name");
		if (os != null && os.startsWith(WIN_ID))
			return true ;
		else
			return false ;

	}

	/**
	 * Checks if the source file belonging to this browser type has been updated since
	 * the last check.
	 *
	 * @param	file	the file to check
	 * @param	browserType	the type of browser this file relates to
	 * @param	lastTime	the date the file was read last
	 * @return	true if updates have been detected, false otherwise.
	 */
	public static boolean hasUpdated(File file, String browserType, Date lastTime) {

		// For Internet Explorer the folder always counts as updated. Any unknown type never does.
		// A missing file has a lastModified of 0, so it is not after lastTime.
		if (browserType.equals("Netscape Bookmarks")) {
			long lastModified = file.lastModified() ;
			Date modDate = new Date(lastModified) ;
			if (modDate.after(lastTime)) return true ;
		} else if (browserType.equals("Internet Explorer Favorites")) {
			return true ;
		}

		return false ;

	}

	/**
	 * Checks is the source files for the browsers installed on the system
	 * have been updated since the last check.
	 *
	 * @param	files	the table of browsers and their respective source files
	 * @param	lastTime	the date the file was read last
	 * @return	true if updates have been detected, false otherwise.
	 */
	public static boolean hasUpdated(Hashtable files, Date lastTime) {

		// Keys are bookmark Files and values are their browser type strings. The method returns at
		// the first change it finds, and an empty table gives false.
		Enumeration keys = files.keys() ;

		while (keys.hasMoreElements()) {
    		File bookmarkFile = (File) keys.nextElement() ;
    		// if the file doesn't exist anymore, this must be treated as a change
    		if (!bookmarkFile.exists()) return true ;
    		String browserString = (String) files.get(bookmarkFile) ;
    		// if the file exists, we check if this bookmark file has been updated.
    		if (browserString.equals("Netscape Bookmarks")) {
    			long lastModified = bookmarkFile.lastModified() ;
    			Date modDate = new Date(lastModified) ;
    			if (modDate.after(lastTime)) return true ;
    		} else if (browserString.equals("Internet Explorer Favorites")) {
    			if (checkIEUpdate(bookmarkFile, lastTime))
    				return true ;
    		}
    	}

    	return false ;

	}

	/**
	 * Internet Explorer Favorites are stored as a folder with subbooks
	 * marked by sub-folders. This method searches the Favorites folder
	 * for recent changes in the source file.
	 *
	 * @param	file	the Favorites folder
	 * @param	lastTime	the date this source file was read last
	 * @return	true if updates have been detected, false otherwise.
	 */
	public static boolean checkIEUpdate(File file, Date lastTime) {

		// Only files are compared by date. Directories are searched recursively. An empty or
		// unlistable folder counts as unchanged.
		if (file.isDirectory()) {
			String [] list = file.list() ;
			for (int i = 0 ; list != null && i < list.length ; i++) {
				if (checkIEUpdate(
							new File(file.getPath()+
										File.separator+list[i]),
							lastTime)) {
					return true ;
				}
			}
			return false ;
		} else {
			long lastModified = file.lastModified() ;
			Date modDate = new Date(lastModified) ;
			// after() is strict, so a file modified exactly at lastTime is not an update.
			if (modDate.after(lastTime)) return true ;
			else return false ;
		}

	}

    /**
	 * Initialises the LocateBookmarks panel for the
	 * specified type of browser and the specified
	 * data model.
	 *
	 * @param	browserType	the type of browser for which to locate source files
	 * @param	model	the data model for the application
	 */
	public LocateBookmarks(String browserType, Model model) {

		this.gossipModel = model ;
		type = browserType ;
		// find() has to run before initUI(), because the list is built from allFiles and its first
		// entry is preselected.
		find() ;
		initUI() ;

	}

	/**
	 * This inner class implements a JFileChooser FileFilter
	 * for use in a Netscape Bookmark search.
	 * It only allows files that start with 'bookmark' and
	 * end with '.htm(l)', or directories.
	 */
	private static class BookmarkFilter extends FileFilter {

		/**
		 * Tests if the specified file should be included.
		 */
		public boolean accept(File f) {

			if (f.isDirectory()) {
				return true ;
			}

			String name = f.getName().toLowerCase() ;
			// Directories are accepted so the user can still navigate. The name test ignores case,
			// so "Bookmarks.HTML" passes.
			return (name.startsWith("bookmark") & (name.endsWith(".htm") | name.endsWith(".html"))) ;

		}

		/**
		 * The description of the file types this FileFilter allows.
		 */
		public String getDescription() {

			return "Netscape Bookmark Files" ;

		}

	}

	/**
	 * This inner class implements a JFileChooser FileFilter
	 * for use in an IE Favorites search.
	 * It only allows directories (folders)
	 */
	private static class FolderFilter extends FileFilter {

		/**
		 * Tests if the specified file should be included.
		 */
		public boolean accept(File f) {

			return f.isDirectory() ;

		}

		/**
		 * The description of the file types this FileFilter allows.
		 */
		public String getDescription() {

			return "Folders" ;

		}

	}

	/**
	 *	When a user clicks on the 'Open' button in the file selection dialog,
	 *	this inner class switches the dialog to the selected file.
	 */
	private class OpenListener implements ActionListener {

		JFileChooser dialog ;

		public OpenListener(JFileChooser dialog) {
			this.dialog = dialog ;
		}

		public void actionPerformed(ActionEvent e) {

			// With no file selected this passes null, and JFileChooser then returns to the user's
			// default directory.
			dialog.setCurrentDirectory(dialog.getSelectedFile()) ;

		}

	}

}
