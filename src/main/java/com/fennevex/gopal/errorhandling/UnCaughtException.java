package com.fennevex.gopal.errorhandling;

import android.content.Context;
import android.content.Intent;

import com.fennevex.gopal.log.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Handler for exceptions that no code caught, set by SoloApplication for every thread. Instead
 * of the system's crash dialog the user gets ErrorScreen with the exception's text; the stack
 * trace goes to the app's log, and the broken process is ended.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "UnCaughtException";

	private Context context;

	public UnCaughtException(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		StringWriter stackTrace = new StringWriter();
		exception.printStackTrace(new PrintWriter(stackTrace));
		Log.e(TAG, stackTrace.toString());

		// Started from the application context, so the screen needs a task of its own.
		Intent intent = new Intent(context, ErrorScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(ErrorScreen.ERROR_TITLE, "Unexpected Error");
		intent.putExtra(ErrorScreen.ERROR_DESCRIPTION, exception.toString());
		intent.putExtra(ErrorScreen.ERROR_SAVED_CODE, "");
		context.startActivity(intent);

		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
