/*
 * Wraps one WebURLObject so it can go on an AWT clipboard or into a drag, offering either the
 * object itself or the URL's text as a byte stream. The three flavors are advertised in a fixed
 * order. getTransferData chooses the form by comparing the requested flavor against them, and for
 * the two text flavors it encodes the URL string.
 */
package com.miralia.gossip.global;

import com.miralia.gossip.global.wallet.WebURLObject;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.IOException;

/** Transferable for a Web URL. We can also support plaintext flavors. */
public class WebURLTransferable implements Transferable, ClipboardOwner {

	public static DataFlavor webURLFlavor = new DataFlavor(WebURLObject.class,
			"Gossip-WebURL");

	public static DataFlavor plainTextAsciiFlavor = new DataFlavor(
			"text/plain; class=java.io.InputStream; charset=ascii", "plaintext");

	public static DataFlavor[] flavors = { webURLFlavor, DataFlavor.plainTextFlavor,
			plainTextAsciiFlavor };

	private WebURLObject url;

	public synchronized DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor.equals(webURLFlavor)
				|| flavor.equals(DataFlavor.plainTextFlavor)
				|| flavor.equals(plainTextAsciiFlavor);
	}

	public synchronized Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		if (flavor.equals(webURLFlavor)) {
			return url;
		} else if (flavor.equals(DataFlavor.plainTextFlavor)
				|| flavor.equals(plainTextAsciiFlavor)) {
			String s = url.getURL().toString();
			// The charset is read from the requested flavor's own MIME parameter, so the ASCII
			// flavor and the standard plain-text flavor produce different byte encodings of the
			// same URL.
			byte ba[] = s.getBytes(flavor.getParameter("charset").trim());
			ByteArrayInputStream bai = new ByteArrayInputStream(ba, 0,
					ba.length);
			bai.close(); // Has no effect on a ByteArrayInputStream.
			return bai;
		}
		// Reached for any flavor other than the three listed in flavors.
		throw new UnsupportedFlavorException(flavor);
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

	public WebURLTransferable(WebURLObject url) {
		this.url = url;
	}
}
