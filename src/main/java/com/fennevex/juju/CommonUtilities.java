package com.fennevex.juju;

import android.content.Context;
import android.content.Intent;

/**
 * Constants and helpers shared by the GCM registration and messaging code.
 */
public final class CommonUtilities {

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Intent action used to ask the UI to display a message.
     */
    public static final String DISPLAY_MESSAGE_ACTION = "com.fennevex.gopal.DISPLAY_MESSAGE";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Anything listening for DISPLAY_MESSAGE_ACTION receives the text under EXTRA_MESSAGE, so
        // the action and the key must match on both sides.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    /**
     * Google API project id registered to use GCM.
     */
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "Order Taking App";
}
