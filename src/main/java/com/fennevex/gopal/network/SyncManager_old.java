/*
 * Runs a chain of numbered sync tasks, one download at a time, each followed by a commit step.
 * startSyncing takes the next id and starts a download thread. When that thread reports its
 * download complete, updateTaskState starts the following download before launching a commit
 * thread for the finished id, so downloads and commits overlap. The commit thread reports task
 * completion back here, which notifies the registered ProgressCallback; the chain stops when the
 * counter yields 4, so ids 0 to 3 are attempted.
 */
package com.fennevex.gopal.network;

import android.content.ContentValues;
import android.preference.PreferenceManager;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.log.Log;

import java.io.InputStream;
import java.util.List;

public class SyncManager_old {
    private static final String TAG = "SyncManager";
    public static final int TASK_LOGIN = 0;
    public static final String TASK_DESC_LOGIN = "Login";
    public static final int TASK_ROUTE_LIST = 1;
    public static final String TASK_DESC_ROUTE_LIST = "Route List";
    public static final int TASK_ROUTE_RETAILER_LIST = 2;
    public static final String TASK_DESC_RETAILER_LIST = "Route Retailer";
    /**
     * updateTaskState acts only on the two COMPLETE states, and any other value, including the
     * pending ones, does nothing.
     */
    static final int STATE_DOWNLOAD_COMPLETE = 1001;
    static final int STATE_TASK_COMPLETE = 1002;
    static final int STATE_DOWNLOAD_PENDING = 2001;
    static final int STATE_TASK_PENDING = 2002;
    static SyncManager_old sSyncManager;
    SoloApplication mApp;
    int mTaskPosition = 0;
    List<ContentValues> mTaskIdList;

    ProgressCallback mProgressCallback;

    private SyncManager_old() {

    }

    /**
     * Created on first call, and every runnable reaches the manager through this same instance.
     */
    public static SyncManager_old getInstance() {
        if (sSyncManager == null)
            sSyncManager = new SyncManager_old();
        return sSyncManager;
    }

    public void initialize(SoloApplication app) {
        mApp = app;
        boolean checkPointTable = PreferenceManager.getDefaultSharedPreferences(mApp).getBoolean("check_point_table_created", false);
        //TODO no need to sync if time and date is same the above boolean is true

    }

    synchronized int getNextTaskId() {
        // Post-increment returns the old value, so the first call gives 0 and the next gives 1;
        // the method is synchronized so concurrent callers never get the same id.
        return mTaskPosition++;
    }

    void updateTaskState(int taskId, int state, InputStream data) {
        switch (state) {
            case STATE_DOWNLOAD_COMPLETE:
                Log.i(TAG, "Task Id " + taskId + " Downld completed");
                startNextDownload();
                commitToDB(taskId, data);
                updateCheckPoint(taskId, state);
                break;
            case STATE_TASK_COMPLETE:
                updateCheckPoint(taskId, state);
                // The callback runs on the commit thread while that thread holds the lock on this
                // manager, not on the main thread.
                if (mProgressCallback != null)
                    mProgressCallback.onTaskCompleted(taskId);
                Log.i(TAG, "Task Id " + taskId + " task completed");
                break;

        }
    }

    void updateCheckPoint(int taskId, int state) {
        //TODO check point
    }

    public void startSyncing() {
        startNextDownload();
    }

    void startNextDownload() {
        int taskId = getNextTaskId();
        // Only the exact value 4 is skipped; the counter keeps rising, so a later call would
        // return 5 and start a download again.
        if (taskId != 4) {
            Thread newThread = new Thread(new DownloadRunnable(taskId, "", null));
            newThread.start();
        }

    }

    public void commitToDB(int taskId, InputStream data) {
        final Thread newThread = new Thread(new DBRunnable(500, getInstance(), taskId));
        newThread.start();
    }

    public void firstTimeSync() {
        // TODO sync all tables
    }

    public void syncTaskId(int taskId) {
        //TODO sync the task Id
    }

    public void syncTaskId(int[] taskId) {
        //TODO sync given task Id's
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.mProgressCallback = progressCallback;
    }

    public interface ProgressCallback {
        public void onTaskCompleted(int taskId);
    }
}
