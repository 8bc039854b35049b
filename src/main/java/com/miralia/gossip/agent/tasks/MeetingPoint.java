/*
 * Chooses among five sub-tasks created in the constructor: lookup, trade, database, sherlock, and
 * a go-home fallback. decideNextTask picks the active task each cycle, checking in order:
 * failures, the finish request, the active task's state and result, and the time left in the room.
 * Otherwise it asks the BasicScheduler filled in by initScheduler for the next task.
 * doAfterCurrentTask succeeds this scheduler after a successful lookup, after a finished task
 * under a finish request, or after a finished sherlock task.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.gossip.agent.AbstractGossipTaskScheduler;
import com.miralia.gossip.agent.BasicScheduler;
import com.miralia.toolkit.Task;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;

public class MeetingPoint extends AbstractGossipTaskScheduler implements Serializable {
	
	static LogTopic debug = Log.topic("MeetingPoint");
	static LogTopic error = Log.topic("MeetingPoint ERROR");
    /**
     * Margin compared against the room time left in mayTradeWithAgents. It uses the same units as
     * getMaximumTimeInRoom and getTimeInRoom.
     */
    public static final int TIME_FOR_OTHER_TASKS = 5;

	private final Task
		USELOOKUP_TASK,
		TRADE_TASK,
		DATABASE_TASK,
		SHERLOCK_TASK,
		GOHOME_TASK;

	BasicScheduler scheduler = new BasicScheduler();
    /**
     * Every decision compares this field by identity against the task constants. null means no
     * sub-task has been chosen yet, which is what startTask sets.
     */
    private Task activeTask;

	private void initScheduler(){
		scheduler.addTask(TRADE_TASK,DATABASE_TASK,DATABASE_TASK);
		scheduler.addTask(DATABASE_TASK,SHERLOCK_TASK,SHERLOCK_TASK);
	}

    public void startTask(){
        super.startTask();
        activeTask = null;
    }
    
	public Task decideNextTask(boolean exception){
		if (exception) {
			// Once the agent is going home, further failures keep that task instead of switching,
			// so the move home is retried.
			if ( activeTask == GOHOME_TASK) {
				// I really can't move home now. Keep trying.
				debug.println("AGRL going home failed, but I will keep trying");
			}
			else {
				// Something else failed. Go home.
				debug.println("Strange exception is the last task. Going home");
				activeTask = GOHOME_TASK;
			}
			return activeTask;
		}
		// The finish request is passed to the running sub-task, which stays active until it ends.
		// A go-home task is left alone.
		if ( getPleaseFinish() && activeTask != GOHOME_TASK ) {
			debug.println("We should leave. Sending pleaseFinish signal to subtask. (signalled to " + activeTask + " )" );
			activeTask.setPleaseFinish(true);
			return activeTask;
		}

		if ( activeTask == null ){
			// The property holds the string form of a boolean. Only "true" skips the lookup and
			// starts with trading.
			if (getKnowledge().getProperty("LookupResource used").equals(Boolean.TRUE.toString())){
				debug.println("Starting with Trade Task.");
				activeTask = TRADE_TASK;
				return activeTask;
			}

			debug.println("Starting with Lookup Task.");
			activeTask = USELOOKUP_TASK;
			return activeTask;
		}

		if(!activeTask.isTaskFinished()){
			debug.println("task not fiinished " + activeTask.getClass().getName());
			return activeTask;
		}
		if (activeTask == USELOOKUP_TASK && activeTask.isTaskFinished()){
			if (!activeTask.isTaskSuccess()){
				activeTask = TRADE_TASK;
				return activeTask;
			}
			// A successful lookup stays active, and doAfterCurrentTask then succeeds the whole
			// meeting point.
			return activeTask;
		}


		// A finished trade runs again while the wallet asks for agent trades and enough room time
		// remains.
		if (activeTask == TRADE_TASK &&
				(mayTradeWithAgents() ) ){
			return activeTask;
		}


		debug.println("before get next task " + activeTask.getClass().getName());

		activeTask = scheduler.getNextTask(activeTask);
		debug.println("after get next task " + activeTask.getClass().getName());

		return activeTask;


	}

    private boolean mayTradeWithAgents() {
        Boolean b = (Boolean) getKnowledge().getWallet().getProperty("askAgents");
        if (b != null && b.booleanValue()) {
            // Example: a maximum of 60 with 57 spent leaves 3, which is not above 5, so trading
            // stops. With 54 spent, 6 remain and trading continues.
            long remainingTimeInRoom = (getKnowledge().getMaximumTimeInRoom()-getKnowledge().getRoomInfo().getTimeInRoom());
            if ( remainingTimeInRoom > TIME_FOR_OTHER_TASKS) {
                return true;
            }
            else  {
                return false;
            }
        }
        return false;
    }

	public void doAfterCurrentTask() {
		if (activeTask == USELOOKUP_TASK && activeTask.isTaskFinished() && activeTask.isTaskSuccess()){
			debug.println("lookupTask used success");
			succeedTask();
		}

		if (getPleaseFinish() && activeTask.isTaskFinished()) {
			debug.println("Received a please finished. " + activeTask.getClass().getName() );
			succeedTask();
		}
		if (activeTask == SHERLOCK_TASK && activeTask.isTaskFinished()){
			succeedTask();
		}
	}

	public void setPleaseFinish(boolean b){
		// Only an active trade task receives the flag. This method stores nothing on the scheduler
		// itself.
		if ( b && activeTask == TRADE_TASK ) {//if in trade task: signal
			activeTask.setPleaseFinish(b);
		}
	}

	public MeetingPoint() {
		USELOOKUP_TASK = new UseLookupService();

		TRADE_TASK = new TradeWithAgents();

		DATABASE_TASK = new ConsultDatabase();
		SHERLOCK_TASK = new ConsultSherlock();

		GOHOME_TASK = new GoHome();

		addTask("UseLookup",USELOOKUP_TASK);

		addTask("Trade with agents",TRADE_TASK);

		addTask("Database",DATABASE_TASK);
		addTask("Sherlock",SHERLOCK_TASK);

		addTask("GoHome",GOHOME_TASK);


		initScheduler();
	}

}
