package com.miralia.gossip.resource.trashbin;

import com.miralia.gossip.global.wallet.DeletedMediaObject;
import com.miralia.toolkit.Effector;
import com.miralia.toolkit.EffectorProxy;

import java.io.Serializable;
import java.util.Collection;

/**
 * Proxy view on a TrashbinEffector.
 */
public class TrashbinProxy
    extends EffectorProxy
    implements TrashbinView, Serializable
{

    // publics methods

    /**
     * String representation of the TrashbinEffector.
     * 
     * @return the String representation of the parent trashbin.
     */
    public String toString()
    {
        return (getParent().toString());
    } // toString

    /**
     * Adds DeletedMediaObjects to the trashbin.
     *
     * @param deletedObjects
     *            the objects to add.
     */
    public void addDeletedMediaObjects(DeletedMediaObject[] deletedObjects)
    {
        // The proxy does no locking of its own. Mutual exclusion comes from the parent's
        // synchronized methods.
        getParent().addDeletedMediaObjects(deletedObjects);
    } // addDeletedMediaObjects

    /**
     * Retrieves at most count DeletedMediaObjects associated with
     * a user.
     *
     * @param subjectName
     *            the MediaObject's subjectName.
     * Also refers to the user who uploaded the TradableMediaObjects.
     * @param count
     *            the maximum number of objects.
     * @return a collection of DeletedMediaObjects.
     */
    public Collection getDeletedMediaObjects(String subjectName, int count)
    {
        return (getParent().getDeletedMediaObjects(subjectName, count));
    } // getDeletedMediaObjects

    /**
     * Checks wether the parent of this proxy doesn't violate is class invariant.
     * 
     * @return true if the effector's parent satisfies its class invariant.
     */
    public boolean isInvariant()
    {
        // The instanceof test ensures that a true result here also means getParent's cast cannot
        // fail.
        return (super.parent != null && super.parent instanceof TrashbinEffector
            && ((TrashbinEffector) super.parent).isInvariant());
    } // isInvariant

    // private methods

    private TrashbinEffector getParent()
    {
        // This cast throws ClassCastException if the proxy was built over an effector of another
        // type, since the constructor accepts any Effector.
        return ((TrashbinEffector) super.parent);
    } // getParent

    // public constructors

    /**
     * TrashbinProxy constructor
     * 
     * @param trashbinEffector
     *            a TrashbinEffector.
     */
    public TrashbinProxy(Effector trashbinEffector)
    {
        super(trashbinEffector);
    } // TrashbinProxy

} // TrashbinProxy
