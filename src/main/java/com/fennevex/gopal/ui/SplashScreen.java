/*
 * Shows a waiting screen with a ten-second countdown in its title, then a non-cancelable alert
 * whose OK button moves on to the login or dashboard screen. onCreate starts a CountDownTimer that
 * rewrites the title every second. It also starts a one-shot Timer whose background thread posts
 * to a Handler, so the alert is built on the main thread. onDestroy cancels that Timer and clears
 * the Handler, so leaving early stops the alert from appearing later. The next screen depends on
 * whether a user id is saved in the default shared preferences.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.juju.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A launch screen that appears while the activity is loading.
 */
public class SplashScreen extends Activity {
    private static final long SPLASH_WAIT = 2000;
    /**
     * Milliseconds. It sets both the countdown length and the Timer delay, so the alert appears as
     * the countdown reaches zero.
     */
    private static final long TIMEOUT = 10000;
    public static final String TAG = "SplashScreen";
    Timer _timerCancelLoc;
    Handler handler;
    /**
     * Request code for the location settings screen. onActivityResult passes results to the
     * superclass without checking it.
     */
    public static int RC_GPS = 1001;
    /**
     * Set true when the timeout alert is shown and reset to false on every resume.
     */
    boolean isTimeOut = false;
    MyLocation myLocation;

    TextView txtSplashTitle;
    ProgressBar prgBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        myLocation = new MyLocation();

        prgBar = (ProgressBar) findViewById(R.id.splashProgressBar);
        txtSplashTitle = (TextView) findViewById(R.id.splashTitle);

        prgBar.setMax(100);

        // Created on the main thread, so Runnables posted from the Timer's thread run there and
        // can safely build dialogs.
        handler = new Handler();

        // Must run in onCreate, because onDestroy calls cancel on the Timer this creates.
        cancelProgressDialogAfterTimeout();

    }

    @Override
    protected void onResume() {
        isTimeOut = false;

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        _timerCancelLoc.cancel();
        // Passing null removes every pending post, including a timeout alert that was queued but
        // has not yet run.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The countdown updates the title once a second. A separate Timer fires once after TIMEOUT and
     * shows the alert that leads on to the next screen unless onDestroy cancels it first.
     */
    void cancelProgressDialogAfterTimeout() {
        new CountDownTimer(TIMEOUT, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction; for example, 9500 ms left shows as 9 secs.
                txtSplashTitle.setText("Please Wait ("
                        + millisUntilFinished / 1000
                        + " secs ).. Getting Your Location Details");
            }

            public void onFinish() {
            }
        }.start();

        _timerCancelLoc = new Timer();
        _timerCancelLoc.schedule(new TimerTask() {

            @Override
            public void run() {

                // TimerTask.run executes on the Timer's own thread, so the dialog work is handed
                // to the Handler.
                handler.post(new Runnable() {

                    public void run() {
                        isTimeOut = true;

                        showAlertDialog(SplashScreen.this,
                                "Unable to fetch location details",
                                "Please Come to open air", true);
                    }
                });

            }
        }, TIMEOUT);
    }

    /**
     * Non-cancelable prompt whose only button opens the system location settings with RC_GPS as
     * the request code.
     */
    private void dialogNoProvider() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enable Location Setting");
        builder.setMessage("For Accuracy Enable All CheckBox of Location Settings")
                .setCancelable(false)
                .setPositiveButton(
                        "Location Setting",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(callGPSSettingIntent,
                                        RC_GPS);
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Function to display simple Alert Dialog
     * 
     * @param context
     *            - context the dialog is built with
     * @param title
     *            - alert dialog title
     * @param message
     *            - alert message
     * @param status
     *            - not used
     * */
    @SuppressWarnings("deprecation")
    public void showAlertDialog(Context context, String title, String message,
            Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);

        // on pressing OK move on to the next screen
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // An empty or missing userId sends the user to Login; any other value goes
                        // straight to Dashboard.
                        SharedPreferences prefs = PreferenceManager
                                .getDefaultSharedPreferences(getBaseContext());
                        String salesmanId = prefs.getString("userId", "");

                        Intent i = new Intent();
                        // check if already logedin then move to Dashboard
                        // directly
                        if (salesmanId.equalsIgnoreCase("")) {
                            i.setClass(SplashScreen.this, Login.class);
                        } else {
                            i.setClass(SplashScreen.this, Dashboard.class);
                        }
                        dialog.dismiss();
                        startActivity(i);
                        // finish removes the splash screen so that Back does not return to it.
                        finish();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
