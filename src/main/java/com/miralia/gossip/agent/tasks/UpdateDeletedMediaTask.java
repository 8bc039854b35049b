package com.miralia.gossip.agent.tasks;

import com.miralia.agent.resource.ResourceView;
import com.miralia.gossip.agent.AbstractGossipTask;
import com.miralia.gossip.global.GossipConstants;
import com.miralia.gossip.global.wallet.DeletedMediaObject;
import com.miralia.gossip.global.wallet.MediaList;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.TradableMediaObject;
import com.miralia.toolkit.ActionFactory;
import com.miralia.toolkit.EffectorView;
import com.miralia.toolkit.ResourceException;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;
import com.miralia.util.programming.Assert;
import com.miralia.util.programming.Invariant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Task responsible for updating the deletedMedia and Refused parts of the wallet. 
 * This is done by asking the trashbin.
 */
public class UpdateDeletedMediaTask extends AbstractGossipTask implements Serializable, Invariant {
    /**
     * Upper bound on refused items per query, passed to the trashbin as the first argument of each
     * refused-data request.
     */
    private final static int MAX_REFUSED_MEDIAOBJECTS = 50;
	
	static LogTopic debug = Log.topic("LeaveHomeTask ");
	static LogTopic error = Log.topic("LeaveHomeTask ERROR ");
	
	public UpdateDeletedMediaTask() {
		super();
	}

    /**
     * Collects the identifiers of these deletedMediaObjects.
     * @param deletedMediaObjects types deletedMediaObject List
     */
    private Collection getIdentifiers(final List deletedMediaObjects) {
        // The list must hold only DeletedMediaObject entries. The result keeps their order with
        // one identifier per entry, and an empty list gives an empty collection.
        Assert.assertNotNull(deletedMediaObjects,"pre: deletedMediaObjects is null");
        Assert.assertHomogeneousCollection(deletedMediaObjects, DeletedMediaObject.class, "pre: deletedMediaObjects is not a homogeneous collection of deletedMediaObjects");
        Assert.assertInvariant(deletedMediaObjects,"pre: deletedMediaObjects is not invariant");
        ArrayList identifiers = new ArrayList();
        for (int i=0;i<deletedMediaObjects.size();i++) {
            DeletedMediaObject m = (DeletedMediaObject) deletedMediaObjects.get(i);
            identifiers.add (m.getIdentifier());
        }
        debug.println(getKnowledge().getName() + "taking : " + identifiers + " with me to refuse");
        return identifiers;
    }

    /**
     * Asks the trashbinView for the refused deletedMediaObjects of the given subject
     * and returns their identifiers, or null if the trashbin returned no list.
     */
    private Collection getRefusedStrings(final EffectorView trashbinView, final String subject) {
        Assert.assertNotNull(trashbinView,"pre: effectorview is null");
        Assert.assertNotNull(trashbinView,"pre: subject is null");
        Assert.assert_(trashbinView.getName().equals(GossipConstants.getInstance().getTrashbinName()), "pre: effectorview is not a trashbin");
        Assert.assertInvariant(trashbinView, "pre: view is not invariant");
        // The trashbin takes two arguments in this order: the maximum count as an Integer, then
        // the subject.
        Object result = trashbinView.execute(new Object[] { new Integer(MAX_REFUSED_MEDIAOBJECTS), subject });
        // Any result that is not a List, including null, makes this method return null. That null
        // is then stored as the wallet's refused data.
        if ((result != null) &&(result instanceof List)){
            Collection refusedStrings = getIdentifiers((List)result);
            // Every identifier the trashbin returns must be a String.
            Assert.assertHomogeneousCollection(refusedStrings, String.class,"post: returned collection is not a homogeneous String collection");
            return refusedStrings;
        }
        else return null;
    }

    /**
	 * Logs the failure and fails the task.
	 * @param e ResourceException the <code>{@link ResourceException}</code> that occurred.
	 * @see com.miralia.toolkit.AbstractTask#handleFailedUse(ResourceException)
	 */
	public void handleFailedUse(final ResourceException e) {
		
		error.println(getKnowledge().getName() + " couldn't use the trashbin");
		error.println(getKnowledge().getName() + e);
		error.println(getKnowledge().getName() + "failed task " + this);
		
		// failTask must run before the checks below, which require the task to be finished and not
		// a success.
		failTask();
        Assert.assert_(isTaskFinished(), "post: the task has failed but isn't finished");
        Assert.assert_(!isTaskSuccess(), "post: the task has failed but is a success");
	}

	/**
	 * Implementation of the invariance check. 
	 * Always returns true.
	 * @return boolean
	 */
	public boolean isInvariant() {
		return true;
	}

