/*
 * Builds a WalletPanel for one MediaWallet inside a visible JFrame and works its tabs the way a
 * user does: typing into fields, clicking buttons, calling mouse handlers, answering file choosers
 * and dropping text, with helpers from SwingTests. Changes are expected in the wallet only after
 * ok() sends the "ok" action. That is also where received items are kept or deleted by rating.
 * setUp points the home folder at a temporary directory and saves an owner there, whose name new
 * web pages are expected to carry. Each test opens the editor itself, and close disposes the frame
 * afterwards.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.clickAndWait;
import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.dropText;
import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.find;
import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.onEventThread;
import static com.miralia.gossip.homeplatform.gui2.dialog.SwingTests.whenShown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miralia.agent.Owner;
import com.miralia.gossip.global.KeywordList;
import com.miralia.gossip.global.wallet.MediaList;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.Picture;
import com.miralia.gossip.global.wallet.PictureObject;
import com.miralia.gossip.global.wallet.TextObject;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.gossip.homeplatform.gui2.Model;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The backpack editor (WalletPanel) and its tabs, used as the user does. */
class BackpackEditorTest {
	@TempDir
	Path dir;
	/**
	 * Each test gets a fresh wallet and may fill it before open, so the editor starts from that
	 * content.
	 */
	MediaWallet wallet = new MediaWallet();
	WalletPanel editor;
	JFrame frame;

	@BeforeEach
	void setUp() throws Exception {
		System.setProperty("miralia.home", dir.toString());
		HomeInfo.saveOwner(new Owner("Tester"));
	}

	void open() throws Exception {
		onEventThread(() -> {
			// The editor reads the wallet as it is when open runs, on the event thread.
			editor = new WalletPanel(wallet, Color.red, new Model());
			frame = new JFrame();
			frame.getContentPane().add(editor);
			frame.setSize(560, 520);
			frame.setVisible(true);
		});
	}

	void ok() throws Exception {
		// This is the action the OK button sends, given without a click.
		onEventThread(() -> editor.actionPerformed(new ActionEvent(editor, 0, "ok")));
	}

	@AfterEach
	void close() throws Exception {
		onEventThread(() -> frame.dispose());
	}

	@Test
	void settingsGoIntoTheBackpackOnOk() throws Exception {
		open();
		SettingPanel settings = find(editor, SettingPanel.class);
		onEventThread(() -> {
			settings.jtfSubject.setText("snakes");
			// Keywords are typed one per line and are expected to become a two-word KeywordList.
			settings.jtaKeywords.setText("python\nboa");
			// Index 1 of the match box is expected to give a match of 100.
			settings.jcbMatch.setSelectedIndex(1);
			find(settings, JCheckBox.class, "online database").doClick();
		});
		// "no subject" is the fresh wallet's subject, which must stay until OK.
		assertEquals("no subject", wallet.getSubject(), "nothing changes before OK");

		ok();
		assertEquals("snakes", wallet.getSubject());
		assertEquals(new KeywordList(new String[] {"python", "boa"}), wallet.getTopic());
		assertEquals(100f, wallet.getMatch());
		assertEquals(Boolean.TRUE, wallet.getProperty("askDatabase"));
	}

	@Test
	void aRowAddedOnTheLeftKeepsItsHeightInAVerticalBox() throws Exception {
		open();
		javax.swing.JLabel label = new javax.swing.JLabel("snakes");
		// In a 100-pixel-high vertical box the row must keep the label's preferred height rather
		// than take the spare space.
		javax.swing.JPanel row = find(editor, SettingPanel.class).addLeft(label);
		javax.swing.Box box = javax.swing.Box.createVerticalBox();
		box.add(row);
		box.setSize(200, 100);
		box.doLayout();
		assertEquals(label.getPreferredSize().height, row.getHeight());
	}

