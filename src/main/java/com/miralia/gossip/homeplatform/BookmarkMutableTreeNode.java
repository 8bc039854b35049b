/*
 * Swing tree node that, when it is a leaf not allowed to have children, shows its bookmark's URL
 * name as its label; every other node keeps the default label.
 */
package com.miralia.gossip.homeplatform;

import com.miralia.gossip.global.wallet.WebURLObject;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Overriding toString() to return the name of a bookmark.
 */
public class BookmarkMutableTreeNode extends DefaultMutableTreeNode 
{

  public String toString()
  {
    // The cast assumes every childless leaf holds a WebURLObject; folder nodes built with
    // allowsChildren true fall through to the default.
    if (!getAllowsChildren() && isLeaf())
      return ((WebURLObject)getUserObject()).getURLName();
    else
      return super.toString();
  }

  public BookmarkMutableTreeNode()
  {
    super();
  }
  
  public BookmarkMutableTreeNode(Object userObject)
  {
    super(userObject);
  }
  
  public BookmarkMutableTreeNode(Object userObject, boolean allowsChildren)
  {
    super(userObject, allowsChildren);
  }
}
