package com.miralia.gossip.resource.trashbin;

import com.miralia.agent.resource.ResourceView;
import com.miralia.gossip.global.GossipConstants;
import com.miralia.gossip.global.wallet.DeletedMediaObject;
import com.miralia.gossip.global.wallet.TradableMediaObject;
import com.miralia.toolkit.Effector;
import com.miralia.util.DynamicCircularBuffer;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;
import com.miralia.util.programming.Assert;
import com.miralia.util.programming.Invariant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Effector keeping track of deleted media objects per subject.
 */
public class TrashbinEffector
    extends Effector
    implements Invariant, Serializable
{

    // constants

    private static final String VERSION_TAG = "(v1.0)";

    /**
     * Applied in the constructor and compared with the storage size as a long.
     */
    private static final long DEFAULT_CAPICITY = 1000;

    // private variables

    /**
     * The logging facility for debugging purposes.
     */
    static LogTopic debug = Log.topic ("TrashbinEffector " + VERSION_TAG);

    /**
     * The logging facility for errors.
     */
    static LogTopic error = Log.topic ("TrashbinEffector ERROR " + VERSION_TAG);

    /**
     * Maps each subject to the list of its DeletedMediaObjects.
     */
    private Hashtable _referenceTable;

    /**
     * The TrashbinStorage containing the Trash.
     */
    private DynamicCircularBuffer _storage;

    /**
     * Maximum capicity of the trash.
     */
    private long _maximumCapicity;

    // public methods

    /**
     * The maximum capicity of the trashbin.
     * 
     * @return the maximumn capicity of the trashbin.
     */
    public synchronized long getMaximumCapicity()
    {
        return (_maximumCapicity);
    } // getMaximumCapicity

    /**
     * The current size of the trashbin.
     * 
     * @return the current size of the trashbin.
     */
    public synchronized long getSize()
    {
        return (_storage.getSize ());
    } // getSize

    /**
     * Clears the storage.
     */
    public synchronized void clear()
    {
        // Both structures are replaced together so that no subject list refers to objects missing
        // from the storage. The maximum capacity is kept.
        _storage = new DynamicCircularBuffer();
        _referenceTable = new Hashtable();
    } // clear

    /**
     * Sets the maximum capicity.
     * 
     * @param maximumCapicity
     *            the maximum capicity.
     */
    public synchronized void setMaximumCapicity(long maximumCapicity)
    {
        // Zero is accepted, and isInvariant requires a value of at least zero.
        Assert.assert_(maximumCapicity >= 0,
                       "pre: maximum < 0");
        _maximumCapicity = maximumCapicity;
    } // setMaximumCapicity

    /**
     * Retrieves or stores data in the Trashbin's storage.
     * 
     * @param arguments
     *            null:
     *            immediately return the TrashBinEffector's String representation.
     *            0 length:
     *            returns null.
     *            Integer, String:
     *            retrieve at most the number of DeletedMediaObjects given by the Integer value for the given subject.
     *            DeletedMediaObject[]:
     *            store the given DeletedMediaObjects.
     *            TradableMediaObject, String:
     *            check wether the specified object is contained in the Trashbin for the given subject.
     */
    public synchronized Object execute(Object[] arguments)
    {
        // A null array is treated as a request for the textual dump, not as an error.
        if (arguments == null)
        {
            return (toString ());
        }
        if (arguments.length == 0)
        {
            return (null);
        }

        // Dispatch depends on the runtime type of the first element. The Integer branch expects
        // the subject as a String in the second slot.
        if (arguments[0] instanceof Integer)
        { // a request for knowing which DeletedMediaObjects are contained in the
            // Trashbin.
            Assert.assert_(arguments.length >= 2, "pre: Retrieving with too few arguments");
            Assert.assertNotNull (arguments[1],"pre: contains with illegal second argument (null)");
            Assert.assert_(arguments[1] instanceof String, "pre: Retrieving with illegal second argument");
            return (getDeletedMediaObjects ( (String) arguments[1], (Integer) arguments[0]));
        }

        if (arguments[0] instanceof DeletedMediaObject)
        { // store a DeletedMediaObject(s)
            // The cast applies to the array itself, so this branch works only when the caller
            // passed an array whose runtime type is DeletedMediaObject[]. An Object[] holding
            // DeletedMediaObjects throws ClassCastException here. Execution then continues to the
            // checks below, and null is returned when none of them matches.
            addDeletedMediaObjects ( (DeletedMediaObject[]) arguments);
        }

        if (arguments[0] instanceof TradableMediaObject)
        { // a request for knowing whether a deleted object is contained in the
            // Trashbin.
            // note that the caller should construct the TradableMediaObject to
            // be checked.

            Assert.assert_(arguments.length >= 2, "pre: Retrieving with too few arguments");
            Assert.assertNotNull (arguments[1],"pre: contains with illegal second argument (null)");
            Assert.assert_(arguments[1] instanceof String, "pre: contains with illegal second argument " + arguments[1].getClass ().getName ());
            return (contains ((TradableMediaObject) arguments[0], (String) arguments[1]));

        }

        return (null);
    } // execute

    /**
     * This method exists to figure out whether the specified TradableMediaObject is known
     * as a Deleted one.
     * To check for a deleted MO, the TradableMediaObject has to be constructed.
     * 
     * @param mediaObject
     *            the TradableMediaObject to check.
     * @param subject
     *            the subject associated with the TradableMediaObject.
     * @return true if the mediaObject is contained as a deleted, otherwise false.
     */
    public synchronized Boolean contains(TradableMediaObject mediaObject, String subject)
    {
        Assert.assertNotNull (mediaObject, "pre: object is null");
        Assert.assertInvariant (mediaObject, "pre: object is not invariant");
        Assert.assertNotNull (subject, "pre: subject is null");
        // Wrapping the object with the subject builds a value that equals() can compare against
        // the stored entries.
        DeletedMediaObject deletedObject = new DeletedMediaObject(mediaObject, subject);
        // A subject with nothing stored yet has no list, so this returns false instead of
        // dereferencing null.
        if (_referenceTable.get (subject) == null)
            {
                return (new Boolean(false));
            }
        return (new Boolean( ( ( (ArrayList) _referenceTable.get (subject)).contains (deletedObject))));
    } // contains

    /**
     * Checks wether all attribute are set to existing initial values.
     * 
     * @return true if this effector satisfies its class invariant.
     */
    public boolean isInvariant()
    {
        // The capacity check mirrors the precondition of setMaximumCapicity.
        return (_referenceTable != null
            && _storage != null && _storage.isInvariant () && _maximumCapicity >= 0);
    } // isInvariant

    /**
     * Retrieves a collection of uniquely identifiable DeletedMediaObjects from the
     * trashbin associated with a user.
     * Note that it returns at most "count" elements, i.e. if less than "count" DeletedMediaObjects are associated
     * with "subjectName", it won't return more then those objects.
     * 
     * @param subjectName
     *            the MediaObject's subjectName.
     * Also refers to the user who uploaded the TradableMediaObjects.
     * @param count
     *            the maximum number of DeletedMediaObjects to return.
     * @return a collection of DeletedMediaObjects.
     */
    public synchronized Collection getDeletedMediaObjects(String subjectName, Integer count)
    {
        Assert.assertNotNull(subjectName,
        "pre: subjectName is null");
        Assert.assertNotNull(count,
        "pre: count is null");
        Assert.assert_(count.intValue() >= 0,
        "pre: count < 0");
        return (getDeletedMediaObjects(subjectName,count.intValue()));
    } // getDeletedMediaObjects

    /**
     * Retrieves a collection of uniquely identifiable DeletedMediaObjects from the
     * trashbin.
     * Note that it returns at most "count" elements, i.e. if less than "count" DeletedMediaObjects are associated
     * with "subjectName", it won't return more then those objects.
     * 
     * @param subjectName
     *            the MediaObject's subjectName.
     * Also refers to the user who uploaded the TradableMediaObjects.
     * @param count
     *            the maximum number of DeletedMediaObjects to return.
     * @return a collection of DeletedMediaObjects, or null if none are known for the subject.
     */
    public synchronized Collection getDeletedMediaObjects(String subjectName, int count)
    {
        Assert.assertNotNull(subjectName,"pre: subjectName is null");
        Assert.assert_(count >= 0, "pre: count < 0");

        // Lists are keyed by subject name and hold the objects in insertion order.
        ArrayList deletedObjects = (ArrayList) _referenceTable.get(subjectName);
        // the reference table contains the user associated with deletedobjects
        ArrayList result;
        if (deletedObjects != null)
            {
                result = new ArrayList();
                // Returns the first count entries in reverse insertion order. For example, with 5
                // stored and count 3, max is 2 and indices 2, 1, 0 are returned. A count of 0
                // gives max -1 and an empty list. An unknown subject gives null rather than an
                // empty list.
                int max = Math.min(deletedObjects.size() - 1, count - 1);
                for (int i = max; i >= 0; i--)
                    result.add(deletedObjects.get(i));
                return (result);
            }
        return (null);
    } // getDeletedMediaObjects

    /**
     * Adds an array of DeletedMediaObjects to the trashbin.
     * 
     * @param deletedObjects
     *            the array of object to add.
     */
    public synchronized void addDeletedMediaObjects(DeletedMediaObject[] deletedObjects)
    {
        Assert.assertNotNull(deletedObjects,"pre: deletedObjects is null");
        // Each object is filed under its own subject, and a null element fails at getSubject.
        for (int i = 0; i < deletedObjects.length; i++)
            addDeletedMediaObject(deletedObjects[i].getSubject(), deletedObjects[i]);
    } // addDeletedMediaObjects

    /**
     * Adds a DeletedMediaObject to the trashbin.
     * 
     * @param subject
     *            the subject for which to store the deleted object.
     * @param deletedObject
     *            the object to add.
     */
    private synchronized void addDeletedMediaObject(String subject, DeletedMediaObject deletedObject)
    {
        Assert.assertNotNull(subject,"pre: subject is null");
        Assert.assertNotNull(deletedObject,"pre: mediaObject is null");
        Assert.assertInvariant(deletedObject, "pre: mediaObject is not invariant");
        // Eviction happens only for an object not yet stored for this subject. A duplicate never
        // costs an existing entry. Growth is re-enabled so the following addObject can take the
        // new entry.
        if (_storage.isFull() && contains(deletedObject.getDeletedMediaObject(), subject) == false)
            {
                freeStorageSpace();
                _storage.setGrowthAllowed(true);
            }
        if (_referenceTable.get(subject) == null)
            _referenceTable.put(subject, new ArrayList());
        ArrayList deletedObjects = (ArrayList) _referenceTable.get(subject);

        // Duplicates, judged by DeletedMediaObject.equals through ArrayList.contains, are skipped.
        // Each stored object is added to both the subject's list and the storage so the two stay
        // in step.
        if (contains(deletedObject.getDeletedMediaObject(), subject) == false)
            {
                deletedObjects.add(deletedObject);
                _storage.addObject(deletedObject);
            }
        // Growth is switched off only when the size lands exactly on the limit. Lowering the limit
        // below the current size removes nothing by itself.
        if (_storage.getSize() == getMaximumCapicity())
            _storage.setGrowthAllowed(false);
    } // addDeletedMediaObject

    /**
     * Performs elementary administration cleanup operations to free memory in the trashbin.
     */
    private void freeStorageSpace()
    {
        // The storage must be non-empty, otherwise the index is -1. It is only called when the
        // storage reports full.
        DeletedMediaObject deletedObject = (DeletedMediaObject) _storage.getObject(_storage.getSize() - 1);
        // release the reference from referenceTable too.
        ArrayList deletedObjects = (ArrayList) _referenceTable.get(deletedObject.getSubject());
        // The same object is dropped from its subject's list so that contains no longer reports it
        // once it has left the storage.
        deletedObjects.remove(deletedObject);
        _storage.removeObject();
        // Removing an empty list keeps the table free of subjects without entries. contains and
        // getDeletedMediaObjects then see null for that subject.
        if (deletedObjects.size() == 0)
            _referenceTable.remove(deletedObject.getSubject());
    } // freeStorageSpace

    public String toString()
    {
        return (
        referenceTableToString()
            + "\n\nTRASHBIN EFFECTOR STORAGE:\n\n"
            + _storage.toString());
    } // toString

    // proxy methods

    /**
     * Returns a new TrashbinProxy for this effector.
     */
    public ResourceView getView()
    {
        return (new TrashbinProxy(this));
    } // getView

    // private methods

    private String referenceTableToString()
    {
        String result;
        result = "\nREFERENCES in TrashBin:"
            + "\n---------------------------------";
        // The keys are enumerated twice, once for the list of subjects and once for their
        // contents.
        Enumeration references = _referenceTable.keys();
        while (references.hasMoreElements())
            {
                Object reference = references.nextElement();
                result += "\nreference:" + reference + "\n";
            }
        result += "\n\n";

        result += "\nDATA PER REFERENCE in TrashBin:";
        result += "\n---------------------------------";
        references = _referenceTable.keys();
        while (references.hasMoreElements())
            {
                Object reference = references.nextElement();
                result += "\nreference:" + reference + "\n";
                ArrayList deletedObjects = (ArrayList) _referenceTable.get(reference);
                for (int i = 0; i < deletedObjects.size(); i++)
                    result += deletedObjects.get(i) + "\n";
            }
        return (result);
    } // referenceTableToString

    /**
     * TrashbinEffector constructor.
     */
    public TrashbinEffector()
    {
        super (GossipConstants.getInstance().getTrashbinName());
        debug.println ("TrashbinEffector created");
        System.out.println("TrashbinEffector created");
        // Each new effector starts with the default limit and an empty storage and table. These
        // satisfy isInvariant.
        _maximumCapicity = DEFAULT_CAPICITY;
        _storage = new DynamicCircularBuffer ();
        _referenceTable = new Hashtable ();
        
    } // constructor

} // TrashbinEffector
