/*
 * English text for the user interface, kept as a Java resource bundle: each key maps to a menu
 * label, a single-letter menu mnemonic, a browser name, a URL or relative help path, an error
 * message or a tool tip. UIText serves the whole table through getContents, and the
 * ListResourceBundle base class turns it into a key-to-value lookup the first time a key is asked
 * for. Callers then fetch values by key through the standard ResourceBundle methods. A key that is
 * not in the table makes the lookup throw MissingResourceException rather than return null.
 */
package com.miralia.gossip.homeplatform.gui2;

import java.util.ListResourceBundle;

/*******************************************************************************
 * The default resource bundle for English.
 * <p>
 * Definition of the labels, texts and hints used in the UI. On using this
 * class, remember to translate it into the user's native language before
 * releasing the application.
 * <p>
 * The six key/value pair specifications serve different purposes:
 * <p>
 * 1. Application Title Any title related to the application in general.
 * <p>
 * 2. Menu Labels Labels going with the application's menus.
 * <p>
 * 3. Browser Names The full names of browsers to be supported by Gossip.
 * <p>
 * 4. URLs Any URLs to be used by Gossip.
 * <p>
 * 5. Errors Error messages.
 * <p>
 * 6. Tool Tips Tool tips for panels and their components.
 */
public class UIText extends ListResourceBundle {
	/**
	 * Each row must hold exactly two elements, a String key followed by its value, because
	 * ListResourceBundle reads every row as one key/value pair. Values here are all Strings, so
	 * getString works for every key. Several tool tips are wrapped in html tags so that Swing
	 * renders them as HTML, with font size and line breaks from the markup. The error message
	 * instead breaks lines with newline characters. The two URLs under "urls.gossiphelp" and
	 * "urls.gossiphelpfile" are relative paths, not full addresses. Adding a translation means
	 * supplying the same keys in another bundle; a key left out there falls back to this table
	 * through the usual parent chain.
	 */
	static final Object[][] contents = { 
		// Application title
		{ "application.title", "Gossip" }, 
		// Menu labels
		{ "menus.file.label", "File" }, 
		{ "menus.file.mnemonic", "f" },
		{ "menus.file.preferences.label", "Preferences..." }, 
		{ "menus.file.preferences.mnemonic", "p" }, 
		{ "menus.file.settings.label", "Settings..." }, 
		{ "menus.file.settings.mnemonic", "t" }, 
		{ "menus.file.exit.label", "Exit" },
		{ "menus.file.exit.mnemonic", "x" },
		{ "menus.edit.label", "Edit" },
		{ "menus.edit.mnemonic", "e" },
		{ "menus.backpacks.label", "Backpacks" },
		{ "menus.backpacks.mnemonic", "b" }, 
		{ "menus.agents.label", "Agents" },
		{ "menus.agents.mnemonic", "a" }, 
		{ "menus.commands.label", "Commands" },
		{ "menus.commands.mnemonic", "c" }, 
		{ "menus.commands.freeze.label", "Freeze" },
		{ "menus.commands.move.label", "Move" }, 
		{ "menus.commands.silence.label", "Silence" },
		{ "menus.commands.speak.label", "Speak" },
		{ "menus.help.label", "Help" }, 
		{ "menus.help.mnemonic", "h" }, 
		{ "menus.help.gossiphelp.label", "Gossip Help" },
		{ "menus.help.gossipweb.label", "Gossip Website" }, 
		{ "menus.help.credits.label", "Credits" },
		
		// Browser names (English versions)
		{ "browsers.iexplorer", "Internet Explorer" }, 
		{ "browsers.netscape", "Netscape Communicator" }, 
		
		// URLs
		{ "urls.onlinehelp", "http://www.vendor.example/gossip/quickstart/" }, 
		{ "urls.gossiphelp", "help/index.html" }, 
		{ "urls.gossiphelpfile", "index.html" }, 
		{ "urls.gossipweb", "http://www.vendor.example/index3.html" }, 
		
		// Error messages
		{ "error.nowallet.message",  
		"Before you can send an agent out, you have to supply it with a backpack.\n" +  
		"Backpacks are the colored discs lying around the playground.\n" + 
		"Fill a backpack with your favorite bookmarks and drop it on this agent!" },
		{ "error.nowallet.title", "Agent forgot his backpack" },
		
		// Tool Tips
		{ "tooltips.agentawaypanel.namefieldlabel", "This agent's name" }, 
		{ "tooltips.agentawaypanel.returnfieldlabel", 
			"The time this agent will return" },
		{ "tooltips.agentawaypanel.namefieldlabel1",
			"You can give the agent a new name" },
		{ "tooltips.agentawaypanel.namefieldlabel2",
			"This agent's name" },
		{ "tooltips.agentawaypanel.returnlist", 
			"The time this agent will spend online" }, 
		{ "tooltips.gossipmediapanel.jpfrom",
			"Gossip user who added this item" }, 
		{ "tooltips.gossipmediapanel.jptitle", "Item title" },
		{ "tooltips.gossipmediapanel.jtacomments",
			"<html><font size=-1>" +
			"You can add some comments on the items for other users.<p>" +
			"If you add your e-mail address, other users will be able to contact you.</font>" +
			"</html>" }, 
		{ "tooltips.gpanel.jbcancel", "Close without saving changed settings" },
		{ "tooltips.gpanel.jbok", "Close and save changed settings" }, 
		{ "tooltips.ownersettingspanel.ownerfield", "Your name in the Gossip system"}, 
		{ "tooltips.ratingcomponent.okay", "Quality: OK"}, 
		{ "tooltips.ratingcomponent.good", "Quality: good"},
		{ "tooltips.ratingcomponent.superb", "Quality: superb"},
		{ "tooltips.settingpanel.jlcollect", "Media you want your agent to collect" }, 
		{ "tooltips.settingpanel.jckwebpages", "Look for more web pages" },
		{ "tooltips.settingpanel.jckpictures", "Look for more pictures" },
		{ "tooltips.settingpanel.jcktexts", "Look for more texts" },
		{ "tooltips.settingpanel.jlsources", 
			"Resources the agent should use"},
		{ "tooltips.settingpanel.jckotheragents", "Ask other agents" },
		{ "tooltips.settingpanel.jckdatabase", "Consult online databases" },
		{ "tooltips.settingpanel.jcksearchengines", "Use search engines" },
		{ "tooltips.settingpanel.jtfsubject0", "Enter a subject you're interested in"},
		{ "tooltips.settingpanel.jtfsubject1", "A subject you're interested in"},
		{ "tooltips.settingpanel.jtakeywords0",
			"Add some keywords that describe the above subject"},
		{ "tooltips.settingpanel.jtakeywords1",
			"Keywords related to this backpack's subject" },						
		{ "tooltips.walletpanel.settingstab", "Settings for this backpack" }, 
		{ "tooltips.walletpanel.webpagestab", "Web pages in this backpack" }, 
		{ "tooltips.walletpanel.picturestab", "Pictures in this backpack" }, 
		{ "tooltips.walletpanel.textstab", "Texts in this backpack" }, 
		{ "tooltips.webpagespanel.list0",
			"<html><font size=-1>Click on the \"new\" or \"load\" <p> button to add new bookmarks</font></html>" },
		{ "tooltips.webpagespanel.list1", "Web page in this backpack" },
		{ "tooltips.webpagespanel.list2", "Web pages in this backpack" },
		{ "tooltips.webpagespanel.button0", "Click to add a new web page" },
		{ "tooltips.webpagespanel.button1", 
			"<html><font size=-1>" +
			"Click to import your \"Netscape Bookmarks\" or <br>" +
			"\"Internet Explorer Favorites\"</font></html>" },
		{ "tooltips.webpagespanel.button2", "Click to remove web pages from this backpack" },
		{ "tooltips.webpagespanel.jptitle", "Web page title" },
		{ "tooltips.webpagespanel.jpfrom", "Gossip user who added this web page" },
		{ "tooltips.webpagespanel.jtacomments",
			"<html><font size=-1>" +
			"Add some comments on your web pages for other users.<p>" +
			"If you add your e-mail address, other users will be able to contact you.</font>" +
			"</html>" }, 
		{ "tooltips.webpagespanel.location", "Web page location (URL)" }, 
		{ "tooltips.textspanel.list0", "Click on the \"new\" or \"load\" button to add new texts"}, 
		{ "tooltips.textspanel.list1", "Text in this backpack"}, 
		{ "tooltips.textspanel.list2", "Texts in this backpack"}, 
		{ "tooltips.textspanel.button0", "Click to add a new text" }, 
		{ "tooltips.textspanel.button1", "Click to import a text file" }, 
		{ "tooltips.textspanel.button2", "Click to remove atext from this backpack" }, 
		{ "tooltips.textspanel.jptitle", "Text title" }, 
		{ "tooltips.textspanel.jpfrom", "Gossip user who added this text" }, 
		{ "tooltips.picturespanel.list0",
			"<html><font size=-1>Click on the \"new\" or \"load\" button "+
			"<p> to add new pictures</font>" +
			"</html>" }, 
		{ "tooltips.picturespanel.list1", "Picture in this backpack" }, 
		{ "tooltips.picturespanel.list2", "Pictures in this backpack" }, 
		{ "tooltips.picturespanel.button0", "Click to add a picture" }, 
		{ "tooltips.picturespanel.button1", "Click to import a picture" }, 
		{ "tooltips.picturespanel.button2", "Click to remove a picture from this backpack" }, 
		{ "tooltips.picturespanel.jptitle", "Picture title" }, 
		{ "tooltips.picturespanel.jpfrom", "Gossip user who added the picture" }, 
		{ "tooltips.picturespanel.jtacomments",
			"<html><font size=-1>" +
			"Add some comments on the pictures for other users.<p>" +
			"If you add your e-mail address, other users will be able to contact you.</font>" +
			"</html>" } 
		}; 
	/**
	 * ListResourceBundle calls this to load the pairs and keeps its own lookup built from them. It
	 * is not read again for each key lookup.
	 */
	public Object[][] getContents() {
		// Returns the static array itself, not a copy, so every caller shares one table.
		return contents;
	}
}
