/*
 * Builds an autonomous agent whose task is expected to be a GossipTask, and gives that task a
 * fresh GossipKnowledge for the agent's ID during construction. The agent keeps no knowledge of
 * its own: getKnowledge reads it back through the task on every call. Both say methods ignore
 * their argument.
 */
package com.miralia.gossip.agent;

import com.miralia.agent.AgentID;
import com.miralia.agent.Message;
import com.miralia.gossip.agent.tasks.GossipMain;
import com.miralia.gossip.global.GossipConstants;
import com.miralia.gossip.global.interfaces.IGossipAgent;
import com.miralia.gossip.global.interfaces.IGossipKnowledge;
import com.miralia.toolkit.AutonomousAgentImpl;
import com.miralia.toolkit.Task;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

/**
 * Default GossipAgent class
 */
public class GossipAgent extends AutonomousAgentImpl implements IGossipAgent {

    static LogTopic debug = Log.topic("GossipAgent");
    static LogTopic error = Log.topic("GossipAgent ERROR");


     /**
     * Gets the current IGossipKnowledge managed by this agent.
     */
    public IGossipKnowledge getKnowledge() {
        // Reads through the task on each call, so after setGossipKnowledge is called on the task
        // this returns the replacement.
        return getGossipTask().getKnowledge();
    }

     /**
     * Does nothing
     * @param what
     */
    public void say(String what) {
    }

    public void say(Message[] what) {
    }

    /**
     * Returns the agent's task as a GossipTask, or null if it is not one.
     */
    protected GossipTask getGossipTask() {

        GossipTask gossipTask = null;

        try {
            // If the task is of another type, the cast throws ClassCastException. It is caught and
            // printed to standard error, and the method returns null rather than rethrowing.
            gossipTask = (GossipTask) task;
        }
        catch( Exception e) {

            System.err.println( "ERROR: GossipAgent was not instantiated with a GossipTask!");
            System.err.println( "Task is: " + task.getClass());
            System.err.println( e);
            e.printStackTrace();
        }

        return gossipTask;
    }

    public GossipAgent(AgentID agentId) {
        // Lifetime comes from the shared GossipConstants, and the starting task is a new
        // GossipMain.
        this(agentId, new Long(GossipConstants.getInstance().getLifetime()), new GossipMain());
    }

    public GossipAgent(AgentID agentId, Long lifetime, Task startTask) {

        super(agentId, lifetime, startTask);

        // Replaces any knowledge the start task already held with a new one bound to the same
        // AgentID object. When the task is a gossip scheduler, its GossipTask subtasks receive it
        // too.
        getGossipTask().setGossipKnowledge( new GossipKnowledge( agentId));

        debug.println("Made a gossipagent with a gossipTaskBrain!");
    }
}
