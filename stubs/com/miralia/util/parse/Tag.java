/* Stand-in for com.miralia.util.parse.Tag, from the maker's HTML tag parser (not served by any registry). */
package com.miralia.util.parse;

import java.util.Hashtable;

/**
 * One tag of a parsed document, linked to the tag after it. The tags of an
 * element are those between it and its closing tag; tags that are never
 * closed (DT, DD, P) simply hold nothing.
 */
public class Tag {
	private final String name;
	private final boolean closing;
	private final Hashtable attributes;
	private final String text;
	Tag next;

	Tag(String name, boolean closing, Hashtable attributes, String text) {
		this.name = name;
		this.closing = closing;
		this.attributes = attributes;
		this.text = text;
	}

	public String getName() {
		return name;
	}

	public boolean isClosing() {
		return closing;
	}

	/** The text between this tag and the next one. */
	public String getText() {
		return text;
	}

	/** The attribute's value (the name in any case), or null. */
	public Object getAttribute(String attributeName) {
		return attributes.get(attributeName.toUpperCase());
	}

	/** The next tag in the document. */
	public Tag next() {
		return next;
	}

	/** This tag or the first one after it with the given name (in any case). */
	public Tag findTag(String tagName) {
		Tag tag = this;
		while (tag != null && (tag.closing || !tag.name.equalsIgnoreCase(tagName)))
			tag = tag.next;
		return tag;
	}

	/** The first tag inside this element, or null when it holds none. */
	public Tag child() {
		return next == null || next == closingTag() ? null : next;
	}

	/** The tag after this element's closing tag, or null. */
	public Tag sibling() {
		Tag end = closingTag();
		return end == null ? null : end.next;
	}

	private Tag closingTag() {
		int depth = 0;
		for (Tag tag = next; tag != null; tag = tag.next) {
			if (!tag.name.equalsIgnoreCase(name))
				continue;
			if (!tag.closing)
				depth++;
			else if (depth-- == 0)
				return tag;
		}
		return null;
	}

	public String toString() {
		return "<" + (closing ? "/" : "") + name + (attributes.isEmpty() ? "" : " " + attributes) + ">";
	}
}
