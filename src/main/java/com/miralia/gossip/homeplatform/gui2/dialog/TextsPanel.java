/*
 * Shows text documents in a Swing panel: the inherited helpers lay out title and sender rows, a
 * list of documents backed by a scrollable text area, and a row of buttons. loadTradableMedias
 * lets the user pick one or more files and reads each one into a TextObject whose title is the
 * file name. It also writes the chosen directory back into the user.dir system property, so the
 * next chooser opens there. setContent and getContent move a String between the current document
 * and the text area, and getNewDocument supplies an empty TextObject. The constructor runs initUI
 * after the superclass constructor, so jtaContent stays null until then.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.agent.trade.Wallet;
import com.miralia.gossip.global.wallet.TextObject;
import com.miralia.gossip.global.wallet.TradableMediaObject;
import com.miralia.gossip.homeplatform.gui2.GUI2;
import com.miralia.gossip.homeplatform.gui2.Model;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;

public class TextsPanel extends GossipMediaPanel
{
	
	/**
	 * Holds the shown document's body. It is created in initUI, and setContent, getContent and
	 * getMediaComponent all read it.
	 */
	JTextArea jtaContent;

	/**
	 * Accepts directories, so the user can still move between folders, and any name ending in
	 * ".txt" in any case: "Notes.TXT" passes and "notes.md" does not.
	 */
	static class TxtFilter extends FileFilter
	{
		private final TextsPanel textsPanel;

		public boolean accept( File file )
		{
			if ( file.isDirectory() ) return true;

			if ( file.getName().toLowerCase().endsWith( ".txt" ) )
				return true;

			return false;
		}

		public String getDescription()
		{
			return "Text files (*.txt)";
		}

		TxtFilter( TextsPanel panel )
		{
			textsPanel = panel;
		}

	}


	/**
	 * Accepts every file, directories included.
	 */
	static class StarFilter extends FileFilter
	{
		private final TextsPanel textsPanel;

		public boolean accept( File file )
		{
			return true;
		}

		public String getDescription()
		{
			return "All files (*.*)";
		}

		StarFilter( TextsPanel panel )
		{
			textsPanel = panel;
		}

	}


	public void initUI()
	{
		// The pixel width of the rendered "from" label text is passed as the same first argument
		// to both addTitleUI and addFromUI.
		int delim = new JLabel( getUIString("media.from.label") ).getPreferredSize().width;

		super.addTitleUI( delim, GUI2.getUIString("tooltips.textspanel.jptitle") );

		super.addFromUI( delim, GUI2.getUIString("tooltips.textspanel.jpfrom") );

		//----------------------------------------------------------------------
		// The TextArea
		//----------------------------------------------------------------------

		jtaContent = new JTextArea()
		{
			// Links the background to editability: white when editable and light grey when
			// read-only, so any caller that toggles editing also changes the look.
			public void setEditable( boolean b )
			{
				super.setEditable( b );
				if ( b )
                    setBackground(Color.white);
				else
					setBackground( new Color(224, 224, 224) );
			}
		};
		jtaContent.addFocusListener( this );


		JScrollPane content = new JScrollPane( jtaContent );


		//----------- toolTipList -------------------------------//
		//
		// Must pass in the toolTipTexts for the entries in the documents list
		toolTipsInDocumentsList[0] = GUI2.getUIString("tooltips.textspanel.list0");
		toolTipsInDocumentsList[1] = GUI2.getUIString("tooltips.textspanel.list1");
		toolTipsInDocumentsList[2] = GUI2.getUIString("tooltips.textspanel.list2");

		// The tooltip array has to be filled before this call, which builds the documents list
		// around the text area's scroll pane.
		addDocumentsListUI( "text", content );

		addButtonPanel(
				new String[] {GUI2.getUIString("tooltips.textspanel.button0"),
						GUI2.getUIString("tooltips.textspanel.button1"),
						GUI2.getUIString("tooltips.textspanel.button2")} );

	}

	protected TradableMediaObject[] loadTradableMedias()
	{

		// Starts in the directory named by the user.dir property, which this method rewrites after
		// a successful pick.
		XFileChooser chooser = new XFileChooser( this, System.getProperty( "user.dir" ) );

		chooser.addChoosableFileFilter( new TxtFilter( this ) );
		chooser.setMultiSelectionEnabled( true );

		if ( chooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION )
		{
			File[] files = chooser.getSelectedFiles();
			System.out.println( "length0 : " + files.length );

			// One TextObject is made per chosen file, in the order the chooser returns them.
			TextObject[] result = new TextObject[files.length];
			String content = null;
			for ( int i = 0; i < files.length; i++ )
			{
				result[i] = new TextObject();
				result[i].setTitle( files[i].getName() );

				// readFile does not return null. On an IOException it shows an error dialog and
				// returns whatever it read before the failure, possibly "".
				content = readFile( files[i] );

				result[i].setContent( content );
			}

			// Saves the parent directory of the chooser's selected file, so the next call opens in
			// that folder.
			System.setProperty( "user.dir", chooser.getSelectedFile().getParent() );
			System.out.println( "length : " + result.length );
			return result;

		}
		// Cancelling or closing the dialog yields null instead of an empty array.
		return null;


	}

	/**
	 * readLine strips each line terminator and the loop appends "\n" in its place. So "a\r\nb"
	 * comes back as "a\nb\n", always ending with a newline when at least one line was read.
	 */
	String readFile(File file)
	{
		StringBuffer buffer = new StringBuffer();
		BufferedReader bufferedreader = null;

		try
		{
			bufferedreader = new BufferedReader( new FileReader( file ) );
			String line;
			while ( bufferedreader.ready() )
			{
				line = bufferedreader.readLine();
				buffer.append( line + "\n" );
			}
		}
		catch ( IOException ioe )
		{
			DialogView.showDialog( this, new MessagePanel( "Couldn't load the file " + file.getName(), "Error" ), true );
		}
		finally
		{
			// Closing in finally releases the reader even after a read failure. Errors from close
			// itself are ignored.
			try
			{
				if ( bufferedreader != null ) bufferedreader.close();
			}
			catch ( IOException ioe )
			{
			}
		}

		return buffer.toString();
	}

	public void actionPerformed( ActionEvent evt )
	{
		String command = evt.getActionCommand();

		if ( command.equals("import") )
		{


		}

		// Every command, "import" included, is passed on to the superclass handler.
		super.actionPerformed( evt );
	}

	protected void setContent( Object obj )
	{
		// null clears the area. Any other value must be a String, or the cast throws
		// ClassCastException.
		if ( obj == null )
			jtaContent.setText( "" );
		else
			jtaContent.setText( ( String ) obj );
	}


	protected Object getContent()
	{
		return jtaContent.getText();
	}



	protected TradableMediaObject getNewDocument()
	{
		return new TextObject(); // returns an empty TextObject
	}

	protected JComponent getMediaComponent(){
		return jtaContent;
	}

	/**
	 * The superclass is built first and initUI runs only afterwards, so the inherited helpers
	 * exist when the layout is assembled.
	 */
	public TextsPanel( Wallet wallet, Model model, ActionListener actionListener )
	{
		super( wallet, model, actionListener );

		initUI();

	}


}
