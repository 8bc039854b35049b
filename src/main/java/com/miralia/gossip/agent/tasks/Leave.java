/*
 * Moves the agent away from the room it was in at start. It tries itinerary locations in turn and
 * falls back to moving home. startTask records that room and, if it is home, stores the departure
 * time. reason succeeds once the location differs from the recorded one, and otherwise enqueues
 * another move. A failed move ends the task only when the itinerary has no more elements.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Location;
import com.miralia.agent.Refusal;
import com.miralia.gossip.agent.AbstractGossipTask;
import com.miralia.toolkit.ActionFactory;
import com.miralia.toolkit.MoveException;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;

public class Leave extends AbstractGossipTask implements Serializable {
  static LogTopic debug = Log.topic("Leave Task");
  static LogTopic error = Log.topic("Leave Task ERROR");

  Location initialLocation;

  public Leave() {
  }

  public void sense() {
  }

  public void startTask() {
    super.startTask();
    // hasMoved compares against this snapshot on every reason cycle.
    this.initialLocation = getRoom().getLocation();

    if (getKnowledge().getRoomInfo().isHome()) {
      // Stored as the current time in milliseconds, in string form.
      String currentTime = Long.toString(System.currentTimeMillis());
      debug.println("set departure time: " + currentTime);
      getKnowledge().setProperty("Departure time from home", currentTime);
    }
  }

  public void reason() {
    if (hasMoved()) {
      getKnowledge().setCurrentRoom(getRoom().getLocation(),getRoom().isHome());
      succeedTask();
    }
    else {
      moveSomewhere();
    }
  }

  private boolean hasMoved() {
    debug.println("Comparing initial location: " + initialLocation + " with new location: " + getRoom().getLocation());
    debug.println("And returning for hasMoved: " + !initialLocation.equals(getRoom().getLocation()));
    return !initialLocation.equals(getRoom().getLocation());
  }

  private void moveSomewhere() {
    ActionFactory factory = ActionFactory.getInstance();
    try {
      Location l = getAgentKnowledge().getItinerary().nextLocation();
      debug.println("Off to the next location :" + l);
      enqueueAction(factory.createMoveTo(l));
    }
    catch (java.lang.IllegalStateException e) {
      debug.println("No more new places in the itinerary; moving home");
      enqueueAction(factory.createMoveHome());
    }
  }

  public void handleFailedMove(MoveException e) {
    debug.print("Move failed: " + e);

    // While places remain, the failure is ignored and the next reason call picks the following
    // location.
    if (!getAgentKnowledge().getItinerary().hasMoreElements()) {
      failTask();
      //if the sending of the request to move failed then we reset the property
      getKnowledge().setProperty("User request to leave", "false");
      //reset itinerary
      getAgentKnowledge().getItinerary().reset();
    }
  }
  public void requestMove() throws Refusal {
    throw new Refusal("Agent is already trying to leave.");
  }
}
