/*
 * Shows a MediaList of web links in a scrollable JTable whose URLTable model has four columns:
 * title, location, rating and sender. A single click on the rating column raises that row's rating
 * by a third, wrapping back around. A double click on any other column opens the row's URL in a
 * browser. Ctrl+A selects every row, and the Delete key is forwarded to the parent listener as
 * "delete". When the table gains focus, the parent listener receives "tableGainFocus" later on the
 * event thread. mousePressed records the pressed row in rowSelected, and mouseDragged reads it to
 * keep a drag to that single row.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.global.wallet.MediaList;
import com.miralia.gossip.global.wallet.WebURLObject;
import com.miralia.util.BrowserLauncher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class URLListUI
	extends JScrollPane
	implements ActionListener, MouseListener, MouseMotionListener
{
	/**
	 * Preferred pixel widths for columns 0 to 3, applied in the constructor.
	 */
	public final static int TITLE_WIDTH = 240;
	public final static int URL_WIDTH = 280;
	public final static int RATING_WIDTH = 20;
	public final static int OWNER_WIDTH = 100;
	JTable jtURLs;
	ActionListener parentListener;
	boolean isLastFocused = true;
	URLTable model;

	public void updateUI()
	{
		super.updateUI();

		// JScrollPane's constructor calls updateUI before jtURLs is assigned, hence the null
		// check. Calling registerCtrlA again afterwards restores the Ctrl+A binding after a
		// look-and-feel change.
		if ( jtURLs != null )
		{
			jtURLs.updateUI();
		}

		registerCtrlA();
	}

	public void clearSelection(){
		jtURLs.clearSelection();
	}

	public int[] getSelectedRows(){
		return jtURLs.getSelectedRows();
	}
	public TableModel getModel(){
		return model;
	}

	public ListSelectionModel getSelectionModel(){
		return jtURLs.getSelectionModel();
	}

	/**
	 * Selected rows are used directly as model rows. If an index is greater than the row count,
	 * the method returns early and the remaining entries stay null.
	 */
	public WebURLObject[] getSelectedUrl(){
		int[] rows = jtURLs.getSelectedRows();
		WebURLObject[] selected = new WebURLObject[rows.length];

		for(int i = 0; i < rows.length ; i++){
			if(rows[i] > model.getRowCount())
				return selected;

			selected[i] = model.getWebURLAtRow(rows[i]);
		}
		return selected;
	}



	void registerCtrlA()
	{
		if ( jtURLs == null )
			return;

		KeyStroke ctrlA = KeyStroke.getKeyStroke( KeyEvent.VK_A, KeyEvent.CTRL_MASK );
		// Unregistering first keeps repeated calls from updateUI from stacking bindings.
		// WHEN_IN_FOCUSED_WINDOW makes the key work while any component in the window has focus.
		jtURLs.unregisterKeyboardAction( ctrlA );
		jtURLs.registerKeyboardAction( this, "selectAll", ctrlA, JTable.WHEN_IN_FOCUSED_WINDOW );
	}

	public void actionPerformed( ActionEvent evt )
	{
		String command = evt.getActionCommand();
		if ( command.equals( "selectAll" ) )
		{
			// On an empty table the interval would be (0, -1), so nothing is selected.
			if ( jtURLs.getRowCount() <= 0 )
			{
				return;
			}

			jtURLs.setRowSelectionInterval( 0, jtURLs.getRowCount() - 1 );

			// Removing the editor drops any cell edit that was in progress, for example in the
			// editable title column.
			if ( jtURLs.isEditing() )
			{
				jtURLs.removeEditor();
			}
		}

	}

	public void mouseEntered( MouseEvent e )
	{ }


	public void mouseExited( MouseEvent e )
	{ }

	/**
	 * The row under the last mouse press, or -1 when the press missed every row.
	 */
	int rowSelected;

	public void mousePressed( MouseEvent e )
	{
		rowSelected = jtURLs.rowAtPoint( e.getPoint() );
	}


	public void mouseReleased( MouseEvent e )
	{
	}



	//double click open document
	//single click change rating
	public void mouseClicked( MouseEvent e )
	{
		String tempUrl;
		int clicks = e.getClickCount();
		int selectedRow;

		selectedRow = jtURLs.rowAtPoint( e.getPoint() );
		int selectedColumn = jtURLs.columnAtPoint( e.getPoint() );

		// Ratings step by a third. A value outside [0, 1) restarts from 0, so the stars go 1, 2, 3
		// and then back to 1. From 0 the sequence is about 0.333, about 0.667, about 1.0, and
		// since 1.0 >= 1 the next click gives about 0.333 again. Each click of a double click
		// counts, so a double click here advances the rating twice.
		if ( selectedColumn == 2 )  // the rating column
		{

			try
			{
				String actualRating = ( String ) model.getValueAt( selectedRow, 2 );
				float ratingF = Float.parseFloat( actualRating );
				if ( ( ratingF < 0 ) || ( ratingF >= 1 ) )
				{
					ratingF = 0;
				}

				ratingF += ( ( float ) 1 / ( float ) 3 );

				model.setValueAt( Float.toString( ratingF ), selectedRow, 2 );
				jtURLs.repaint();
			}
			catch ( Exception ex )
			{
				// Parse failures, such as the "" that getValueAt returns for a row without a URL,
				// are printed and the rating stays unchanged.
				System.err.println( ex.getMessage() );
			}
		}

		if ( ( clicks == 2 ) && ( selectedColumn != 2 ) )
		{
			// Column 1 holds the URL text, or "" when the row has no URL, and in that case nothing
			// is opened.
			tempUrl = (( String ) jtURLs.getValueAt( selectedRow, 1 )); //selectedRow, 1 for the URL
			if ( tempUrl.equals( "" ) )
			{
				return;
			}

			entryDoubleClicked( tempUrl );

		}
	}

	/**
	 * A failure to launch the browser is only printed to the console. The user sees no message.
	 */
	private void entryDoubleClicked( String tempUrl )
	{
		try
		{
			BrowserLauncher.openURL( tempUrl );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
	}


	public void mouseDragged( MouseEvent e )
	{
		// Dragging can make the JTable select more than one row;
		// keep only the row that was pressed.
		if ( jtURLs.getSelectedRows().length > 1 )
		{
			ListSelectionModel lsm = jtURLs.getSelectionModel();
			lsm.clearSelection();
			lsm.setSelectionInterval( rowSelected, rowSelected );
		}
	}


	public void mouseMoved( MouseEvent e )
	{
	}



	/**
	 * Builds a URLTable over urlList, sizes the columns, installs the star renderer, and wires the
	 * focus, key and mouse listeners.
	 */
	public URLListUI( MediaList urlList, String name, boolean unused, ActionListener linker )
	{
		setName( name );
		parentListener = linker;
		model = new URLTable( urlList );
		jtURLs = new JTable( model );
		jtURLs.setColumnSelectionAllowed( false );
		jtURLs.setRowSelectionAllowed( true );
		jtURLs.setShowHorizontalLines( false );
		// Only the last column, the sender, absorbs width changes.
		jtURLs.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
		jtURLs.getTableHeader().setReorderingAllowed( false );
		jtURLs.setGridColor( Color.black );
		jtURLs.setBorder( new LineBorder( Color.black ) );

		jtURLs.getColumnModel().getColumn( 0 ).setPreferredWidth( TITLE_WIDTH );
		jtURLs.getColumnModel().getColumn( 1 ).setPreferredWidth( URL_WIDTH );
		jtURLs.getColumnModel().getColumn( 2 ).setPreferredWidth( RATING_WIDTH );
		jtURLs.getColumnModel().getColumn( 3 ).setPreferredWidth( OWNER_WIDTH );

		RatingCellRenderer rcr = new RatingCellRenderer();
		jtURLs.getColumnModel().getColumn( 2 ).setCellRenderer( rcr );


		jtURLs.addFocusListener( new FocusListener()
		{
			public void focusGained( FocusEvent e )
			{
				System.out.println("focus gained 2");

				// invokeLater sends the notification after the current focus event has finished
				// processing. The source is this URLListUI, not the inner JTable.
				SwingUtilities.invokeLater(
						new Runnable()
		{
									public void run()
					{
						parentListener.actionPerformed( new ActionEvent( URLListUI.this, ActionEvent.ACTION_FIRST, "tableGainFocus" ) );
					}
				}
				);

			}

			public void focusLost( FocusEvent e )
			{
			}
		}
		);

		KeyStroke delKeyStroke1 = KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0 );
		// Delete is not handled here. The "delete" command goes straight to parentListener.
		jtURLs.registerKeyboardAction( parentListener, "delete", delKeyStroke1, JTable.WHEN_IN_FOCUSED_WINDOW );
		jtURLs.addMouseListener( this );
		jtURLs.addMouseMotionListener( this );
		this.setViewportView( jtURLs );
		setPreferredSize( new Dimension( 500, 105 ) );
		new URLTableListeners( this );


	}

	// shows the rating as one to three stars
	class RatingCellRenderer extends DefaultTableCellRenderer 	{

		/**
		 * The pale yellow background applies to the rating column only, since this renderer is set
		 * on column 2 alone.
		 */
		public RatingCellRenderer()
		{
			this.setBackground( new Color( 253, 245, 174 ) );

		}


		public Component getTableCellRendererComponent( JTable table, Object value,
								boolean isSelected, boolean hasFocus, int row, int column )
		{


			// The superclass sets colours and the raw text first. The star text below then
			// replaces that text.
			super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );

			if ( value instanceof String )
			{
				String valueString = ( String ) value;
				if ( valueString.equals( "" ) )
				{
					this.setText( "" );
				}
				else
				{


					try
					{
						float rating = Float.parseFloat( valueString );
						// Ranges: <= 0 shows nothing, up to 1/3 shows one star, up to 2/3 two,
						// above that three. For example "0.5" becomes "**". A non-numeric string
						// keeps the raw text that the superclass set.
						if ( rating <= 0 )
						{
							this.setText( "" );
						}
						else if ( ( rating > 0 ) && ( rating <= ( ( float ) 1 / ( float ) 3 ) ) )
						{
							this.setText( "*" );
						}
						else if ( ( rating > ( ( float ) 1 / ( float ) 3 ) ) && ( rating <= ( ( float ) 2 / ( float ) 3 ) ) )
						{
							this.setText( "**" );
						}
						else if ( ( rating > ( ( float ) 2 / ( float ) 3 ) ) )
						{
							this.setText( "***" );
						}

					}
					catch ( Exception ex )
					{
						ex.printStackTrace();
					}
				}
			}

			return this;



		}

	}




}
