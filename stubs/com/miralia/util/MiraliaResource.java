/* Stand-in for com.miralia.util.MiraliaResource, from the maker's utility library (not served by any registry). */
package com.miralia.util;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The Miralia folder, where the program keeps its own files, and the
 * resources on the class path. The folder is ~/.miralia unless the setting
 * (system property) "miralia.home" names another.
 */
public class MiraliaResource {

	/** A file in the Miralia folder; the folder is made when missing. */
	public static File getMiraliaFile(String name) {
		File dir = new File(System.getProperty("miralia.home", System.getProperty("user.home") + File.separator + ".miralia"));
		dir.mkdirs();
		return new File(dir, name);
	}

	/** A class path resource, named with or without a leading '/'. */
	static URL getResource(String name) {
		return MiraliaResource.class.getClassLoader().getResource(name.startsWith("/") ? name.substring(1) : name);
	}

	public static InputStream getResourceAsStream(String name) {
		return MiraliaResource.class.getClassLoader().getResourceAsStream(name.startsWith("/") ? name.substring(1) : name);
	}

	/** The image, or null when there is none of that name. */
	public static ImageIcon getImageIcon(String name) {
		URL url = getResource(name);
		return url == null ? null : new ImageIcon(url);
	}

	public static JLabel getImageLabel(String name) {
		return new JLabel(getImageIcon(name));
	}
}
