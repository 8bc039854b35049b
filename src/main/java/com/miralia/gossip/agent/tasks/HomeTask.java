/*
 * Keeps an agent idle at home and, when it is asked to leave, empties its wallet's deleted media
 * into the trashbin resource. startTask clears the itinerary and creates the queue. Each reason
 * cycle enqueues a sleep and, unless the leave property is "false", a use of the trashbin. When
 * the resource is granted, useResource hands the deleted media to the effector, clears that list,
 * stores the identifiers to refuse for the wallet subject, and succeeds the task.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Refusal;
import com.miralia.agent.resource.ResourceView;
import com.miralia.gossip.agent.AbstractGossipTask;
import com.miralia.gossip.agent.GossipKnowledge;
import com.miralia.gossip.global.wallet.DeletedMediaObject;
import com.miralia.gossip.global.wallet.MediaList;
import com.miralia.gossip.global.wallet.MediaWallet;
import com.miralia.gossip.global.wallet.TradableMediaObject;
import com.miralia.toolkit.ActionFactory;
import com.miralia.toolkit.EffectorView;
import com.miralia.toolkit.ResourceException;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;
import com.miralia.util.Queue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomeTask extends AbstractGossipTask implements Serializable {

  /**
   * Sent to the trashbin as the first element of the query array in getRefusedStrings.
   */
  private static final int MAX_REFUSED_MEDIAOBJECTS = 50;
  private static final int SLEEP_INTERVAL = 2* 1000;
  static LogTopic debug = Log.topic( "HomeTask" );
  static LogTopic error = Log.topic( "HomeTask ERROR" );

  /**
   * Transient and created only in startTask, so it is null until startTask runs, including after
   * deserialization. Both sense and requestMove depend on that call.
   */
  transient Queue queue;

  public void startTask() {
    super.startTask();
    //Get rid of the itinerary
    getAgentKnowledge().getItinerary().reset();

    this.queue = new Queue();
  }

  public void sense() {
    queue.retrieve();
  }

  public void reason() {
    // The sleep is enqueued on every cycle, whether or not the agent is asked to leave. When the
    // trashbin use is added, it comes after the sleep.
    enqueueAction( ActionFactory.getInstance().createSleep( SLEEP_INTERVAL ) );
    if ( userWantsAgentToLeave() ) {
      //Delete stuff from wallet, and get data from the wallet
      updateWalletData();
    }
  }

  private boolean userWantsAgentToLeave() {
    
    String s = getKnowledge().getProperty( "User request to leave" );
    // Only the exact string "false" counts as no request. A missing (null) property or a value
    // such as FALSE both return true.
    return ( !"false".equals( s ) );
  }

  private void updateWalletData() {
    enqueueAction( ActionFactory.getInstance().createUse( "trashbin" ) );
  }

  public void useResource( ResourceView rv ) {
    if ( rv instanceof EffectorView ) {
      useResource( (EffectorView)rv );
    }
  }

  public void useResource( EffectorView ev ) {
    if ( getKnowledge() instanceof GossipKnowledge ) {
      GossipKnowledge knowledge = getKnowledge();
      MediaWallet wallet = knowledge.getWallet();

      // The deleted media are handed over before the list is replaced, so they reach the trashbin
      // before the wallet drops them.
      transferMediaObjectsToTrashbin( ev, wallet.getDeletedMedias(), wallet.getSubject() );
      wallet.setDeletedMedias( new MediaList() ); //clean the deleted media list

      wallet.setRefusedData( getRefusedStrings( ev, wallet.getSubject() ) );
    }
    else {
      debug.println( getKnowledge().getClass().getName() );
    }
    succeedTask();
  }

  private Collection getRefusedStrings( EffectorView ev, String subject ) {

    Object[] parameters = new Object[2];
    parameters[0] = new Integer( MAX_REFUSED_MEDIAOBJECTS );
    parameters[1] = subject;
    // This is the second form of call on the same effector: a two-element array of limit and
    // subject. A reply that is not a List leaves the refused data null.
    Object o = ev.execute( parameters );

    if ( o != null && o instanceof List ) {
      return getIdentifiers( (List)o );
    }
    else {
      return null;
    }
  }

  private Collection getIdentifiers( List list ) {
    ArrayList ar = new ArrayList();
    for ( int i = 0; i < list.size(); i++ ) {
      if ( list.get( i ) != null && list.get( i ) instanceof DeletedMediaObject ) {
        DeletedMediaObject dmo = (DeletedMediaObject)list.get( i );
        ar.add( dmo.getIdentifier() );
      }
    }
    debug.println( "TASK ---------> HOMETASK: agent will refuse " + ar );
    return ar;
  }

  private void transferMediaObjectsToTrashbin( EffectorView ev, MediaList deletedMediaObjects, String subject ) {
    if ( deletedMediaObjects.getSize() > 0 ) {

      DeletedMediaObject[] dmos = new DeletedMediaObject[deletedMediaObjects.getSize()];
      for ( int i = 0; i < deletedMediaObjects.getSize(); i++ ) {
        // Each entry is cast to TradableMediaObject and wrapped with the subject, so three deleted
        // items give a three-element array.
        dmos[i] = new DeletedMediaObject( (TradableMediaObject)deletedMediaObjects.getTradableObject( i ), subject );
      }

      ev.execute( dmos );
      debug.println( ev.execute( null ) );
    }

  }

  public void handleFailedUse( ResourceException e ) {
    System.err.println( "couldn't use the trashbin" );
    System.err.println( e );
  }

  public boolean isTaskFinished() {
    return super.isTaskFinished();
  }

  public void requestMove() throws Refusal {
    queue.enter("User request to move");
  }
}
