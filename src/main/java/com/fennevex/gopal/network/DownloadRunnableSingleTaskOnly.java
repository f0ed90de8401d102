/*
 * Sends one form-encoded POST to the configured URL, making up to two attempts with a five-second
 * pause between them. A successful request is followed by a two-second pause and a
 * download-complete report to the sync manager singleton, which moves the sync chain on. Opening
 * the response stream runs the request and turns an error status into an exception that triggers
 * the next attempt, and the body itself is ignored.
 */
package com.fennevex.gopal.network;

import com.fennevex.gopal.log.Log;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class DownloadRunnableSingleTaskOnly implements Runnable {
    /**
     * This counts total attempts, not extra retries: the loop runs with i equal to 1 and 2.
     */
    static final int RETRY_COUNT = 2;
    static final int RETRY_WAIT_TIME = 5000;
    private static final String TAG = "SyncManagerDownloadRunnable";
    String mUrl;
    Map<String, String> mParams;
    int mTaskId;

    public DownloadRunnableSingleTaskOnly(int taskId, String url, Map<String, String> params) {
        this.mUrl = url;
        this.mParams = params;
        this.mTaskId = taskId;
    }

    @Override
    public void run() {
        for (int i = 1; i <= RETRY_COUNT; i++) {
            try {
                try {
                    URL url = new URL(mUrl);
                    String paramList = getPostParams(mParams);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    // Fixed-length streaming needs the exact byte count up front, and it is taken
                    // with the default charset, the same one the PrintWriter uses.
                    conn.setFixedLengthStreamingMode(paramList.getBytes().length);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    PrintWriter out = new PrintWriter(conn.getOutputStream());
                    out.print(paramList);
                    out.close();

                    conn.getInputStream();
                    Log.i(TAG, "Task Id " + mTaskId + " Download Started");
                    Thread.sleep(2000);
                    //hardcoded
                    SyncManager_old.getInstance().updateTaskState(mTaskId, SyncManager_old.STATE_DOWNLOAD_COMPLETE, null);
                    // Leaves the loop so that a successful request is reported only once.
                    break;
                } catch (Exception e) {
                    if (i < RETRY_COUNT) {
                        Thread.sleep(RETRY_WAIT_TIME);
                    }
                }

            } catch (Exception e) {
                // Only an interrupted retry sleep lands here, and the loop is abandoned without a
                // report.
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Builds key=value&key=value in map iteration order without encoding, then removes the
     * trailing ampersand, so one entry id=7 gives id=7 and an empty map yields an empty body.
     */
    String getPostParams(Map<String, String> params) {
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        StringBuilder paramsList = new StringBuilder();
        while (iter.hasNext()) {
            Map.Entry mEntry = iter.next();
            paramsList.append(mEntry.getKey() + "=" + mEntry.getValue() + "&");
        }
        if (paramsList.length() > 0) {
            paramsList.deleteCharAt(paramsList.lastIndexOf("&"));
        }
        return paramsList.toString();
    }
}
