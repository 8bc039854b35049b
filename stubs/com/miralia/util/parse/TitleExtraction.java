/* Stand-in for com.miralia.util.parse.TitleExtraction, from the maker's HTML tag parser (not served by any registry). */
package com.miralia.util.parse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The TITLE of an HTML page, or null when it has none. */
public class TitleExtraction {
	private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	public static String getTitle(File file) throws IOException {
		return findTitle(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
	}

	/** Reads at most the first 64 KB of the page. */
	public static String getTitle(URL url) throws IOException {
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try (InputStream in = connection.getInputStream()) {
			return findTitle(new String(in.readNBytes(65536), StandardCharsets.ISO_8859_1));
		}
	}

	private static String findTitle(String page) {
		Matcher m = TITLE.matcher(page);
		return m.find() ? TagParser.decode(m.group(1).trim()) : null;
	}
}
