/*
 * Supplies English strings for the wallet dialog as a ListResourceBundle. Keys such as
 * "info.title" map to the backpack title, tab titles, settings labels and media labels. Leading
 * and trailing spaces inside values such as " info " are part of the text shown.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import java.util.ListResourceBundle;

public class WalletUIText extends ListResourceBundle {
 	/**
 	 * Each row is a key followed by its string value, as ListResourceBundle requires.
 	 */
 	static final Object[][] contents = {
   		{"wallet.title", "backpack"},
   		{"info.title", " info "},
   		{"setting.title", " settings "},
		{"setting.subject.label", "This backpack can be used to store and transport information about the following subject:"},
   		{"setting.match.label", "Match the subject using "},
   		{"setting.match.1", "one or more keywords "},
   		{"setting.match.2", "all keywords "},
   		{"setting.keywords.label", "(one keyword per line)       "},
   		{"setting.collect.title", "Media to collect :"}, 
   		{"setting.collect.webpages", "web pages"},
   		{"setting.collect.pictures", "pictures"},
   		{"setting.collect.texts", "texts"},
   		{"setting.sources.title", "Sources of information :"},
   		{"setting.sources.agents", "other agents"},
   		{"setting.sources.database", "online database"},
   		{"setting.sources.engines", "search engines"},
   		{"media.title.label", "title"},
   		{"media.from.label", "received from"},
   		{"media.rating.label", " rating"},
		{"media.separator.comments", "comments"},
		{"media.separator.documents", "documents"},

		{"webpages.title", " web pages "},
		{"webpages.location", "location"},
		{"pictures.title", " pictures "},
		{"pictures.preview", "preview"},
		{"texts.title", " texts "}
	};

	/**
	 * Returns the shared array itself, which ListResourceBundle reads to build its key lookup.
	 */
	public Object[][] getContents() {
  		return contents; 
 	}

}
