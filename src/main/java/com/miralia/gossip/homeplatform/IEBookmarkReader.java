/*
 * Turns a directory of Internet Explorer shortcut files into a Swing bookmark tree. buildTree
 * walks the directory recursively, making a folder node for each directory and a leaf holding a
 * WebURLObject for each file that getURL can read. getURL finds the shortcut section header and
 * takes the URL from the line right after it. Directories with nothing usable below them are
 * dropped, getBookmarks gives the root a fixed label, and main shows the result in a window.
 */
package com.miralia.gossip.homeplatform;

import com.miralia.gossip.global.wallet.WebURLObject;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class IEBookmarkReader {

    /**
     * Directory that main reads.
     */
    static String FAVORITESDIR=new String("C:\\WINNT\\profiles\\jdoe.000\\Favorieten");


  /**  Build a file tree of any file and below
   *   If necessary: put WebPages.
   */
  public static DefaultMutableTreeNode buildTree(File f) {
     String[] files;
     DefaultMutableTreeNode curnode=null;
     DefaultMutableTreeNode tmpnode=null;

     if (f.isDirectory()) {
       // create a node for the directory:
       curnode=new BookmarkMutableTreeNode(f.getName(),true);
       files=f.list();
       // list() gives null when the directory cannot be read; an empty array lets the loop add
       // nothing, so the node is then dropped.
       if (files==null) files=new String[0];
       for (int i=0, leng= files.length; i<leng; i++) {
          tmpnode=buildTree(new File(f.getPath(), files[i]));
          if (tmpnode!=null) {
            curnode.add(tmpnode);
          }
       }

       // Don't allow empty directories
       if (curnode.getChildCount()==0) {
           // A null result tells the caller to skip this directory, so a folder holding only
           // unreadable files vanishes.
           curnode=null;
       }


      } else {
          try {
              String tmp;
              String filetitle="Untitled";
              // first: remove the .url
              int i=f.getName().lastIndexOf(".url");
              if (i!=-1)
              {
                  tmp=f.getName().substring(0,i);
              } else
              {
                  tmp=f.getName();
              }

              filetitle=tmp;


                  // Any file that is not a valid shortcut makes getURL throw, so curnode stays
                  // null and the file is skipped.
                  curnode= (new BookmarkMutableTreeNode(new WebURLObject(getURL(f),filetitle),false));

          } catch (MalformedURLException e) {
              System.out.println(("couldn't parse "+f)+(" Skipped URL"));
          } catch (FileNotFoundException e) {
              System.out.println(("file "+f)+(" not found"));
          } catch (IOException e) {
              System.out.println(("couldn't parse "+f)+(" Skipped URL"));
          }
      }
    return (curnode);
  }

    /*  file has format
    [InternetShortCut]
    URL=http://www.microsoft.com/windows/ie/
    */

  public static URL getURL(File f) throws MalformedURLException, FileNotFoundException, IOException {
    URL returl=null;
    BufferedReader reader = new BufferedReader(new FileReader(f) );
    try {
      String line=reader.readLine();
      // If the header never appears, line ends null and the next readLine also returns null, which
      // leads to the exception below.
      while ((line!=null) && (!line.startsWith("[InternetShortcut]"))) {
          line=reader.readLine();
      }

      // next line should be url
      line=reader.readLine();

      // Only the line directly after the header is checked; file: URLs are rejected like malformed
      // ones.
      if ((line == null) || (!line.startsWith("URL=")) || line.startsWith("URL=file:/")){
          throw new MalformedURLException("Strange File: "+f);
      }
      else {
         // It's an URL
         line=line.substring(4);
         returl =new URL(line);
      }
    } finally {
      reader.close();
    }
    return(returl);
  }



  public static DefaultMutableTreeNode getBookmarks(File f)
  {
      DefaultMutableTreeNode node;

      node=buildTree(f);
      // Null when f is a plain file that is not a shortcut or a directory with no readable
      // shortcuts.
      if (node==null) {
          // no folder or shortcut to show: an empty tree
          node=new BookmarkMutableTreeNode(f.getName(),true);
      }
      ((DefaultMutableTreeNode)node.getRoot()).setUserObject(("Internet Explorer Favorites"));
      return (node);


  }


  public static void main(String[] args) {
      // Quick test

      DefaultMutableTreeNode rt = getBookmarks(new File(FAVORITESDIR));
      // Test:
      System.out.println(rt.toString());
      JTree tree = new JTree(rt,true);
      tree.setShowsRootHandles(true);
      tree.setFont(new Font("SansSerif",Font.PLAIN,10));
      JScrollPane scroll =new JScrollPane(tree);
      scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

      JFrame frame=new JFrame("Imported Bookmarks");
      frame.setSize(640,480);
      frame.getContentPane().add(scroll,BorderLayout.CENTER);
      frame.setVisible(true);
  }

}
