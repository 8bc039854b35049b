/*
 * Moves the agent to its home location: reason queues a move-home action until the current
 * location equals home, then succeeds. Any exception in that check, or a failed move, fails the
 * task.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Location;
import com.miralia.agent.Refusal;
import com.miralia.toolkit.AbstractTask;
import com.miralia.toolkit.ActionFactory;
import com.miralia.toolkit.AgentKnowledge;
import com.miralia.toolkit.MoveException;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;

public class GoHome 
	extends AbstractTask
	implements Serializable
	{
        
	public void sense () {}	
	
        public void startTask () {
        }
	public void reason () {
            try {
		AgentKnowledge aKnowledge = this.getAgentKnowledge();
                
		Location home = aKnowledge.getHomeLocation();
                
		// Success is only marked on a reason pass made after arrival, when the locations compare
		// equal.
		if (! aKnowledge.getCurrentLocation().equals (home)) {
			this.enqueueAction (ActionFactory.getInstance().createMoveHome());
		} else {
                    succeedTask();
                }
                } catch (Exception e) {
                    System.err.println("Something went terribly wrong when going home: " + e);
                    e.printStackTrace();
                    System.err.println("Failing GoHome task.");
                    this.failTask();
                }

	}
	
        public void handleFailedMove (MoveException e) {
            debug.print ("Moving home failed: " + e);
            this.failTask ();
        }

        public void requestMove () throws Refusal {
            // Always refuses further move requests.
            throw new Refusal ("Agent is already trying to leave.");
        }

        static LogTopic debug = Log.topic ("Home Task");
	static LogTopic error = Log.topic ("Home Task ERROR");
}
