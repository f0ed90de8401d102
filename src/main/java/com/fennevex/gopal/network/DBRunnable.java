/*
 * Does no database work: it sleeps for the given time while holding the manager's lock, then
 * reports the task complete to the manager singleton, which fires the progress callback on this
 * thread.
 */
package com.fennevex.gopal.network;

import com.fennevex.gopal.log.Log;

public class DBRunnable implements Runnable {
    private static final String TAG = "SyncManagerDBRunnable";
    int sleepTime;
    SyncManager_old sSyncManager;
    int taskId;

    public DBRunnable(int sleepTime, SyncManager_old sSyncManager, int taskId) {
        this.sleepTime = sleepTime;
        this.sSyncManager = sSyncManager;
        this.taskId = taskId;
    }


    @Override
    public void run() {

        final int taskId = this.taskId;
        // Holding this lock also blocks getNextTaskId, which synchronizes on the same instance.
        synchronized(sSyncManager) {
            try {
                Log.i(TAG, "taskId " + this.taskId + " DB started");
                Thread.sleep(sleepTime);
                SyncManager_old.getInstance().updateTaskState(this.taskId, SyncManager_old.STATE_TASK_COMPLETE, null);
            } catch (Exception e) {
                //TODO handle exception
            }
        }
    }
}
