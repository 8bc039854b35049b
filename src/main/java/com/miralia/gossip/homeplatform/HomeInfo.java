package com.miralia.gossip.homeplatform;

import com.miralia.agent.Agent;
import com.miralia.agent.Owner;
import com.miralia.gossip.global.WalletList;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;
import com.miralia.util.MiraliaResource;
import com.miralia.util.XMLSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 *  A repository of information about the home/platform
 */
public class HomeInfo {
	
	/** file where network settings are stored */
	public static final String NETWORK_SETTINGS_FILE = "portproxy.dat";
	/** file where the owner is stored */
	public static final String OWNER_FILE = "owner.dat";
	/** file where the agents are stored */
	public static final String AGENT_FILE = "agents.dat";
	/** file where the bookmarks are stored */
	public static final String BOOKMARK_FILE = "bookmarks.dat";
	
	// keep a static copy of parameters loaded from file
	private static Object [] networkSettings = null;
	/**
	 * Cached objects. After the first successful load or any save, the load methods return the
	 * cache without reading the file.
	 */
	private static Owner owner = null;
	private static Agent [] agents = null;
	private static WalletList bookmarks = null;
	
	static LogTopic error = Log.topic("HomeInfo.error");
	
	/** Load an Object from the given filename stored in Miralia resources. */
	public static Object loadObject(String filename) throws IOException {
		// Before opening, any leftover .old file from an interrupted commit is restored.
		GZIPInputStream inputStream = new GZIPInputStream(getSafeInputStream(filename));
		ObjectInputStream ois = null;
		
		try {
			ois = new ObjectInputStream(inputStream);
			return ois.readObject(); 
		} catch(ClassNotFoundException e) {
			System.err.println("HomeInfo could not cast a loaded file to Object.");
			throw new IOException(e.toString());
		} finally {
			// ois is still null if its constructor failed while reading the stream header. The
			// gzip stream is closed in any case.
			if (ois != null) ois.close();
			inputStream.close();
		}
	}
	

	/** Save an Object from the given filename stored in Miralia resources. */
	public static void saveObject(String filename, Object obj) 
			throws IOException 
	{	
		
		// Writes go to name.tmp. Only commitTempFile moves that over the real file, so a failed
		// write leaves the stored file as it was.
		GZIPOutputStream outputStream = new GZIPOutputStream(getOutputStream(makeTempName(filename)));
		ObjectOutputStream oos = new ObjectOutputStream(outputStream);
		
		try { 
			oos.writeObject(obj);
		} catch(Exception e) {
			System.err.println("Couldn't write to file");
			System.err.println(e);
			throw new IOException(e.toString());
		} finally {
			// The streams must be closed, which writes the gzip trailer, before the temp file is
			// committed.
			oos.flush();
			oos.close();
			outputStream.close();
		}
		// Reached only if writeObject succeeded, since an exception skips the commit.
		commitTempFile(filename);
	}
	
	
	/** Save an Object from the given filename  as XML stored in Miralia resources.
	 *  @param filename name of the XML file to be stored.
	 *  @param obj the object to be serialized.
	 */
	public static void saveObjectAsXML(String filename, Object obj)
			throws IOException 
	{
		GZIPOutputStream outputStream = new GZIPOutputStream(getOutputStream(makeTempName(filename)));
		
		try {
		    XMLSerializer.writeObject(obj, outputStream);
		} catch(Exception e) {
			System.err.println("Couldn't write to file");
			System.err.println(e);
			throw new IOException(e.toString());
		} finally {
			outputStream.close();
		}
		commitTempFile(filename);
		
	}
	
	
	/** Load an Object  as XML from the given filename stored in Miralia resources. 
	 *  @param filename name of the XML file to be loaded.
	 */
	public static Object loadObjectFromXML(String filename) throws IOException {
		GZIPInputStream inputStream = new GZIPInputStream(getSafeInputStream(filename));
		
		try {
		    return XMLSerializer.readStream(inputStream);
		} finally {
			inputStream.close();
		}
	}
	
	
    /**
     * Load network settings from the single file
     */
    public static Object[] loadNetworkSettings()
    throws IOException
    {
		// Do we already have them?
		if (networkSettings != null) {
			// The cached array itself is returned, so all callers share it.
			return networkSettings;
		}
		
		// If not, read them from file
   	    networkSettings = (Object[]) loadObject(NETWORK_SETTINGS_FILE);
		return networkSettings;
    }
    
