package com.miralia.gossip.global.wallet;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.ImageIcon;

/**
 * The bytes of a GIF or JPEG image. It can be put on the clipboard as a GIF.
 */
public class Picture implements Transferable, ClipboardOwner, Serializable
{
	/**
	 * Readers get a fresh InputStream from getTransferData, so each one starts at the first byte.
	 */
	public static DataFlavor gifImageFlavor = new DataFlavor("image/gif; class=java.io.InputStream", "GIF image");

	private byte[] data;

	public ImageIcon getImage()
	{
		// Decodes the bytes again on every call.
		return new ImageIcon(data);
	}

	public long getImageSize()
	{
		return data.length;
	}

	public byte[] getImageData()
	{
		return data;
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] {gifImageFlavor};
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return gifImageFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
	{
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		// A new stream on each call, so one reader cannot use up the data for another.
		return new ByteArrayInputStream(data);
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
	}

	public boolean equals(Object o)
	{
		// Equal by bytes: the same image read twice is one picture, and its content hash in
		// toUniqueString is the same.
		return o instanceof Picture && Arrays.equals(data, ((Picture)o).data);
	}

	public int hashCode()
	{
		return Arrays.hashCode(data);
	}

	/**
	 * Reads the image file.
	 */
	public Picture(String path) throws IOException
	{
		// The extension is the text after the last dot; a path without a dot passes the whole
		// path.
		this(Files.readAllBytes(Paths.get(path)), path.substring(path.lastIndexOf('.') + 1));
	}

	/**
	 * @param ext the kind of image, such as ".gif"; the bytes tell it too
	 */
	public Picture(byte[] data, String ext)
	{
		// The array is kept as given, so changing the caller's array changes the picture and its
		// hash code.
		this.data = data;
	}
}
