/*
 * Builds a three-column table (icon, title, rating) of the documents in a wallet that share one
 * media type. init walks the personal set and then the received set, keeping the matching objects
 * in documents and each object's combined index in positions. Personal rows come first and end at
 * row limit; received rows follow. addDocument and deleteDocument change the wallet and then patch
 * documents, positions and limit so the rows keep matching the wallet.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.agent.trade.TradableObjectSet;
import com.miralia.agent.trade.Wallet;
import com.miralia.gossip.global.wallet.MediaList;
import com.miralia.gossip.global.wallet.TradableMediaObject;
import com.miralia.util.MiraliaResource;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class DocumentsTableModel extends AbstractTableModel
	implements TableModel
{
	/**
	 * Parallel to positions: element i of both vectors describes table row i.
	 */
	Vector documents = new Vector();
	Vector positions /*maps documents to their positions in the MediaLists*/ = new Vector();
	Wallet mediaWallet;
	/**
	 * Row index of the last personal document, or -1 when there is none; every row above it holds
	 * a received document.
	 */
	int limit;
	String mediaType;
	/**
	 * Row of the most recently added document, as reported to the table listeners.
	 */
	private int newLine = -1;

	public void init()
	{
		TradableObjectSet personalWallet = mediaWallet.getPersonalData();
		TradableObjectSet receivedWallet = (mediaWallet.getReceivedData());
		documents = new Vector();
		positions = new Vector();
		int count = 0;
		// Counts across both sets, so the first received element gets the index just after the
		// last personal element.
		int counter = -1;
		limit = -1;
		if (personalWallet != null)
		{
			Enumeration e = personalWallet.elements();
			while (e.hasMoreElements())
			{
				counter++;
				TradableMediaObject nextElement = (TradableMediaObject) e.nextElement();
				if (nextElement.getMediaType().equals(mediaType))
				{
					count++;
					documents.addElement(nextElement);
					positions.addElement(new Integer(counter));
				}
			}
		}
		// For example, 2 matching personal items give limit 1, so rows 0 and 1 are personal.
		limit = count - 1;
		if (receivedWallet != null)
		{
			Enumeration e = receivedWallet.elements();
			while (e.hasMoreElements())
			{
				counter++;
				TradableMediaObject nextElement = (TradableMediaObject) e.nextElement();
				if (nextElement.getMediaType().equals(mediaType))
				{

					documents.addElement(nextElement);
					positions.addElement(new Integer(counter));
				}
			}
		}
	}

	public DocumentsTableModel(Wallet mediaWallet, String mediaType)
	{
		super();
		this.mediaWallet = mediaWallet;
		this.mediaType = mediaType;
		init();
	}

	public int getColumnCount()
	{
		return 3;
	}

	public int getRowCount()
	{
		return documents.size();
	}

	public int getDocumentCount()
	{
		return documents.size();
	}

	public Class getColumnClass(int column)
	{
		// The column is used as an array index, so a column outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		return new Class[]
		{
			ImageIcon.class,
			Object.class,
			Float.class}
			[column];
	}
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
	public TradableMediaObject getDocumentAt(int index)
	{
		return (TradableMediaObject) documents.elementAt(index);
	}

	private Hashtable cache;
	/**
	 * Loads the six icons once; getValueAt calls this lazily on first use.
	 */
	private void initCache()
	{
		cache = new Hashtable();	
		cache.put("iconBookmarkNew", MiraliaResource.getImageIcon("data/iconBookmarkNew.gif")); //$NON-NLS-1$
		cache.put("iconPictureNew", MiraliaResource.getImageIcon("data/iconPictureNew.gif")); //$NON-NLS-1$
		cache.put("iconTextNew", MiraliaResource.getImageIcon("data/iconTextNew.gif")); //$NON-NLS-1$
		cache.put("iconBookmark", MiraliaResource.getImageIcon("data/iconBookmark.gif")); //$NON-NLS-1$
		cache.put("iconPicture", MiraliaResource.getImageIcon("data/iconPicture.gif")); //$NON-NLS-1$
		cache.put("iconText", MiraliaResource.getImageIcon("data/iconText.gif")); //$NON-NLS-1$
	}

	public Object getValueAt(int row, int column)
	{
		if(cache==null) {
			initCache();
		}

		// Rows beyond the current document list have no value
		if (row >= documents.size())
			return null;
		TradableMediaObject doc = (TradableMediaObject) documents.elementAt(row);
		if (column == 0)
		{
			// Received rows get the "New" variant of the icon.
			if (row > limit)
			{
				if (mediaType.equals("url"))
					return cache.get("iconBookmarkNew"); //$NON-NLS-1$					
				else if (mediaType.equals("picture"))
					return cache.get("iconPictureNew"); //$NON-NLS-1$					
				else if (mediaType.equals("text"))
					return cache.get("iconTextNew"); //$NON-NLS-1$					
			}
			// A media type other than url, picture or text matches no branch, so column 0 falls
			// through and ends up returning null.
			if (mediaType.equals("url"))
				return cache.get("iconBookmark"); //$NON-NLS-1$					
			else if (mediaType.equals("picture"))
				return cache.get("iconPicture"); //$NON-NLS-1$					
			else if (mediaType.equals("text"))
				return cache.get("iconText"); //$NON-NLS-1$					
		}
		if (column == 1)
		{
			return doc.getTitle();
		}
		if (column == 2)
			return new Float(doc.getRating());
		return null;
	}

	public void deleteDocument(int index)
	{
		int personalWalletPosition, receivedWalletPosition;
		// Rebuilds the lists from the wallet first, so index refers to the current rows.
		init();
		/** delete from documents */
		documents.removeElementAt(index);
		// The personal size is read before moveToDeletedData changes the wallet.
		int size = (mediaWallet.getPersonalData() == null ? 0 : mediaWallet.getPersonalData().getSize());
		int pos = ((Integer) positions.remove(index)).intValue();
		if (index > limit)
		{
			// The combined index minus the personal count gives the index in the received set;
			// with 3 personal items, pos 5 becomes received index 2.
			receivedWalletPosition = pos - size;
			mediaWallet.moveToDeletedData(
				receivedWalletPosition,
				false);
		}
		else
		{
			printString();
			personalWalletPosition = pos;
			mediaWallet.moveToDeletedData(
				personalWalletPosition,
				true);
			// One fewer personal row, so the personal/received boundary moves down.
			limit--;
		}
		/** update positions in table*/
		for (int i = index; i < positions.size(); i++)
		{
			// Removing one element shifts the combined index of every later row down by one.
			int oldPos = ((Integer) positions.elementAt(i)).intValue();
			positions.setElementAt(new Integer(oldPos - 1), i);
		}
		printString();
	}

	public int addDocument(TradableMediaObject doc) throws WalletException
	{
		// Rebuilds the rows so limit marks the current end of the personal rows.
		init();
		if (mediaWallet.getPersonalData() == null)
		{
			// With no personal set yet, a new MediaList holding only doc becomes it, and init has
			// left limit at -1.
			MediaList mediaList = new MediaList();
			mediaList.addMedia(doc);
			mediaWallet.setPersonalData(mediaList);
		}
		else
		{
			MediaList personalData = (MediaList)mediaWallet.getPersonalData();
			// A full list is rejected before the duplicate check or add is tried.
			if (personalData.getSize() >= personalData.getMaximum())
				throw new WalletException(
					"The wallet has reached its maximum capacity.\n" //$NON-NLS-1$
						+ "Please remove some items if you want to add new ones.", //$NON-NLS-1$
					WalletException.GLOBAL_EXCEPTION);
			if (personalData.contains(doc))
			{
				String msg = "The item " + doc.getTitle() + " is already in the wallet."; //$NON-NLS-1$//$NON-NLS-2$
				throw new WalletException(msg, WalletException.LOCAL_EXCEPTION);
			}
			if (!personalData.add(doc))
			{
				throw new WalletException(
					"This item could not be added in the wallet.", //$NON-NLS-1$
					WalletException.LOCAL_EXCEPTION);
			}
		}
		// The new document goes right after the last personal row; from the empty case, limit
		// becomes 0 and doc becomes row 0.
		limit++;
		documents.insertElementAt(doc, limit);
		// Records doc at the last index of the personal set, whose size already includes it.
		positions.insertElementAt(
			new Integer(mediaWallet.getPersonalData().getSize() - 1),
			limit);

		for (int i = limit + 1; i < positions.size(); i++)
		{
			// The personal set grew by one, so every received row after it moves up one in the
			// combined numbering.
			int oldPos = ((Integer) positions.elementAt(i)).intValue();
			positions.setElementAt(new Integer(oldPos + 1), i);
		}
		newLine = limit;
		fireTableRowsInserted(newLine, newLine);
		System.out.println("after "); //$NON-NLS-1$
		printString();
		// Returns the table row where doc was inserted.
		return limit;
	}

	/**
	 * Writes the titles, the positions and limit to standard output.
	 */
	public void printString()
	{
		if (documents != null && positions != null)
		{
			Enumeration e1 = documents.elements();
			System.out.print("vDocument: "); //$NON-NLS-1$
			while (e1.hasMoreElements())
			{
				TradableMediaObject doc = (TradableMediaObject) e1.nextElement();
				System.out.print(doc.getTitle() + ";"); //$NON-NLS-1$
			}
			System.out.println();
			Enumeration e2 = positions.elements();
			System.out.print("map: "); //$NON-NLS-1$
			while (e2.hasMoreElements())
			{
				Integer i = (Integer) e2.nextElement();
				System.out.print(i + ";"); //$NON-NLS-1$
			}
			System.out.println();
			System.out.println("limit = " + limit); //$NON-NLS-1$		
		}
	}
	
}
