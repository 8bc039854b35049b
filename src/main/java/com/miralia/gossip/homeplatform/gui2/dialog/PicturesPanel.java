package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.agent.trade.TradableObject;
import com.miralia.agent.trade.Wallet;
import com.miralia.gossip.global.wallet.Picture;
import com.miralia.gossip.global.wallet.PictureObject;
import com.miralia.gossip.global.wallet.TradableMediaObject;
import com.miralia.gossip.homeplatform.gui2.GUI2;
import com.miralia.gossip.homeplatform.gui2.Model;
import com.miralia.util.BrowserLauncher;
import com.miralia.util.MiraliaResource;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;

/**
 * Media panel showing the pictures of a wallet with a preview.
 */
public class PicturesPanel
	extends GossipMediaPanel
{
	protected static final long MAX_PICTURE_SIZE = 204800;

	ImageIcon iiPreview;
	
	Picture currentPicture;
    
    JLabel jliiPreview;
    
    JPanel jpPreview;

    JScrollPane jspImg;
    
    boolean isImportCommand = false;
	
    public void initUI(){
        // Add title & from label
        // from : button - JLabel
        int prefSizeFrom = new JLabel(GPanel.getUIString("media.from.label")).getPreferredSize().width;
        addTitleUI(
			prefSizeFrom,
			GUI2.getUIString("tooltips.picturespanel.jptitle"));
		addFromUI(
			prefSizeFrom,
			GUI2.getUIString("tooltips.picturespanel.jpfrom"));
			
        // Preview
        iiPreview = new ImageIcon();
        jliiPreview = new JLabel(GPanel.getUIString("pictures.preview"), iiPreview, RIGHT);
        jliiPreview.setHorizontalTextPosition(RIGHT);
        jliiPreview.setVerticalTextPosition(BOTTOM);
       
        jspImg = new JScrollPane(jliiPreview);
        jspImg.setMinimumSize(new Dimension(jspImg.getMinimumSize().width,100));
		JComponent mediaComponent =
			addCommentsUI(
				jspImg,
				GUI2.getUIString("tooltips.picturespanel.jtacomments"));

		// Add documents list + contextual menu
		toolTipsInDocumentsList[0] = GUI2.getUIString("tooltips.picturespanel.list0");
		toolTipsInDocumentsList[1] = GUI2.getUIString("tooltips.picturespanel.list1");
		toolTipsInDocumentsList[2] = GUI2.getUIString("tooltips.picturespanel.list2");
		addDocumentsListUI("picture", mediaComponent);
        
		addButtonPanel(new String[] {
				GUI2.getUIString("tooltips.picturespanel.button0"),
				GUI2.getUIString("tooltips.picturespanel.button1"),
				GUI2.getUIString("tooltips.picturespanel.button2")
		});			
		// Update initialDividerLocation of splitpane
        if (spDocuments != null) {
			spDocuments.setDividerLocation(.7);
		}
        
        firstButtons[0].setEnabled(false);
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		jspImg.setMinimumSize(new Dimension(jspImg.getMinimumSize().width,0));
		
		if (ae.getActionCommand().equals("copy"))
		{
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
				currentPicture, currentPicture);
		}
	
		if (ae.getActionCommand().equals("paste"))
		{
			try {
				ByteArrayInputStream bais = (ByteArrayInputStream)
					Toolkit.getDefaultToolkit().getSystemClipboard().
					getContents(currentPicture).getTransferData(Picture.gifImageFlavor);

				ByteArrayOutputStream baos  = new ByteArrayOutputStream();
				int sz = 0;
				
				byte[] bufferBytes = new byte[0x1000];
				
				while (sz != -1) 
				{
					sz = bais.read(bufferBytes);
					if (sz != -1)
					{
						baos.write(bufferBytes,0, sz);
					}
				}
				
				byte[] read = baos.toByteArray();
				
				currentPicture = new Picture(read,".gif");
				setContent(currentPicture);
				
				}catch (Exception e){System.err.println(e.getMessage());}
		}	
		
		super.actionPerformed(ae);
	}
	
    protected TradableMediaObject[] loadTradableMedias()
    {
        XFileChooser chooser = new XFileChooser(this,System.getProperty("user.dir"));
    
        // Set the filter
        ImageFilter filter = new ImageFilter(this);
        chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
        chooser.setFileFilter(filter);
		chooser.setMultiSelectionEnabled(true);
        // Open the fileChooser
        int returnVal = chooser.showOpenDialog(this);
        
		if(returnVal == JFileChooser.APPROVE_OPTION) 
		{
            File[] files = chooser.getSelectedFiles ();
			
			PictureObject[] importedPictures = new PictureObject[files.length];
			try {
				for (int i = 0; i < files.length; i++) {
					// controlling size
					long fileSize = files[i].length();
					try {
						checkSize(fileSize);
					} catch (WalletException e) {
						if (e.isAGlobalException()) {
							throw e;
						} else {
							DialogView.showDialog(
								this,
								new MessagePanel(e.getMessage(), "Error"),
								true);
							continue;
						}
					}
					//building an icon with the file path
					try {
						currentPicture = new Picture(files[i].toString()); 
					} catch (IOException e1) {
						DialogView.showDialog(
							this,
							new MessagePanel("Couldn't load the file", "Error"),
							true);
						continue;
					}
					//putting it in the array
					importedPictures[i] = new PictureObject();
					importedPictures[i].setTitle(files[i].getName());
					importedPictures[i].setContent(currentPicture);
				}
			} catch (WalletException e) {
				DialogView.showDialog(
					this,
					new MessagePanel(e.getMessage(), "Error"),
					true);
			}
			System.setProperty("user.dir",chooser.getSelectedFile().getParent());    
			return truncNullInArray(importedPictures);
        }
        return null;
    }
	
	TradableMediaObject[] truncNullInArray(TradableMediaObject[] tmo){
		int i,cnt = 0;
		for (i=0;i<tmo.length;i++)
		{
			if (tmo[i] != null)
			{
				cnt++;
			}
		}
		TradableMediaObject[] tmoReturn = new TradableMediaObject[cnt];
		int j=0;
		for (i=0;i<tmo.length;i++)
		{
			if (tmo[i] != null)
			{
				tmoReturn[j++]=tmo[i];
			}
		}
		return tmoReturn;		
	}
    
    public PictureObject importPicture( boolean addToList)
    	throws WalletException {
        PictureObject tmo = new PictureObject();
		XFileChooser chooser =
			new XFileChooser( this , System.getProperty("user.dir"));

		// Set the filter
        final ImageFilter filter = new ImageFilter( this );
        chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
        chooser.setFileFilter(filter);
        
        // Open the fileChooser
        int returnVal = chooser.showOpenDialog(this);

		if(returnVal == JFileChooser.APPROVE_OPTION) 
		{
            File importedFile = chooser.getSelectedFile ();
			long fileSize = importedFile.length();
			checkSize(fileSize);
            
            try {
                currentPicture = new Picture(importedFile.toString()); 
			} catch (IOException ioe) {
				DialogView.showDialog(
					this,
					new MessagePanel(ioe.getMessage(), "Error"),
					true);
				return null;
			}
			
			if (jlstDocuments.getSelectionModel().isSelectionEmpty() &&
            	addToList) {
            	insertNewDocument();
            }

            tmo.setContent(currentPicture);
            
			System.setProperty("user.dir",chooser.getSelectedFile().getParent());    
			tmo.setTitle(chooser.getSelectedFile().getName());
        }

        return tmo;
    }
    
	long getTotalSize() {
		long totalSize = 0;
		Enumeration enum1 = mediaWallet.getPersonalData().elements();
		while (enum1.hasMoreElements()) {
			TradableObject to = (TradableObject) enum1.nextElement();
			if (to instanceof PictureObject) {
				Picture picture = ((PictureObject) to).getPicture();
				if (picture != null) {
					totalSize += picture.getImageSize();
				}
			}
		}
		enum1 = mediaWallet.getReceivedData().elements();
		while (enum1.hasMoreElements()) {
			TradableObject to = (TradableObject) enum1.nextElement();
			if (to instanceof PictureObject) {
				Picture picture = ((PictureObject) to).getPicture();
				if (picture != null) {
					totalSize += picture.getImageSize();
				}
			}
		}
		return totalSize;
	}
	
	public void checkSize(long fileSize)
		throws WalletException {
		if (fileSize > MAX_PICTURE_SIZE) {
			throw new WalletException(
				"The size of the picture is too big."
					+ "\nThe size should be lower than 200Kb.",
				WalletException.LOCAL_EXCEPTION);
		}
		//checking if we have reached the Max capacity
		if (getTotalSize() + fileSize > MAX_PICTURE_SIZE) {
			throw new WalletException(
				"You have reached this wallet's maximum capacity : 200Kb.",
				WalletException.GLOBAL_EXCEPTION);
		}
	}
	
	/**
	 * Called to show a new media to display
	 * Content is assumed to be the appropriate content type
	 */
	protected void setContent(Object content) {
		if (content == null) {
			jliiPreview.setIcon(null);
			repaint();
		} else {
			currentPicture = (Picture) content;
			iiPreview = currentPicture.getImage();
			jliiPreview.setIcon(iiPreview);
			repaint();
		}
	}
	
	/**
	 * Gets the currently displayed object
	 */
	protected Object getContent() {
		return currentPicture;
	}

	/**
	 * Gets a new object to display
	 */
	protected TradableMediaObject getNewDocument() {
		try {
			return importPicture(false);
		} catch (WalletException e) {
			DialogView.showDialog(
				this,
				new MessagePanel(e.getMessage(), "Error"),
				true);
			return new PictureObject();
		}
	}

	protected JComponent getMediaComponent() {
		return jliiPreview;
	}
	
	public void mouseClicked(MouseEvent mouseEvent) {
		int clickCount = mouseEvent.getClickCount();
		int index = jlstDocuments.rowAtPoint(mouseEvent.getPoint());
		if (clickCount == 2
			&& (index != -1 && index < jlstDocuments.getDocumentCount())) {
			entryDoubleClicked(
				(PictureObject) jlstDocuments.getDocumentAt(jlstDocuments.sorter.sorted2Real(index)));
		}
	}

	private void entryDoubleClicked(PictureObject po) {
		try {
			File f = MiraliaResource.getMiraliaFile(po.getTitle());
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(po.getPicture().getImageData());
			fos.close();
			System.err.println("open  : " + f.toString());
			BrowserLauncher.openURL(f.toString());
			f.deleteOnExit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//
	//	Constructor
	//
	public PicturesPanel(Wallet w, Model m, ActionListener al)
	{
		super(w, m, al);
		
		initUI();
	}
	
	//
	//	Static inner classes
	//
	static class ImageFilter extends FileFilter
	{
		private final PicturesPanel panel;

		public boolean accept(File file)
		{
			if (file.isDirectory())
			{
				return true;
			}
			
			if (file.getName().toLowerCase().endsWith(".gif"))
			{
				return true;
			}
			if (file.getName().toLowerCase().endsWith(".jpg"))
			{
				return true;
			}
			if (file.getName().toLowerCase().endsWith(".jpeg"))
			{
				return true;        
			}
			return false;
		}
	
		public String getDescription()
		{
			return "JPG & GIF Images";
		}
		
		ImageFilter(PicturesPanel panel)
		{
			super();
			this.panel = panel;
		}
	}
}
