package com.fennevex.juju;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the outcome of a save or a sync to the user.
 */
public class AlertDialogManager {

	/**
	 * A dialog with the title, the message and an "Ok" button that closes it; it can't be
	 * closed any other way. context must be an activity that is showing.
	 */
	public static void showSyncStatusDialog(String title, String msg, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
