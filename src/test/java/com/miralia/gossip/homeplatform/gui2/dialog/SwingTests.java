package com.miralia.gossip.homeplatform.gui2.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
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
		Thread caller = new Thread(() -> {
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		caller.start();
		caller.join(20000);
	}
}
