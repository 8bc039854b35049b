/*
 * Holds two display labels for browser bookmark sources as shared constants.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import java.io.Serializable;

public class BookmarkFileLocations implements Serializable {
    public static final String NETSCAPE = "Netscape Bookmarks";
    public static final String INTERNET_EXPLORER = "Internet Explorer Favorites";
}
