package com.fennevex.gopal.service;

import android.app.IntentService;
import android.content.Intent;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.SyncManager;

/**
 * Started by SyncManager.autoSyncSurvey to upload the salesman's tracked locations in the
 * background, without a progress dialog, through SyncManager.uploadLocationTrackDataToServer.
 */
public class WithoutProgressDataUpload extends IntentService {

	public WithoutProgressDataUpload() {
		super("WithoutProgressDataUpload");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			SyncManager sync = SyncManager.getInstance();
			sync.initialize((SoloApplication) getApplication());
			int resultCode = sync.uploadLocationTrackDataToServer();
			Log.i("WithoutProgressDataUpload", "Location upload finished with code " + resultCode);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
}
