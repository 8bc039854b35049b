/* Stand-in for com.miralia.util.XMLSerializer, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes and reads an object as XML, with java.beans' encoder and decoder. */
public class XMLSerializer {
	public static void writeObject(Object o, OutputStream out) {
		XMLEncoder encoder = new XMLEncoder(out);
		encoder.writeObject(o);
		encoder.close();
	}

	public static Object readStream(InputStream in) {
		return new XMLDecoder(in).readObject();
	}
}
