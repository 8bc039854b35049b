/*
 * Presents a MediaList of WebURLObjects as a four-column Swing table model. getValueAt turns
 * out-of-range rows, entries without a URL and any exception into "", and returns the rating as a
 * String. Only the title column reports itself as editable, while setValueAt checks the value type
 * per column and writes back into the WebURLObject. addWebURL fires a row-insert event, and
 * setURLList fires a full data-changed event when a list was already set.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.global.wallet.MediaList;
import com.miralia.gossip.global.wallet.WebURLObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.table.AbstractTableModel;

public class URLTable extends AbstractTableModel
{
	public static final int MODE_KNOWN = 0;
	public static final int MODE_RECEIVED = 1;

	protected int mode = MODE_KNOWN;

	private int heightMin = 5;
	protected String[] columnNames = {"Title", "Location", "Rating", "Received from"};
	private MediaList urlList;

	public int addWebURL( WebURLObject webUrl )
	{
		// addForcedMedia reports the row where the entry went, or -1. On -1 no event is fired.
		int rowID = urlList.addForcedMedia( webUrl );
		if ( rowID == -1 )
		{
			return -1;
		}
		fireTableRowsInserted( rowID, rowID );
		return rowID;
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName( int col )
	{
		return columnNames[col];
	}

	public int getRowCount()
	{
		return ( urlList.getSize() );
	}

	public MediaList getURLList()
	{
		return urlList;
	}

	public Object getValueAt( int row, int col )
	{
		try
		{
			// Rows past the end return "" instead of throwing, so a view rendering with a stale
			// row count shows blank cells.
			if ( !( row < urlList.getSize() ) )
			{
				return "";
			}
			WebURLObject uo = ( WebURLObject ) ( urlList.getMedia( row ) );
			// An entry without a URL shows blank text in every column.
			if ( ( uo == null ) || ( uo.getURL() == null ) )
			{
				return "";
			}
			switch ( col )
			{
				case 0:
					return ( uo.getURLName() );
				case 1:
					return ( uo.getURL().toString() );
				case 2:
					// The rating is returned as a String, which URLListUI parses back with
					// Float.parseFloat.
					return ( String.valueOf( uo.getRating() ) );

				case 3:
					// show the name of the agent who sent this link
					if ( ( uo.getSourceAgent() == null ) ||
							( uo.getSourceAgent().getName() == null ) )
					{
						return "";
					}

					// The result looks like "<owner>'s <agent>", built from the agent's owner ID
					// name and the agent's own name.
					return uo.getSourceAgent().getOwnerID().getName() +
							"'s " +
							uo.getSourceAgent().getName();

				default:
					return "";
			}
		}
		catch ( Exception ex )
		{
			// Any exception, such as a failed cast when the list holds another media type, is
			// printed and the cell shows "".
			ex.printStackTrace();
			return "";
		}
	}

	/**
	 * Unlike getValueAt, this has no bounds check or catch, so its result and failures come
	 * straight from MediaList.getMedia and the cast.
	 */
	public WebURLObject getWebURLAtRow( int row )
	{
		return ( WebURLObject ) urlList.getMedia( row );
	}


	public boolean isCellEditable( int row, int col )
	{
		if ( row >= urlList.getSize() )
		{
			return false;
		}
		// Only the title column can be edited in the table. URLListUI changes ratings by calling
		// setValueAt itself.
		if ( col == 0 )
		{
			return true;
		}

		return false;
	}

	// set names
	public void setColumnNames( String[] names )
	{
		columnNames = names;
	}

	/**
	 * @post    supersedes currentMediaList with newMediaList
	 */
	public void setURLList( MediaList newMediaList )
	{
		// The old list is kept so the change event fires only when one was already set. The
		// constructor's first call therefore fires nothing.
		MediaList tempURLList = urlList;
		urlList = newMediaList;
		if ( newMediaList != null )
		{
			for ( Enumeration e = urlList.elements(); e.hasMoreElements(); )
			{
				WebURLObject uo = ( WebURLObject ) e.nextElement();
			}
		}
		if ( tempURLList != null )
		{
			for ( Enumeration e = tempURLList.elements(); e.hasMoreElements(); )
			{
				WebURLObject uo = ( WebURLObject ) e.nextElement();
			}
			fireTableDataChanged();
		}
	}

	public void setValueAt( Object o, int row, int col )
	{
		// Rows past the end are ignored. Columns other than 0, 1 and 2 fall through the switch
		// without effect.
		if ( !( row < urlList.getSize() ) )
		{
			return;
		}


		WebURLObject uo = ( WebURLObject ) ( urlList.getMedia( row ) );

		switch ( col )
		{
			case 0:
				if ( o instanceof String )
				{
					uo.setURLName( ( String ) o );
				}
				else
				{
					throw new IllegalArgumentException( "object is not a valid URLName (not a String) " + o );
				}

				break;
			case 1:
				if ( o instanceof String )
				{
					try
					{
						// new URL checks the syntax, and a MalformedURLException is rethrown as
						// IllegalArgumentException.
						uo.setURL( new URL( ( String ) o ) );
					}
					catch ( MalformedURLException mue )
					{
						throw new IllegalArgumentException( "object is not a valid URL " + o );
					}
				}
				else
				{
					throw new IllegalArgumentException( "object is not a valid URL " + o );
				}

				break;
			case 2:
				if ( o instanceof String )
				{
					// A non-numeric String throws NumberFormatException from Float.parseFloat.
					uo.setRating( Float.parseFloat( ( String ) o ) );
				}
				else if ( o instanceof Float )
				{
					uo.setRating( ( ( Float ) o ).floatValue() );
				}
				else
				{
					throw new IllegalArgumentException( "object is not a valid Rating (not a Float) " + o );
				}

				break;
		}

	}

	public void setMinColumn( int minColumn )
	{
		this.heightMin = minColumn;
	}

	public URLTable( MediaList urlList )
	{
		// The initial list goes through setURLList like any later replacement.
		setURLList( urlList );
	}


}
