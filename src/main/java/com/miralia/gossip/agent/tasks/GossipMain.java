package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Location;
import com.miralia.agent.UniverseConstants;
import com.miralia.gossip.agent.AbstractGossipTaskScheduler;
import com.miralia.gossip.agent.BasicScheduler;
import com.miralia.gossip.global.GossipConstants;
import com.miralia.toolkit.AgentKnowledge;
import com.miralia.toolkit.Task;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;

/**
  This is the main task (TaskScheduler) for moving agents in the
  universe with the gossip architecture. 

  This main task will handle all the other tasks. It will move the 
  agent to the meeting point/home, and have him talk there. Then
  it will make sure he gets his stuff, and leaves.

  We stop the task in two ways. 1) LEAVECALLED notices the user
  wants to end, 2) the MaxTimeInRoom() call returns true.
 */
public class GossipMain extends AbstractGossipTaskScheduler implements
        Serializable
{

    public GossipMain ()
    {
        // The task objects must exist before initScheduler, which wires them through these fields.
        LEAVE_TASK = new Leave ();
        HOME_META_TASK = new HomeMetaTask ();
        MEETINGPOINT_TASK = new MeetingPoint ();
        GOHOME_TASK = new GoHome ();

        this.addTask ("Leave", LEAVE_TASK);
        this.addTask ("Home Meta Task", HOME_META_TASK);
        this.addTask ("Meeting Point Task", MEETINGPOINT_TASK);
        this.addTask ("GoHome", GOHOME_TASK);

        this.initScheduler ();
    }

    private void initProperties ()
    {

        this.getKnowledge ().setCurrentRoom (
                this.getRoom ().getLocation (),
                this.getRoom ().isHome ()
        );
        this.getKnowledge ().setProperty (
                "User request to leave",
                "false"
        );
        UniverseConstants unv = UniverseConstants.getInstance ();
        GossipConstants cst = GossipConstants.getInstance ();
        AgentKnowledge aKnowledge = this.getAgentKnowledge ();
        // Home is the freezing room on the default freezing host. GoHome keeps moving until the
        // current location equals it.
        aKnowledge
                .setHomeLocation (new Location (cst.getDefaultFreezingHost (),
                        unv.getFreezingRoomName ()));
    }


    private void initScheduler()
    {
        // Every task is registered with LEAVE_TASK in both follow-up positions.
        scheduler.addTask(
                MEETINGPOINT_TASK,
                LEAVE_TASK,
                LEAVE_TASK
        );
        scheduler.addTask(
                HOME_META_TASK,
                LEAVE_TASK,
                LEAVE_TASK
        );
        scheduler.addTask(
                GOHOME_TASK,
                LEAVE_TASK,
                LEAVE_TASK
        );
        
    }

    public void startTask ()
    {

        super.startTask ();
        debug.println ("started");
        // A null active task makes the next decideNextTask pick the task for the current room.
        activeTask = null;
    }

    public Task decideNextTask (boolean exception)
    {
        //
        // if our move has failed, we just try again. Notify at the debug
        // level.
        // we don't expect this to happen
        //
        if (exception)
        {
        	//
        	// if somehow action agrl {loc) fails, we will try AGRL again
        	// also since it is very important for us to get back home
        	//
        	if (activeTask == GOHOME_TASK) {
        		debug.println ("AGRL going home failed, but I will keep trying");
        	} else {
        		debug.println ("Strange exception is the last task. Going home");
        		activeTask = GOHOME_TASK;
        	}
            return activeTask;
        }

        //
        // Check if we want to leave. If so, end all other tasks.
        // If we are already ending, continue, if we already finished
        // schedule next meta task (going home). Before the first task there
        // is none to signal: the room's task is picked below.
        //
        if (
                this.shouldLeave () == true
                        && activeTask != null
                        && activeTask != LEAVE_TASK
                        && activeTask != GOHOME_TASK
        )
        {
            // Leave and GoHome are never interrupted. The signal is repeated on each call until
            // the subtask finishes, then the scheduler's follow-up runs.
            debug
                    .println ("We should leave. Sending pleaseFinish signal to subtask."
                            + " (signalled to " + activeTask + " )");
            activeTask.setPleaseFinish (true);
            if (activeTask.isTaskFinished ())
            {
                activeTask = scheduler.getNextTask (activeTask);
                return activeTask;
            }
            return activeTask;
        }

        //
        // at the start, or after leaving, pick the task for the room we are in.
        //

        if (
                (activeTask == LEAVE_TASK && activeTask.isTaskFinished ())
                        || activeTask == null
        )
        {

            // At home the home meta task runs, anywhere else the meeting point task.
            if (this.getRoom ().isHome ())
            {
                activeTask = HOME_META_TASK;
                return activeTask;
            } else
            {
                activeTask = MEETINGPOINT_TASK;
                return activeTask;
            }

        }

        //
        // default: we just continue our tasks
        //
        if (!activeTask.isTaskFinished ())
            return this.activeTask;
        else
        {
            activeTask = scheduler.getNextTask (activeTask);
            return activeTask;

        }
    }

    public boolean shouldLeave ()
    {

        Object leaveCalled = this.getKnowledge ().getProperty (
                "User request to leave"
        );

        if (leaveCalled != "false")
        {
            debug.println ("External request to leave!");
            return true;
        }

        // The time limit does not apply at home.
        if (this.getRoom ().isHome ())
        {
            return false;
        }

        // Leaving starts only once the time in the room strictly exceeds the maximum.
        if (
                this.getKnowledge ().getRoomInfo ().getTimeInRoom ()
                        > this.getKnowledge ().getMaximumTimeInRoom ()
        )
        {
            debug.println ("It is passed maxTimeInRoom now, trying to leave.");
            return true;
        } else
        {
            return false;
        }
    }

    //
    // UGLY HACK (yes we do!) 
    //
    public void initializeAfterSerialization ()
    {
        debug.println (
                "InitializeAfterSerialization. Current task: " + this.activeTask
        );
        this.getKnowledge ().setCurrentRoom (
                this.getRoom ().getLocation (),
                this.getRoom ().isHome ()
        );
        // Each restore clears any pending leave request.
        this.getKnowledge ().setProperty (
                "User request to leave",
                "false"
        );
        if (
                this.getRoom ().isHome ()
        )
        {
            debug
                    .println ("Hack: restarting gossip home, since we detected we are at home.");
            // startTask clears activeTask, so the next decision picks the home task again.
            this.startTask ();
        }
    }

    public void initializeAfterCreation ()
    {
        // This runs only after creation. The restore path repeats the room and leave-request setup
        // but not the home location.
        this.initProperties ();
    }

    private Task activeTask;
    private final Task LEAVE_TASK;
    private final Task MEETINGPOINT_TASK;
    private final Task HOME_META_TASK;
    private final Task GOHOME_TASK;
    BasicScheduler scheduler = new BasicScheduler();

    static LogTopic debug = Log.topic ("GossipMainTask");
    static LogTopic error = Log.topic ("GossipMainTesk ERROR");
}