	/**
	 * Reason the task.
	 * If the user wants the agent to leave, a use of the trashbin is enqueued.
	 * @see com.miralia.toolkit.AbstractTaskImpl#reason()
	 */
	public void reason() {
		debug.println("reasoning");
		// Any property value other than "false" counts as a request to leave.
		if (userWantsAgentToLeave()) {
			updateWalletData();	
		}
	}	
    /*
	 * Start the task by resetting the itinerary.
	 * @see com.miralia.toolkit.AbstractTask#startTask()
	 */
	public void startTask() {
		debug.println("started");
		super.startTask();
        Assert.assertNotNull(getAgentKnowledge(), "pre: agentKnowledge is null");
        Assert.assertNotNull(getAgentKnowledge().getItinerary(), "pre: itinerary is null");
        /* Reset the itinerary */
		getAgentKnowledge().getItinerary().reset();
	}
	/**
     * Transfer the given deletedMediaObjects to the trashbin.
     * @param deletedMediaObjects
     */
    private void transferMediaObjectsToTrashbin(final EffectorView trashbinView, final MediaList deletedMediaObjects, final String subjectName) {
        Assert.assertNotNull(trashbinView,"pre: trashbinView is null");
        Assert.assert_(trashbinView.getName().equals(GossipConstants.getInstance().getTrashbinName()), "pre: effectorview is not a trashbin");
        Assert.assertNotNull(deletedMediaObjects,"pre: mediaObjects is null");
        Assert.assertNotNull(subjectName,"pre: subjectName is null");
        Assert.assertInvariant(trashbinView, "pre: trashbinView is not invariant");
        Assert.assertInvariant(deletedMediaObjects,"pre: mediaObjects is not invariant"); 
        // An empty deleted list causes no trashbin call at all.
        if (deletedMediaObjects.getSize()>0) {
            TradableMediaObject mediaObject;
            DeletedMediaObject dmo[] = new DeletedMediaObject[deletedMediaObjects.getSize()];
            for (int i=0; i<deletedMediaObjects.getSize(); i++){
                // Each entry is cast to TradableMediaObject and wrapped with the subject name. The
                // whole array then goes to the trashbin in a single execute call.
                mediaObject= (TradableMediaObject) deletedMediaObjects.getTradableObject(i);
                dmo[i] = new DeletedMediaObject(mediaObject, subjectName);
            }
            debug.println("throwing: " +dmo.length+" objects away");
            trashbinView.execute(dmo);
        }
    }

    /**
     * Enqueue the use of the trashbin, which updates the data in the Wallet.
     */
    private void updateWalletData() {
        enqueueAction(ActionFactory.getInstance().createUse(GossipConstants.getInstance().getTrashbinName()));
        // The use is only queued here; the transfer itself happens later in useResource.
        Assert.assert_(!getAgentKnowledge().getActionQueue().isEmpty(),"post: !getAgentKnowledge().getActionQueue().isEmpty()");
    }

	/**
     * Use the resource, the trashbinView. The deleted media objects are transferred, and the refused data is fetched from the trashbin.
	 * @param trashbinView EffectorView the resource to use.
	 */
	public void useResource(final EffectorView trashbinView) {
        Assert.assertNotNull(trashbinView,"pre: effectorview is null");
        Assert.assertInvariant(trashbinView, "pre: view is not invariant");
        if (trashbinView.getName().equals(GossipConstants.getInstance().getTrashbinName())){
           Assert.assertNotNull(getKnowledge().getWallet(),"pre: getKnowledge().getWallet() is null");
            MediaWallet wallet = getKnowledge().getWallet();
            // Order matters. The deleted media are handed over before the list is replaced with an
            // empty one, and only then is refused data fetched. The wallet therefore ends with no
            // deleted media whatever the trashbin returns.
            transferMediaObjectsToTrashbin(trashbinView, wallet.getDeletedMedias(), wallet.getSubject());
            wallet.setDeletedMedias(new MediaList());
            wallet.setRefusedData(getRefusedStrings(trashbinView, wallet.getSubject()));
            Assert.assert_(wallet.getDeletedMedias().getSize()==0, "post: wallet still contains deletedmediaobjects");
        }
        // The task succeeds even when the effector is not the trashbin; in that case the wallet is
        // left unchanged.
        succeedTask();
        Assert.assert_(isTaskFinished(), "post: even after using the effector the task is not finished");
	}

	/**
     * Use the resource. An effector is handled as the trashbinView; any other resource just succeeds the task.
	 * @param view ResourceView the resource to use.
	 */
	public void useResource(final ResourceView view) {
		Assert.assertNotNull(view,"pre: view is null");
		Assert.assertInvariant(view, "pre: view is not invariant");
		// Any resource that is not an effector succeeds the task without touching the wallet.
		if (view instanceof EffectorView) {
			useResource((EffectorView) view);
		} else {
			succeedTask();
		}
        Assert.assert_(isTaskFinished(), "post: even after using the resource the task is not finished");
	}

	/**
	 * @return boolean True if the user wants the agent to leave.
	 */
	private boolean userWantsAgentToLeave() {
		return !getKnowledge().getProperty("User request to leave").equals("false");
	}

}
