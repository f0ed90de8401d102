/*
 * Mirrors log calls to logcat and appends them to a text file on external storage. A static block
 * turns file logging off when storage is not mounted, and the same flag also silences the logcat
 * output. Each file write runs on a new thread that locks the class, lazily opens the file, stream
 * and writer kept in static fields, and starts the file over at the size limit. endLogToSdcard
 * closes those fields under the same lock so the next write reopens them.
 */
package com.fennevex.gopal.log;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log {

    public static String FILENAME = "PepupSales_Logs.txt";
    /**
     * Resolved once at class load, so changing FILENAME later does not move the log file.
     */
    public static String LOG_FILE_STORAGE_PATH = Environment.getExternalStorageDirectory() + "/" + FILENAME;
    /**
     * Gates both logcat and file output in every level method, and initializeLogState can turn it
     * back on even after the mount check cleared it.
     */
    public static boolean log_StateToFile = true;

    public static void initializeLogState(boolean logtofile) {
        log_StateToFile = logtofile;
    }

    static {
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            log_StateToFile = false;
        }
    }
    static FileOutputStream fOut;
    static OutputStreamWriter myOutWriter;
    static File logFile;

    public static synchronized void endLogToSdcard() {
        try {
            if (fOut != null) {
                fOut.close();
                myOutWriter.close();
                myOutWriter = null;
                fOut = null;
                logFile = null;

            }
        } catch (IOException e) {
        }
    }

    /**
     * Renders the full stack trace into a string and sends it only to the file under the tag
     * StackTrace, with nothing sent to logcat.
     */
    public static void printStackTrack(Exception e) {
        if (log_StateToFile) {
            Writer stringBuffSync = new StringWriter();
            PrintWriter pinWriter = new PrintWriter(stringBuffSync);
            (e).printStackTrace(pinWriter);
            String stacktrace = stringBuffSync.toString();
            pinWriter.close();
            writeLogToSDCard("StackTrace", stacktrace);
        }
    }

    public static void printStackTrack(OutOfMemoryError e) {
        if (log_StateToFile) {
            Writer stringBuffSync = new StringWriter();
            PrintWriter pinWriter = new PrintWriter(stringBuffSync);
            (e).printStackTrace(pinWriter);
            String stacktrace = stringBuffSync.toString();
            pinWriter.close();
            writeLogToSDCard("StackTrace", stacktrace);
        }
    }

    private static void writeLogToSDCard(final String tag, final String string) {

        Thread thread = new Thread() {

            @Override
            public void run() {
                // The lock on Log.class serializes the writer threads with each other and with
                // endLogToSdcard, which is synchronized on the same class.
                synchronized (Log.class) {
                try{
                    if (logFile == null) {
                        logFile = new File(LOG_FILE_STORAGE_PATH);
                    }
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }
                    // Start a fresh file once it reaches 2 MB
                    if (logFile.length() >= (1024 * 1024 * 2)) {
                      android.util.Log.d("PepupSales_Log","File deleted");
                        logFile.delete();
                        logFile.createNewFile();
                        // The limit is 2 * 1024 * 1024 = 2,097,152 bytes; clearing these fields
                        // makes the checks below open a new stream and writer on the recreated
                        // file instead of reusing ones bound to the deleted file.
                        fOut = null;
                        myOutWriter = null;
                    }

                    if (fOut == null) {
                        // Opened in append mode, so records from separate app runs accumulate
                        // until the size limit is reached.
                        fOut = new FileOutputStream(logFile, true);
                    }
                    if (myOutWriter == null) {
                        myOutWriter = new OutputStreamWriter(fOut);
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                    String currentDateandTime = sdf.format(new Date());


                    // Each record is a CRLF, then Tag@:, then the timestamp directly followed by
                    // the tag, then a CRLF and the message, then a dashed separator line.
                    myOutWriter.append("\r\nTag@:" + currentDateandTime + tag + "\r\n" + string);
                    myOutWriter.append("\r\n------------------------------------------");
                    android.util.Log.d("PepupSales_Log","File size:"+logFile.length());
                    myOutWriter.flush();
                    fOut.flush();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                }

            }
        };

        thread.start();
    }

    /**
     * Each level method writes to logcat and queues a file write only while log_StateToFile is
     * true, so with it false the call does nothing.
     */
    public static void i(String tag, String string) {
        if (log_StateToFile) {
            android.util.Log.i(tag, string);
        }
        if (log_StateToFile) {
            writeLogToSDCard(tag, string);
        }
    }

    public static void e(String tag, String string) {
        if (log_StateToFile) {
            android.util.Log.e(tag, string);
        }
        if (log_StateToFile) {
            writeLogToSDCard(tag, string);
        }
    }

    public static void d(String tag, String string) {
        if (log_StateToFile) {
            android.util.Log.d(tag, string);
        }
        if (log_StateToFile) {
            writeLogToSDCard(tag, string);
        }
    }

    public static void v(String tag, String string) {
        if (log_StateToFile) {
            android.util.Log.v(tag, string);
        }
        if (log_StateToFile) {
            writeLogToSDCard(tag, string);
        }
    }

    public static void w(String tag, String string) {
        if (log_StateToFile) {
            android.util.Log.w(tag, string);
        }
        if (log_StateToFile) {
            writeLogToSDCard(tag, string);
        }
    }
}
