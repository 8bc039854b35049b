package com.miralia.gossip.homeplatform;

import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.util.parse.Tag;
import com.miralia.util.parse.TagParser;
import com.miralia.util.parse.TitleExtraction;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class generates a bookmark tree (JTree) from a Netscape/Mozilla 
 * bookmarkfile. 
 */
public class BookmarkReader 
{
  /**
   * Tag names of the Netscape bookmark format, compared case-insensitively.
   */
  protected static final String startFolder = "DL";
  protected static final String startItem = "DT";
  protected static final String folderName = "H3";
  protected static final String itemInfo = "A";
  protected static final String descriptionInfo = "DD";
  
  /**
   * Test method
   */
  public static void main(String[] args) 
  {
    BookmarkReader reader = new BookmarkReader(); 
	// Used only when no argument is given or the first one starts with "-".
	String filenaam = "C:\\Program Files\\Netscape\\Users\\default\\bookmark.htm"; 
    Tag bookmarkTag = null;
    
    if (args.length > 0 && !args[0].startsWith("-"))
      filenaam = args[0];
      
    System.out.println("Reading bookmarkfile '" + filenaam + "'.");
    long reading_start = System.currentTimeMillis();
	  
	try {
	  bookmarkTag = reader.parseFile(filenaam);
	} catch (FileNotFoundException e) {
      System.err.println(e);
      System.err.println("Could not open file '" + filenaam + "'.");
      System.err.println("Exiting.");
      System.exit(1);
	} 
	// Milliseconds to seconds, e.g. 1500 ms prints 1.5.
	float reading_time = (System.currentTimeMillis() - reading_start) / 1000.0f;
	System.out.println("Bookmark file read in " + reading_time + " seconds.");
	    
	DefaultMutableTreeNode rt = reader.parseToTreeNode(bookmarkTag);
    System.out.println(rt.toString());
	  
    JTree tree = new JTree(rt, true);
    tree.setShowsRootHandles(true);
    tree.setFont(new Font("SansSerif", Font.PLAIN, 10));
    JScrollPane scroll = new JScrollPane(tree);
    scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      
    JFrame frame = new JFrame("Imported Bookmarks");
    frame.setSize(640, 480);
    frame.getContentPane().add(scroll, BorderLayout.CENTER);
    frame.setVisible(true);
  }

  /**
   * Will try to parse a file which is supposed to contain bookmark 
   * information, and will if it looks okay return a tree representing 
   * these bookmarks. If it doesn't look okay, it will return null.
   */
  public DefaultMutableTreeNode getBookmarks(File f)
  {
	// Only FileNotFoundException becomes null. Other runtime failures while parsing reach the
	// caller.
	DefaultMutableTreeNode rt;
	
	try {
      rt = parseBookmarkFile(f.getPath());
    } catch (FileNotFoundException e) {
      return null;
    }
	return rt;
  }

  /**
   * Parses the given bookmark file and returns the bookmarks in a 
   * tree. This tree will have a root node, with as label "Netscape", 
   * followed by the contents of the TITLE tag in the bookmark file. 
   * If one of the nodes represents a bookmark, its user object will 
   * be a WebURLObject. Otherwise, if it represents a folder, the 
   * children of this folder will be the bookmarks in that folder.
   * <p>
   * The name of a folder can be found by calling toString() on that 
   * node. To obtain a URL of a bookmark, the user object must first 
   * be cast to a WebURLObject.
   */
  public DefaultMutableTreeNode parseBookmarkFile(String filename) throws FileNotFoundException
  {
	DefaultMutableTreeNode rt = parseToTreeNode(parseFile(filename));
    String title = null;
    
    try {
      title = TitleExtraction.getTitle(new File(filename));
    } catch (IOException e) {
      System.err.println("title " + e.getMessage());
    }
    // A missing or empty title leaves just "Netscape". Otherwise a space separates them, e.g.
    // "Netscape Bookmarks" for the title "Bookmarks".
    String title_str = (title == null || title.equals("")) ? "" : " " + title;
    // Replaces the "Netscape Bookmarks" label set in parseToTreeNode.
    rt.setUserObject("Netscape" + title_str);
    return rt;
  }
  
  /** 
   * Parses the given file and returns the {@link Tag} object 
   * representing the contents of this file.
   *  
   * @param filename the name of the file to be parsed. 
   * 
   * @return the {@link Tag} object representing the parsed file.
   * 
   * @throws FileNotFoundException when the given filename cannot be 
   * opened.
   */
  private Tag parseFile(String filename) throws FileNotFoundException
  {
	TagParser parser = new TagParser(filename);
    return parser.parseAllTags();
  }
  
  /**
   * Parses the given Tag object into a Tree of bookmarks and folders.
   */
  private DefaultMutableTreeNode parseToTreeNode(Tag bookmarkTag)
  {
    // The tree is built from the children of the first DL tag.
    Tag info = bookmarkTag.findTag(startFolder).child();
      
    BookmarkMutableTreeNode rt = new BookmarkMutableTreeNode("Netscape Bookmarks", true);
      
    buildTree(info, rt);
      
    return rt;
    }
  
    /**
     * Recursively parse the given tag in the node in a meaningful 
     * tree based structure.
     */
    public DefaultMutableTreeNode buildTree(Tag cur, DefaultMutableTreeNode root)
    {
      // Holds the last node created at this level, so a nested DL is attached to the folder made
      // by the DT/H3 just before it.
      DefaultMutableTreeNode node = null;
        	
      while (cur != null)
      {
        String tagName = cur.getName();
            
        // An opening DT is followed by an H3 (folder) or an A (bookmark). Scanning resumes at the
        // tag after that one.
        if (tagName.equalsIgnoreCase(startItem) && !cur.isClosing())
        {
          // We have found a new item to add. Keep reading this tag 
          Tag temp = cur.next();
              
          // Get information from this URL 
          node = createNode(temp);
          // Unknown tags and file: links yield null and are left out.
          if (node != null)
            root.add(node);

          cur = temp.next();        
        }
        else if (tagName.equalsIgnoreCase(startFolder))
        {
          // We have found a subfolder.
          if (cur.isClosing())
            break;
          buildTree(cur.child(), node);
          cur=cur.sibling();
        }
        else
        {
          cur = cur.next();
        }
      }
      return root;
    }
  
  
    public BookmarkMutableTreeNode createNode(Tag info)
    {
    String name = info.getName();
    if (name.equalsIgnoreCase(folderName)) 
    	
      return new BookmarkMutableTreeNode(info.getText(), true);
      
      
    else if (name.equalsIgnoreCase(itemInfo))
    {
      // Information on a bookmark 
      String url;

      url = info.getAttribute("HREF").toString();
      URL tmpurl = null;
      try
      {
        // file: links are dropped whatever their case, as in the other importers.
        if (url.toLowerCase().startsWith("file:/"))
          return null;
        tmpurl= new URL(url);
      } catch ( MalformedURLException e)
      {
        System.err.println("Skipping malformed URL from bookmark file: " + url);
        return null;
      }
      
      // A leaf that allows no children, so BookmarkMutableTreeNode shows its URL name.
      return new BookmarkMutableTreeNode(new WebURLObject (tmpurl, info.getText()), false);
    }
    else
      return null;
    }
}
