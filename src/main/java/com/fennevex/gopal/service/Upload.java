package com.fennevex.gopal.service;

import android.app.IntentService;
import android.content.Intent;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.SyncManager;

/**
 * Started by the screens after they save something to send (orders, retailers, attendance,
 * payments, ...) and when the network comes back: uploads everything the app holds unsent through
 * SyncManager.autoSyncSurvey, on the service's own worker thread, then stops.
 */
public class Upload extends IntentService {

	public Upload() {
		super("Upload");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			SyncManager sync = SyncManager.getInstance();
			sync.initialize((SoloApplication) getApplication());
			int resultCode = sync.autoSyncSurvey();
			Log.i("Upload", "Upload finished with code " + resultCode);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
}
