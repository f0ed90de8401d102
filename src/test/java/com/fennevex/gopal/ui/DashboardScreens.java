package com.fennevex.gopal.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.service.Upload;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests of the Dashboard's own screens share: the Dashboard reached with a stored
 * session (its first start of the day runs the manual sync against the server's stand-in), a
 * tile pressed as the salesman presses it, the screen a tile or a screen starts, and the upload
 * service that the screens start after they save.
 */
public class DashboardScreens {

	/**
	 * Starts the server's stand-in and gives the application a database of this test's own
	 * (DBManager.getInstance would keep the helper of an earlier test's application).
	 */
	public static GopalServer start() throws Exception {
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		app.setDbManager(new DBManager(app));
		return StartSupport.startServer();
	}

	/** The Dashboard of the salesman of the data set, with the given features ("id=1" on). */
	public static Dashboard dashboard(String... features) throws Exception {
		StartSupport.storeSession("ravi", "ravi@123", features);
		Activity screen = StartSupport.launch();
		assertTrue(StartSupport.describe(screen), screen instanceof Dashboard);
		return (Dashboard) screen;
	}

	/** Presses the tile with the feature id, waits for its sync and returns what it started. */
	public static Intent pressTile(Dashboard dashboard, String id) throws Exception {
		View tile = dashboard.findViewById(R.id.dashboard_table).findViewWithTag(id);
		assertNotNull("no tile " + id, tile);
		tile.performClick();
		StartSupport.settle();
		return next(dashboard);
	}

	/** The next activity the screen started, skipping the services. */
	public static Intent next(Activity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertNotNull("nothing started by " + screen.getClass().getSimpleName(), next);
		return next;
	}

	/** Starts the activity that an intent names, as Android would, and waits for its tasks. */
	public static <A extends Activity> A open(Class<A> type, Intent intent) throws Exception {
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		A screen = Robolectric.buildActivity(type, intent).setup().get();
		StartSupport.settle();
		return screen;
	}

	/**
	 * Runs the upload service that a screen started after saving (the other services it started,
	 * such as location tracking, are left alone).
	 */
	public static void runStartedUpload() {
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (service.getComponent().getClassName().equals(Upload.class.getName())) {
				Robolectric.buildIntentService(Upload.class, service).create().handleIntent();
				return;
			}
		}
		throw new AssertionError("the upload service was not started");
	}
}
