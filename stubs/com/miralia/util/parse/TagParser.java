/* Stand-in for com.miralia.util.parse.TagParser, from the maker's HTML tag parser (not served by any registry). */
package com.miralia.util.parse;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads an HTML file into a chain of {@link Tag}s; comments and declarations are skipped. */
public class TagParser {
	private static final Pattern TAG = Pattern.compile("<!--.*?-->|<!.*?>|<(/?)([A-Za-z][A-Za-z0-9]*)([^>]*)>", Pattern.DOTALL);
	private static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z_:][-A-Za-z0-9_:.]*)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");
	private final String content;

	public TagParser(String filename) throws FileNotFoundException {
		StringBuilder read = new StringBuilder();
		try (Reader in = new FileReader(filename)) {
			char[] buffer = new char[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				read.append(buffer, 0, n);
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new FileNotFoundException(filename + ": " + e.getMessage());
		}
		content = read.toString();
	}

	/** The first tag of the document, or null when it has none. */
	public Tag parseAllTags() {
		Tag first = null, last = null;
		Matcher m = TAG.matcher(content);
		Matcher after = TAG.matcher(content);
		while (m.find()) {
			if (m.group(2) == null)
				continue;
			Hashtable attributes = new Hashtable();
			Matcher a = ATTRIBUTE.matcher(m.group(3));
			while (a.find()) {
				String value = a.group(3) != null ? a.group(3) : a.group(4) != null ? a.group(4) : a.group(5);
				attributes.put(a.group(1).toUpperCase(), decode(value));
			}
			int end = after.find(m.end()) ? after.start() : content.length();
			Tag tag = new Tag(m.group(2), m.group(1).length() > 0, attributes, decode(content.substring(m.end(), end).trim()));
			if (first == null)
				first = tag;
			else
				last.next = tag;
			last = tag;
		}
		return first;
	}

	static String decode(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}
}