    /**
     * Save network settings to the single file
     */
    public static void saveNetworkSettings(Object[] settings)
    throws IOException
    {
		// Keep copy
		networkSettings = settings;
		// The cache is set before writing, so later loads return these settings even if the save
		// fails.
		saveObject(NETWORK_SETTINGS_FILE, settings);
    }
	
	/**
	 * Load Owner from file
	 */
	public static Owner loadOwner() throws IOException
	{
		// Do we have an off-line copy?
		if (owner != null) {
			return owner;
		}
		
		// otherwise, read from file
		GZIPInputStream inputStream =
			new GZIPInputStream(getSafeInputStream(OWNER_FILE));
		ObjectInputStream ois = new ObjectInputStream(inputStream);					
		Owner result=null;
		
		try {
			result = (Owner) ois.readObject();
			owner = result;
		} catch (ClassNotFoundException e) {
			System.err.println(e);
			throw new IOException(e.toString());
		} finally {
			ois.close();
			inputStream.close();
		}
		return result;
	}
	
	/**
	 * Save Owner information to file
	 */
	public static boolean saveOwner(Owner owner) throws IOException
	{
		GZIPOutputStream outputStream = 
			new GZIPOutputStream(getOutputStream(makeTempName(OWNER_FILE)));
		ObjectOutputStream oos = new ObjectOutputStream(outputStream);
		
		// Keep private copy
		HomeInfo.owner = owner;
		try {
			oos.writeObject(owner);
		} finally {
			oos.flush();
			oos.close();
			outputStream.close();
		}
		commitTempFile(OWNER_FILE);
		return true;
	}
		
	/**
	 * Load bookmarks from file
	 */
	public static WalletList loadBookmarks() 
			throws IOException
	{
		// Do we have an off-line copy?
		if (bookmarks != null) {
			return bookmarks;
		}
		
		// otherwise, read from file
		GZIPInputStream inputStream =
			new GZIPInputStream(getSafeInputStream(BOOKMARK_FILE));
		ObjectInputStream ois = new ObjectInputStream(inputStream);					
		WalletList result = null;
		try {
			result = (WalletList) ois.readObject();
			bookmarks = result;
		} catch (ClassNotFoundException e) {
			System.err.println(e);
			throw new IOException(e.toString());
		} finally {
			ois.close();
			inputStream.close();
		}
		return result;
	}
	
	/**
	 * Store bookmarks to file
	 */
	public static boolean saveBookmarks(WalletList bms)
	throws IOException
	{
		GZIPOutputStream outputStream = 
			new GZIPOutputStream(getOutputStream(makeTempName(BOOKMARK_FILE)));
		ObjectOutputStream oos = new ObjectOutputStream(outputStream);
		
		// Keep private copy
		bookmarks = bms;
		
		try {
			oos.writeObject(bms);
		} catch (IOException e) {
			error.println(e.toString());
			throw e;
        } finally {
			oos.flush();
			oos.close();
			outputStream.close();
		}
		commitTempFile(BOOKMARK_FILE);	
		return true;
	}		
	
	/** Rollback, if possible, any saved files that weren't properly 
	 *  commited for the given file, then return a normal InputStream.
	 */
	private static InputStream getSafeInputStream(String filename)
			throws IOException 
	{
	    // An .old file means a commit stopped after moving the main file aside. The .old copy
	    // replaces whatever is under the main name.
	    File	oldFile = MiraliaResource.getMiraliaFile(makeOldName(filename));
	    if (oldFile.exists()) rollBackOldFile(filename);
	    if (oldFile.exists())
	        throw new IOException("Old file still exists after rollBack; serious problem!");
	    return getInputStream(filename);
	}
	
