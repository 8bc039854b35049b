/*
 * Reads a Netscape bookmark file and an Internet Explorer Favorites folder into trees. Folders
 * become nodes holding their name, and pages become leaves holding a WebURLObject. Both tests
 * write their input into a temporary directory and check the tree's shape and which links are left
 * out.
 */
package com.miralia.gossip.homeplatform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.miralia.gossip.global.wallet.WebURLObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BookmarkReadersTest {
	@TempDir
	Path dir;

	private static String bookmark(DefaultMutableTreeNode node) {
		WebURLObject page = (WebURLObject) node.getUserObject();
		return page.getTitle() + " " + page.getURL();
	}

	@Test
	void netscapeFileGivesFoldersOfPages() throws IOException {
		File file = dir.resolve("bookmarks.html").toFile();
		// The input has one folder with an http link and a file: link, then one top-level link;
		// the DD line is a description, not part of a title.
		Files.writeString(file.toPath(), "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<TITLE>My Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n<DL><p>\n"
				+ "<DT><H3 ADD_DATE=\"1\">Snakes</H3>\n<DL><p>\n"
				+ "<DT><A HREF=\"http://snakes.example/python\" ADD_DATE=\"2\">Pythons &amp; boas</A>\n<DD>big ones\n"
				+ "<DT><A HREF=\"file:///home/me/local.html\">Local</A>\n</DL><p>\n"
				+ "<DT><A HREF=\"http://news.example/\">News</A>\n</DL><p>\n");

		DefaultMutableTreeNode root = new BookmarkReader().getBookmarks(file);

		// The root holds "Netscape " followed by the file's TITLE.
		assertEquals("Netscape My Bookmarks", root.getUserObject());
		assertEquals(2, root.getChildCount());
		DefaultMutableTreeNode folder = (DefaultMutableTreeNode) root.getChildAt(0);
		assertEquals("Snakes", folder.getUserObject());
		// Only one child is left in the folder, because the file: link is not kept.
		assertEquals(1, folder.getChildCount());
		// The &amp; entity comes back as a plain &.
		assertEquals("Pythons & boas http://snakes.example/python", bookmark((DefaultMutableTreeNode) folder.getChildAt(0)));
		assertEquals("News http://news.example/", bookmark((DefaultMutableTreeNode) root.getChildAt(1)));
	}

	@Test
	void favoritesFolderGivesFoldersOfPages() throws IOException {
		// Favorites holds a Links folder with one shortcut, an empty folder and a top-level file:
		// shortcut.
		Path favorites = Files.createDirectory(dir.resolve("Favorites"));
		Path links = Files.createDirectory(favorites.resolve("Links"));
		Files.createDirectory(favorites.resolve("Empty"));
		Files.writeString(links.resolve("Snake shop.url"), "[DEFAULT]\r\nBASEURL=x\r\n[InternetShortcut]\r\nURL=http://shop.example/snakes\r\n");
		Files.writeString(favorites.resolve("Local.url"), "[InternetShortcut]\r\nURL=file:///c:/local.html\r\n");

		DefaultMutableTreeNode root = IEBookmarkReader.getBookmarks(favorites.toFile());

		assertEquals("Internet Explorer Favorites", root.getUserObject());
		// Only Links remains: neither the empty folder nor the file: shortcut gives a node.
		assertEquals(1, root.getChildCount());
		DefaultMutableTreeNode folder = (DefaultMutableTreeNode) root.getChildAt(0);
		assertEquals("Links", folder.getUserObject());
		// The title is the file name without ".url", and the URL comes from the InternetShortcut
		// section, not from BASEURL.
		assertEquals("Snake shop http://shop.example/snakes", bookmark((DefaultMutableTreeNode) folder.getChildAt(0)));

		// An empty folder still gives a root node, just one with no children.
		DefaultMutableTreeNode none = IEBookmarkReader.getBookmarks(favorites.resolve("Empty").toFile());
		assertEquals("Internet Explorer Favorites", none.getUserObject());
		assertEquals(0, none.getChildCount());
	}
}
