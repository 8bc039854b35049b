package com.miralia.gossip.agent;

import com.miralia.toolkit.Task;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

/**
 * Example Task scheduler class
 * <p/>
 * Serves as a demonstration of a basic Task scheduler.
 */
public class BasicScheduler implements Serializable {

    /**
     * Keys are compared by the tasks' equals and hashCode. Hashtable rejects a null key, so a null
     * current task throws NullPointerException.
     */
    private Map tasks = new Hashtable();

    /**
     * add a task
     * <p/>
     * Make sure you don't use the same task for different purposes or you will
     * get a lot of spurious loops.
     * <p/>
     *
     * @param currentTask   the task to which the two following tasks will be connected
     * @param nextTaskOnOk  the task required following success of the current task
     * @param nextTaskOnNok the task required following failure of the current task
     */
    public void addTask(Task currentTask, Task nextTaskOnOk, Task nextTaskOnNok) {
        // Registering the same current task again replaces its earlier follow-ups. A null
        // follow-up is stored and later returned as is.
        tasks.put(currentTask, new TaskSwitch(nextTaskOnOk, nextTaskOnNok));
    }

    /**
     * gets the next task
     *
     * @param currentTask the current currentTask from the perspective of the caller
     * @return the current task while it is unfinished, otherwise the task connected to its outcome
     */
    public Task getNextTask(Task currentTask) {

        // For an unknown task the whole table is written to the debug log before failing, so a
        // broken chain shows what was registered.
        TaskSwitch taskSwitch = (TaskSwitch) tasks.get(currentTask);

        if (taskSwitch == null) {
            for (Object curTask : tasks.keySet()) {
                debug.println("get( " + curTask + " ) = " + tasks.get(curTask));
            }
            debug.println("Unknowntask after a get on this currentTask:" + currentTask);
            throw new IllegalStateException("Unknown Task");
        }

        // while the current task is not yet finished
        if (!currentTask.isTaskFinished()) {
            return currentTask;
        }

        // The outcome is read only after the task reports finished. Success picks onSuccess;
        // anything else picks onFailure.
        if (currentTask.isTaskSuccess()) {
            return taskSwitch.onSuccess;
        } else {
            return taskSwitch.onFailure;
        }
    }

    /**
     * Holds the follow-up tasks for success and failure.
     */
    private class TaskSwitch implements Serializable {
        public Task onSuccess;
        public Task onFailure;

        public TaskSwitch(Task taskSucces, Task taskFailure) {
            this.onSuccess = taskSucces;
            this.onFailure = taskFailure;
        }
    }

    static LogTopic debug = Log.topic("BasicScheduler");
    static LogTopic error = Log.topic("BasicScheduler ERROR");
}
