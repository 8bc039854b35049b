/* Part of the stand-in for the maker's meeting point server (not to be had): its search engine, Sherlock. */
package com.miralia.agent.meetingpoint;

import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.toolkit.Effector;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A search engine over the pages of a plain text file, one page a line:
 * its address, then its title. Asked with keywords separated by spaces, it
 * gives the pages whose title or address holds one of them.
 */
public class SherlockEffector extends Effector {
	private final List lines;

	public SherlockEffector(Path pages) throws IOException {
		super("SherlockResource");
		lines = Files.readAllLines(pages);
	}

	/** @param arguments {the keywords, separated by spaces} */
	public Object execute(Object[] arguments) {
		Vector found = new Vector();
		for (int i = 0; i < lines.size(); i++) {
			String line = ((String) lines.get(i)).trim();
			int space = line.indexOf(' ');
			String address = space < 0 ? line : line.substring(0, space);
			String title = space < 0 ? line : line.substring(space + 1).trim();
			boolean matches = false;
			for (StringTokenizer words = new StringTokenizer(String.valueOf(arguments[0])); words.hasMoreTokens();)
				matches |= line.toLowerCase().contains(words.nextToken().toLowerCase());
			try {
				if (matches && line.length() > 0)
					found.addElement(new WebURLObject(new URL(address), title));
			} catch (MalformedURLException e) {
				// not a page
			}
		}
		return found;
	}
}
