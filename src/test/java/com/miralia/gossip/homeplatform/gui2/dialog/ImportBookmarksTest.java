/*
 * Checks that browser bookmarks found under a temporary home folder can be imported into a media
 * wallet and dragged out again. Each test writes a bookmark file or a favorites folder, registers
 * it in the Model through LocateBookmarks, then builds an ImportBookmarkPanel over that Model and
 * the wallet. It selects tree rows and applies them, then reads the wallet's titles back through
 * titles(). Panel creation, selection and applying all run on the Swing event thread. The last
 * test uses WebURLTransferable by itself.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.clickAndWait;
import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.dropText;
import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.onEventThread;
import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.whenShown;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.global.WebURLTransferable;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.gossip.homeplatform.gui2.Model;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Browser bookmarks located (LocateBookmarks), imported into a backpack (ImportBookmarkPanel) and dragged out (WebURLTransferable). */
class ImportBookmarksTest {
	/**
	 * JUnit makes a fresh directory for each test, so bookmark files written by one test are never
	 * seen by another.
	 */
	@TempDir
	Path home;
	/**
	 * JUnit creates a new test instance per test, so model and imported start empty each time;
	 * importPanel hands both to the panel, and applyChanges fills imported.
	 */
	Model model = new Model();
	MediaWallet imported = new MediaWallet();

	@BeforeEach
	void setUp() {
		// Both properties are set before any test code runs, so LocateBookmarks looks for
		// .netscape/bookmarks.html and Favorites under the temporary home.
		System.setProperty("miralia.home", home.resolve("miralia").toString());
		System.setProperty("user.home", home.toString());
	}

	/**
	 * The one-element array carries the panel out of the event-thread lambda, which cannot assign
	 * a local. Expanding row 1 opens the first bookmark source. In the first test that puts the
	 * folder Snakes at row 2 and News at row 3.
	 */
	ImportBookmarkPanel importPanel() throws Exception {
		ImportBookmarkPanel[] panel = new ImportBookmarkPanel[1];
		onEventThread(() -> {
			panel[0] = new ImportBookmarkPanel(imported, model);
			panel[0].jttBookmarks.getTree().expandRow(1);
		});
		return panel[0];
	}

	/**
	 * Selecting and applying in one event-thread task ensures applyChanges sees exactly the one
	 * selected row.
	 */
	void importRow(ImportBookmarkPanel panel, int row) throws Exception {
		onEventThread(() -> {
			panel.jttBookmarks.setRowSelectionInterval(row, row);
			panel.applyChanges();
		});
	}

	@Test
	void netscapeBookmarkFileIsFoundAndItsBookmarksOrAFolderAreImported() throws Exception {
		Files.createDirectories(home.resolve(".netscape"));
		Files.writeString(home.resolve(".netscape/bookmarks.html"), "<TITLE>Bookmarks</TITLE>\n<DL><p>\n"
				+ "<DT><H3>Snakes</H3>\n<DL><p>\n<DT><A HREF=\"http://python.example/\">Pythons</A>\n"
				+ "<DT><A HREF=\"http://boa.example/\">Boas</A>\n</DL><p>\n"
				+ "<DT><A HREF=\"http://news.example/\">News</A>\n</DL><p>\n");
		LocateBookmarks locate = new LocateBookmarks("Netscape Bookmarks", model);
		locate.applyChanges();
		assertEquals("Netscape Bookmarks", model.getBookmarkFiles().get(home.resolve(".netscape/bookmarks.html").toFile()));

		ImportBookmarkPanel panel = importPanel();
		// Snakes stays collapsed, so its two links take no rows and News is row 3.
		assertEquals("News", String.valueOf(panel.jttBookmarks.getValueAt(3, 0)));
		importRow(panel, 3);
		assertEquals("[News]", titles());
		// Importing a single bookmark leaves the wallet subject empty.
		assertEquals("", imported.getSubject(), "only bookmarks were chosen");

		// Importing the folder row appends its two links after News and takes the folder name as
		// subject and its lowercase form as the topic keyword.
		importRow(panel, 2);
		assertEquals("[News, Pythons, Boas]", titles());
		assertEquals("Snakes", imported.getSubject());
		assertEquals(new KeywordList(new String[] {"snakes"}), imported.getTopic());
	}

