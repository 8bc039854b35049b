/*
 * Trades items with other agents: it first finds a partner, then holds a conversation with that
 * partner, and falls back to going home when told of a failure. startTask starts the partner
 * search. decideNextTask moves to the conversation after a successful search. doAfterCurrentTask
 * turns sub-task outcomes into this task's result. An END message or a finish request is passed
 * down to the current sub-task. The finished and success checks also fail the task when the
 * wallet's askAgents flag is not true or the active property is missing.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Message;
import com.miralia.agent.message.AgentMessageIdentifiers;
import com.miralia.gossip.agent.AbstractGossipTaskScheduler;
import com.miralia.gossip.agent.GossipTask;
import com.miralia.toolkit.Task;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;

public class TradeWithAgents extends AbstractGossipTaskScheduler implements Serializable {

	static LogTopic debug = Log.topic("TradeWithAgents");
	static LogTopic error = Log.topic("TradeWithAgents ERROR");

    /**
     * Used as a knowledge property key. isTaskSuccess fails the task when this property is unset.
     */
    public static final String IS_ACTIVE = "Trade items with other agents";
    
	//------------------ TASKS ---------------
    private final GossipTask FIND_PARTNER = new FindPartner();
    private final GossipTask AGENT_CONVERSATION = new AgentConversation();
    
    //-------- FALL BACK -------
    private final Task GOHOME_TASK = new GoHome();

    Task currentTask;

    public TradeWithAgents(){		
        addTask( "Find Partner", FIND_PARTNER);
        addTask( "Agent Conversation",AGENT_CONVERSATION);
        addTask ( "GoHome Task", GOHOME_TASK );

    }

    public void startTask(){
		super.startTask();

		// Fills in the room info from the agent's room when none has been recorded yet.
		if(getKnowledge().getRoomInfo() == null){ 
			getKnowledge().setCurrentRoom(getRoom().getLocation(),getRoom().isHome());		
		}

		currentTask = FIND_PARTNER;
		currentTask.startTask();

        debug.println ("Starting Trade with Agents task." );
    }
   
    public void planSense() {
        Message mes = getKnowledge().getLastMessage();

        if (mes != null) {
            Object id = mes.getIdentifier();

            // Only an END message triggers the finish request; other messages are ignored.
            if ( id.equals(AgentMessageIdentifiers.END) ) {
                setPleaseFinish(true);
            }
        }
    }
	
	public Task decideNextTask(boolean fail){

		if (fail){
			currentTask = GOHOME_TASK;
			return currentTask;
		}

		if(!currentTask.isTaskFinished()){
			return currentTask;
		}
		else{
			if (currentTask == FIND_PARTNER){
				if (currentTask.isTaskSuccess()){
					currentTask = AGENT_CONVERSATION;
				}
				else {
					// decideNextTask would pick the search again after a failure, while
					// doAfterCurrentTask fails this task on that same outcome.
					currentTask = FIND_PARTNER;
				}

			} else {
                // Any other finished sub-task, including the conversation or going home, restarts
                // the search here.
                error.println("Failed to notice task completion: restarting!");
                currentTask = FIND_PARTNER;
            }
            return currentTask;
        }
    }

    protected void doAfterCurrentTask() {
        if (!currentTask.isTaskFinished()) return;  //maybe assert!

        // A failed search or a finished go-home fails this task. A finished conversation succeeds
        // it, whatever the conversation's own result.
        if (currentTask == FIND_PARTNER && !currentTask.isTaskSuccess()){
            // If couldn't find a partner quit.
            debug.println("Didn't find any partner so fail this task" );
            failTask();
        } else if ( currentTask == AGENT_CONVERSATION){
            succeedTask();
        } else if ( currentTask == GOHOME_TASK){
            // the fall back after a failure has ended: so has this task.
            failTask();
        }
    }

    public void setPleaseFinish(boolean b){
        super.setPleaseFinish(b);
        // Before the first startTask, currentTask is null, so only this task receives the flag.
        if ( currentTask!= null){
            currentTask.setPleaseFinish(b);
        }
    }

    public boolean isTaskFinished() {
        Boolean b = (Boolean) getKnowledge().getWallet().getProperty("askAgents");
        if (b == null || !b.booleanValue() ){
            debug.println("Failing task since we are not active." );
            // The flag is checked on every call, so clearing askAgents during a trade fails the
            // task at the next check.
            failTask();
        }
        return super.isTaskFinished();
    }

     public boolean isTaskSuccess() {
        if ( getKnowledge().getProperty(IS_ACTIVE)==null){
            failTask();
        }
        return super.isTaskSuccess();
    }

}