	@Test
	void webPageIsAddedRatedOpenedAndRemoved() throws Exception {
		Path opened = dir.resolve("opened.txt");
		Path browser = dir.resolve("browser.sh");
		// The script overwrites the file with the address it is called with.
		Files.writeString(browser, "#!/bin/sh\necho \"$1\" > " + opened + "\n");
		browser.toFile().setExecutable(true);
		System.setProperty("miralia.browser", browser.toString());
		open();
		WebPagesPanel pages = find(editor, WebPagesPanel.class);

		onEventThread(() -> {
			// In these tests index 0 of firstButtons adds a new entry, index 1 loads from files
			// and index 2 removes the selected entry.
			pages.firstButtons[0].doClick();
			pages.jtfLocation.setText("http://snakes.example/");
			pages.jtfTitle.setText("Snakes");
			// focusLost copies the location and title fields into the current page.
			pages.focusLost(null);
			pages.rcRating.mouseClicked(null);
			// Two clicks on the rating control are expected to give a rating of about 2/3.
			pages.rcRating.mouseClicked(null);
		});
		WebURLObject page = (WebURLObject) pages.jlstDocuments.getDocumentAt(0);
		assertEquals("Snakes http://snakes.example/ Tester", page.getTitle() + " " + page.getURL() + " " + page.getOwnerName());
		assertEquals(2 / 3f, page.getRating(), 0.01);

		// A double click (click count 2) on the list opens the page through the browser script.
		onEventThread(() -> pages.mouseClicked(new MouseEvent(pages.jlstDocuments, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		for (int i = 0; i < 100 && !Files.exists(opened); i++)
			Thread.sleep(50);
		assertEquals("http://snakes.example/", Files.readString(opened).trim());

		// The removed page leaves the list at once and is expected in the deleted medias after OK.
		onEventThread(() -> pages.firstButtons[2].doClick());
		assertEquals(0, pages.jlstDocuments.getDocumentCount());
		ok();
		assertEquals(0, wallet.getUserMedias().getSize());
		assertEquals("Snakes", wallet.getDeletedMedias().getMedia(0).getTitle());
	}

	@Test
	void aNewPageIsAnnouncedAtItsRowAndAReceivedPageIsRemovedFromABackpackWithNothingOfItsOwn() throws Exception {
		wallet.addUserMedia(new PictureObject());
		wallet.addUserMedia(page("http://mine.example/", 0.5f));
		open();
		WebPagesPanel pages = find(editor, WebPagesPanel.class);
		Vector rows = new Vector();
		// Records the first row of each table change; exactly one change, at row 1, is expected.
		pages.jlstDocuments.model.addTableModelListener(e -> rows.add(e.getFirstRow()));
		onEventThread(() -> pages.firstButtons[0].doClick());
		// The list shows pages only, so the picture does not count and the new page follows the
		// own page at row 1.
		assertEquals("[1]", rows.toString(), "the new page follows the page of its own, not the picture");
		assertEquals(pages.currentDocument, pages.jlstDocuments.getDocumentAt(1));
		close();

		// With no user medias, the only entry is a received one. Removing it must still record it
		// as deleted data.
		wallet.setUserMedias(null);
		wallet.getAgentMedias().addMedia(page("http://received.example/", 0.5f));
		open();
		WebPagesPanel received = find(editor, WebPagesPanel.class);
		onEventThread(() -> received.firstButtons[2].doClick());
		assertEquals(0, received.jlstDocuments.getDocumentCount());
		assertEquals("[received]", titles((MediaList) received.mediaWallet.getDeletedData()));
	}

	@Test
	void aLinkDroppedAsTextIsAddedWholeAndGetsItsTitleWhileTheWindowGoesOn() throws Exception {
		// The host accepts one connection and waits for the latch before it answers, so the title
		// fetch hangs until the test releases it.
		ServerSocket slowHost = new ServerSocket(0);
		CountDownLatch answer = new CountDownLatch(1);
		new Thread(() -> {
			try (Socket s = slowHost.accept()) {
				answer.await();
				s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Type: text/html\r\n\r\n<title>Pythons</title>".getBytes());
			} catch (Exception e) {
			}
		}).start();
		// Fifty repeats of "snakes/" make a long address, which must be stored whole.
		String address = "http://localhost:" + slowHost.getLocalPort() + "/" + "snakes/".repeat(50);
		open();
		WebPagesPanel pages = find(editor, WebPagesPanel.class);
		dropText(pages.jlstDocuments, new Point(5, 5), address);
		// An empty task queued on the event thread from another thread shows whether the event
		// thread is still free while the fetch waits.
		Thread window = new Thread(() -> {
			try {
				onEventThread(() -> {});
			} catch (Exception e) {
			}
		});
		window.start();
		window.join(3000);
		boolean wentOn = !window.isAlive();
		// The host is released only after the check, so a fetch run on the event thread would have
		// made the check fail.
		answer.countDown();
		assertTrue(wentOn, "the window goes on while the page is fetched");
		assertEquals(address, pages.jlstDocuments.getDocumentAt(0).getContent().toString());
		for (int i = 0; i < 100 && !"Pythons".equals(pages.jlstDocuments.getDocumentAt(0).getTitle()); i++)
			Thread.sleep(50);
		assertEquals("Pythons", pages.jlstDocuments.getDocumentAt(0).getTitle());
		// Saving the fields must not put the old title text back over the fetched title.
		onEventThread(() -> pages.focusLost(null));
		assertEquals("Pythons", pages.jlstDocuments.getDocumentAt(0).getTitle(), "the title found stays when the fields are saved");

		dropText(pages.jlstDocuments, new Point(5, 5), "");
		assertEquals(1, pages.jlstDocuments.getDocumentCount(), "an empty drop adds nothing");
		slowHost.close();
	}

	@Test
	void pictureAndTextAreLoadedFromFilesAndATooBigPictureIsRefused() throws Exception {
		File gif = new File(getClass().getResource("/data/icon1.gif").toURI());
		File big = dir.resolve("big.gif").toFile();
		// One byte over the picture size limit.
		Files.write(big.toPath(), new byte[(int) PicturesPanel.MAX_PICTURE_SIZE + 1]);
		File text = dir.resolve("notes.txt").toFile();
		Files.writeString(text.toPath(), "Pythons are not venomous.");
		open();
		PicturesPanel pictures = find(editor, PicturesPanel.class);
		TextsPanel texts = find(editor, TextsPanel.class);

		Vector errors = new Vector();
		// The handlers are registered before the click that opens the chooser. The chooser picks
		// both files, and any message shown is recorded and closed.
		whenShown(XFileChooser.class, chooser -> {
			chooser.setSelectedFiles(new File[] {gif, big});
			chooser.approveSelection();
			whenShown(MessagePanel.class, message -> {
				errors.add(message.getText());
				javax.swing.SwingUtilities.getWindowAncestor(message).dispose();
			});
		});
		clickAndWait(() -> pictures.firstButtons[1].doClick());
		assertEquals(1, pictures.jlstDocuments.getDocumentCount());
		assertEquals("icon1.gif", pictures.jlstDocuments.getDocumentAt(0).getTitle());
		assertTrue(errors.toString().contains("The size of the picture is too big."), errors.toString());

		File other = new File(getClass().getResource("/data/credits1.gif").toURI());
		whenShown(XFileChooser.class, chooser -> {
			chooser.setSelectedFiles(new File[] {other});
			chooser.approveSelection();
			whenShown(MessagePanel.class, message -> {
				errors.add(message.getText());
				javax.swing.SwingUtilities.getWindowAncestor(message).dispose();
			});
		});
		clickAndWait(() -> pictures.firstButtons[1].doClick());
		assertEquals(2, pictures.jlstDocuments.getDocumentCount(), "a second picture goes beside the first" + errors);
		// Loading a second picture must not change the first picture's content.
		assertEquals(new Picture(gif.toString()), pictures.jlstDocuments.getDocumentAt(0).getContent(), "the first keeps its own bytes");

		whenShown(XFileChooser.class, chooser -> {
			chooser.setSelectedFiles(new File[] {text});
			chooser.approveSelection();
		});
		clickAndWait(() -> texts.firstButtons[1].doClick());
		TextObject loaded = (TextObject) texts.jlstDocuments.getDocumentAt(0);
		assertEquals("Pythons are not venomous.", String.valueOf(loaded.getContent()).trim());

		ok();
		// Two pictures and one text become user medias.
		assertEquals(3, wallet.getUserMedias().getSize());
	}

	@Test
	void okKeepsTheBestRatedReceivedItemsWhileThereIsRoomAndDeletesTheRest() throws Exception {
		// The user list has room for three items.
		wallet.setUserMedias(new MediaList(3));
		wallet.addUserMedia(page("http://mine.example/", 0.1f));
		wallet.getAgentMedias().addMedia(page("http://low.example/", 0.2f));
		wallet.getAgentMedias().addMedia(page("http://best.example/", 0.9f));
		wallet.getAgentMedias().addMedia(page("http://good.example/", 0.5f));
		open();
		ok();
		// The own page keeps its place; received pages follow by rating while there is room. So
		// best (0.9) and good (0.5) fill the three places, and low (0.2) is deleted even though
		// mine has only 0.1.
		assertEquals("[mine, best, good]", titles(wallet.getUserMedias()));
		assertEquals("[low]", titles(wallet.getDeletedMedias()));
		assertEquals(0, wallet.getAgentMedias().getSize());
	}

	static WebURLObject page(String address, float rating) throws Exception {
		WebURLObject page = new WebURLObject(new URL(address), new URL(address).getHost().replace(".example", ""));
		page.setRating(rating);
		return page;
	}

	/**
	 * Titles in list order as Vector.toString prints them, for example "[mine, best, good]".
	 */
	static String titles(MediaList list) {
		Vector titles = new Vector();
		for (int i = 0; i < list.getSize(); i++)
			titles.add(list.getMedia(i).getTitle());
		return titles.toString();
	}
}