	@Test
	void linksDroppedOnTheTopRowOrBelowTheLastRowGoIntoTheTopFolder() throws Exception {
		Files.createDirectories(home.resolve(".netscape"));
		Files.writeString(home.resolve(".netscape/bookmarks.html"), "<TITLE>Bookmarks</TITLE>\n<DL><p>\n"
				+ "<DT><A HREF=\"http://news.example/\">News</A>\n</DL><p>\n");
		new LocateBookmarks("Netscape Bookmarks", model).applyChanges();
		ImportBookmarkPanel panel = importPanel();
		int rows = panel.jttBookmarks.getRowCount();

		// A y of rows times row height plus 5 lies under the last row: with 3 rows of 16 pixels
		// that is 53. The point (5, 5) lies in the top row. Both drops append rows, so the
		// addresses appear in column 1 at rows and rows + 1.
		dropText(panel.jttBookmarks, new Point(5, rows * panel.jttBookmarks.getRowHeight() + 5), "http://localhost:1/below");
		dropText(panel.jttBookmarks, new Point(5, 5), "http://localhost:1/top");
		assertEquals(rows + 2, panel.jttBookmarks.getRowCount());
		assertEquals("http://localhost:1/below", panel.jttBookmarks.getValueAt(rows, 1));
		assertEquals("http://localhost:1/top", panel.jttBookmarks.getValueAt(rows + 1, 1));
	}

	@Test
	void favoritesFolderIsBrowsedToAndImported() throws Exception {
		Path favorites = Files.createDirectories(home.resolve("Favorites"));
		Files.writeString(favorites.resolve("Snake shop.url"), "[InternetShortcut]\r\nURL=http://shop.example/\r\n");
		LocateBookmarks locate = new LocateBookmarks("Internet Explorer Favorites", model);
		// The watcher is started before the browse click so it can answer the modal file chooser
		// that the click opens. clickAndWait keeps the test thread from blocking on the modal
		// dialog.
		whenShown(JFileChooser.class, chooser -> {
			chooser.setSelectedFile(favorites.toFile());
			chooser.approveSelection();
		});
		clickAndWait(() -> locate.actionPerformed(new ActionEvent(locate, 0, "browse")));
		onEventThread(() -> locate.applyChanges());
		assertEquals("Internet Explorer Favorites", model.getBookmarkFiles().get(favorites.toFile()));

		ImportBookmarkPanel panel = importPanel();
		// The shortcut file name, without .url, becomes the title, and the URL= line becomes the
		// content.
		importRow(panel, 2);
		assertEquals("[Snake shop]", titles());
		assertEquals("http://shop.example/", imported.getUserMedias().getMedia(0).getContent().toString());
	}

	@Test
	void aBookmarkDraggedOutGivesItsAddressInEachTextFlavor() throws Exception {
		WebURLTransferable dragged = new WebURLTransferable(new WebURLObject(new URL("http://shop.example/"), "Snake shop"));
		// Every flavor except the object flavor must yield a stream whose bytes, decoded with the
		// flavor's charset parameter, equal the address; the flavor's name is used as the failure
		// message.
		for (DataFlavor flavor : dragged.getTransferDataFlavors())
			if (flavor != WebURLTransferable.webURLFlavor)
				assertEquals("http://shop.example/", new String(((InputStream) dragged.getTransferData(flavor)).readAllBytes(),
						flavor.getParameter("charset")), flavor.toString());
	}

	/**
	 * Titles are collected in wallet order; Vector's toString gives the "[a, b]" form the
	 * assertions compare.
	 */
	String titles() {
		java.util.Vector titles = new java.util.Vector();
		for (int i = 0; i < imported.getUserMedias().getSize(); i++)
			titles.add(imported.getUserMedias().getMedia(i).getTitle());
		return titles.toString();
	}
}