	/** Make new tempfile name */
	private static String makeTempName(String filename) 
	{	
	    return filename.concat(".tmp");
	}
	
	/** Make new oldfile name */
	private static String makeOldName(String filename) 
	{	
	    return filename.concat(".old");
	}
	
	/** Completes a rollBack of the commiting of an old file */
	private static void rollBackOldFile(String filename) 
			throws IOException 
	{
		File oldFile = MiraliaResource.getMiraliaFile(makeOldName(filename));
		File newFile = MiraliaResource.getMiraliaFile(filename);
		
		// The target is removed first, since renameTo may fail onto an existing file on some
		// platforms.
		newFile.delete();
		if  (!oldFile.renameTo(newFile)) {
			// renaming fail most likely because across devices
			copyFile(oldFile, newFile); 
			oldFile.delete();
		}
	}
	
	
	/** Moves the tempfile for a given name to the respective NEW name. Also cleans up old files. */
	private static void commitTempFile(String filename) 
		throws IOException 
	{
	    // Order matters: NEW to OLD, TMP to NEW, then delete OLD. While OLD exists, the next load
	    // restores it.
	    File NEW = MiraliaResource.getMiraliaFile(filename);
	    File OLD = MiraliaResource.getMiraliaFile(makeOldName(filename));
	    File TMP = MiraliaResource.getMiraliaFile(makeTempName(filename));
		
	    // move NEW to OLD
	    
	    if (NEW.exists() && !NEW.renameTo(OLD)) {
			// renaming fail most likely because across devices
			copyFile(NEW, OLD); 
			NEW.delete();
	    }
	    
	    // move TMP to NEW

	    if (!TMP.renameTo(NEW)) {
			// renaming fail most likely because across devices
 			copyFile(TMP, NEW); 
			TMP.delete();
	    }
	    
	    // delete OLD
	    
	    OLD.delete();
	}
	

	
	
	
	/**
	 * Buffer size in bytes for copyFile.
	 */
	private static final int COPYSIZE = 2048;
    /**  copy the content of oldFile to newFile.  At the end,
    	newFile contains the same content as oldFile.
	 */
	private static void copyFile(File oldFile, File newFile)
			throws IOException
	{
	    byte buf[] = new byte[ COPYSIZE ];
	    int  nread;
	    FileInputStream in = new FileInputStream(oldFile);
	    FileOutputStream out;
	    try 
		{
			out = new FileOutputStream(newFile);
		} catch(IOException e)
		{
			// The input stream must not stay open if the output cannot be created.
			in.close();
			throw e;
		}
	    try 
		{
			while ((nread = in.read(buf)) > 0) out.write(buf, 0, nread);
	    } finally 
		{
			// Close errors are ignored so that both streams always get closed.
			try 
			{
				in.close();
			} catch(IOException e) 
			{
			}
			try 
			{
				out.close();
			} catch(IOException e) 
			{
			}
	    }
	}
	
	
	/**
	 * Removes the file with the specified name.
	 */
	public static boolean deleteFile(String filename) {
		// Deletes only the named file, not its .tmp or .old companions. Returns false if nothing
		// was deleted.
		File file = MiraliaResource.getMiraliaFile(filename);
		return file.delete();
	}
	
	/*
	 * Returns OutputStream to write file in Miralia resource area
	 */
	private static OutputStream getOutputStream(String filename) 
			throws IOException
	{
		File file = MiraliaResource.getMiraliaFile(filename);
		return(new FileOutputStream(file));
	}
		
	/*
	 * Returns InputStream to read file in Miralia resource area
	 */
	private static InputStream getInputStream(String filename) 
			throws IOException
	{
		File file = MiraliaResource.getMiraliaFile(filename);
		return new FileInputStream(file);
	}
}
