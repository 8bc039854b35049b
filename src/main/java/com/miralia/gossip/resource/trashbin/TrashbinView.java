package com.miralia.gossip.resource.trashbin;

import com.miralia.gossip.global.wallet.DeletedMediaObject;
import com.miralia.toolkit.EffectorView;
import com.miralia.util.programming.Invariant;

import java.util.Collection;

/**
 * View on the trashbin resource.
 */
public interface TrashbinView
    extends EffectorView, Invariant
{

    // public methods

    /**
     * Adds DeletedMediaObjects to the trashbin.
     * 
     * @param deletedObjects
     *            the objects to add.
     */
    public abstract void addDeletedMediaObjects(DeletedMediaObject[] deletedObjects);

    /**
     * Retrieves at most count DeletedMediaObjects from the storage.
     * 
     * @param subjectName
     *            the MediaObject's subjectName.
     *                Also refers to the user who uploaded the TradableMediaObjects.
     * @param count
     *            the maximum number of objects.
     * @return a collection of DeletedMediaObjects.
     */
    public abstract Collection getDeletedMediaObjects(String subjectName, int count);

} // TrashbinView
