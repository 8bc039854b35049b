package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.global.WebURLTransferable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Finding components, and answering the modal dialogs a test opens. */
class SwingTests {

	/** The first component of the type in the tree, or null. */
	static <T> T find(Container c, Class<T> type) {
		return find(c, type, null);
	}

	/** The first component of the type in the tree that is a button with the text (any when null), or null. */
	static <T> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// With a text, only an AbstractButton whose text is exactly that matches. The search
			// checks a child and then its descendants before the next sibling.
			if (type.isInstance(child) && (text == null || child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void onEventThread(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs the action on the event thread once a window shows a component of the type (within 10 s). */
	static <T> Thread whenShown(Class<T> type, Consumer<T> action) {
		// Polls the showing windows for up to 200 × 50 ms = 10 s, then gives up without failing.
		// The action runs on the event thread, which a modal dialog keeps dispatching.
		Thread watcher = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					T found = w.isShowing() ? find(w, type) : null;
					if (found != null) {
						SwingUtilities.invokeLater(() -> action.accept(found));
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		watcher.start();
		return watcher;
	}

	/** Runs r on the event thread and waits until it has returned, modal dialogs and all. */
	static void clickAndWait(Runnable r) throws Exception {
		// invokeAndWait runs on a thread of its own, so a modal dialog left open cannot block the
		// test thread.
		Thread caller = new Thread(() -> {
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		caller.start();
		// Returns after 20 s even if r has not finished. An exception from r ends only the caller
		// thread and does not fail the test.
		caller.join(20000);
	}

	/** Drops the text on the table at the point, as another program drops a link: as plain text. */
	static void dropText(JTable table, Point where, String text) throws Exception {
		Transferable link = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] {DataFlavor.plainTextFlavor, WebURLTransferable.plainTextAsciiFlavor};
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return flavor.equals(DataFlavor.plainTextFlavor) || flavor.equals(WebURLTransferable.plainTextAsciiFlavor);
			}

			// Every call returns a new stream of the text's bytes in the platform's default
			// charset.
			public Object getTransferData(DataFlavor flavor) {	// a stream of its own kind, as from another program
				return new BufferedInputStream(new ByteArrayInputStream(text.getBytes()));
			}
		};
		DropTarget target = table.getDropTarget();
		// Calls drop directly with a link action, and the event hands over the text in place of a
		// real drag.
		onEventThread(() -> target.drop(new DropTargetDropEvent(target.getDropTargetContext(), where, DnDConstants.ACTION_LINK, DnDConstants.ACTION_LINK) {
			public Transferable getTransferable() {
				return link;
			}
		}));
	}
}
