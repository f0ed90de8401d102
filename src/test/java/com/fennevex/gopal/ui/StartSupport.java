package com.fennevex.gopal.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.gopal.XMLparsers.FeaturesParser;
import com.fennevex.gopal.XMLparsers.LoginHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.FeatureConfigurationDAO;
import com.fennevex.gopal.dao.LoginBean;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.splash.SplashActivity;
import com.fennevex.host.GopalServer;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * What the start tests and StartApp share: the server's stand-in, a stored session, the launch
 * of the app as Android launches it, and the screen it reaches in words.
 */
public class StartSupport {

	/** The stand-in server at the address of src/main/assets/app_info.properties. */
	public static GopalServer startServer() throws Exception {
		GopalServer server = new GopalServer(new File("stubs/server"), null,
				new File("src/main/assets/app_info.properties"));
		server.start();
		return server;
	}

	/**
	 * Logs in at the server and stores the session through SoloApplication's setters, as
	 * Login's task does once a login is through; features, when given, are stored as the feature
	 * list that a login stores ("id=1" switches feature id on, "id=0" off), otherwise the server's
	 * feature list is stored. Login's own licence check is not part of this: it refuses every
	 * login here.
	 */
	public static void storeSession(String userId, String password, String... features) throws Exception {
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		Connection con = new Connection(app);
		LoginHandler login = parse(con.getLoginXML(userId, password, ""), new LoginHandler());
		if (login.getStatus().getStatusCode() != 0)
			throw new IllegalStateException("the server refused " + userId + ": " + login.getStatus().getStatusCode());
		LoginBean bean = login.getLoginList();
		app.setSalesmanId(bean.getSalesmanId());
		app.setSalesmanName(bean.getSalesmanName());
		app.setSalesmanPhoneNumber(bean.getSalesmanPhoneNumber());
		app.setSessionId(bean.getSessionId());
		app.setSalesmanLoggedIn(true);

		ArrayList<FeatureConfigurationDAO> list;
		if (features.length > 0) {
			list = new ArrayList<FeatureConfigurationDAO>();
			for (String feature : features) {
				FeatureConfigurationDAO dao = new FeatureConfigurationDAO();
				dao.setFeatureLogicalId(feature.substring(0, feature.indexOf('=')));
				dao.setViewVisibilityStatus(feature.substring(feature.indexOf('=') + 1));
				list.add(dao);
			}
		} else {
			list = parse(con.getFeatureListXML(bean.getSalesmanId(), bean.getSessionId()), new FeaturesParser())
					.getFeatureList();
		}
		app.getDbManager().insertIntoViewConfigurationTable(list);
		app.setFeatureListSynced(true);
	}

	private static <H extends DefaultHandler> H parse(String xml, H handler) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
		return handler;
	}

	/**
	 * Starts the launcher activity and each activity that the one before started while it
	 * finished; returns the last one, the screen the user is left on.
	 */
	public static Activity launch() throws Exception {
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		settle();
		Intent next;
		while (activity.isFinishing()
				&& (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, next).setup().get();
			settle();
		}
		return activity;
	}

	/** Runs the main thread until no progress dialog is showing: the screen's tasks are done. */
	public static void settle() throws InterruptedException {
		waitUntil(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs())
				if (dialog instanceof ProgressDialog && dialog.isShowing())
					return false;
			return true;
		});
	}

	/** Runs the main thread until done says so; background tasks go on meanwhile. */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 120000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("still waiting after 120 s");
			Thread.sleep(20);
		}
	}

	/** The activity and the words it shows, then those of each dialog showing over it. */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
		texts(activity.getWindow().getDecorView(), sb);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				sb.append("Dialog:\n");
				texts(dialog.getWindow().getDecorView(), sb);
			}
		}
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String words = text.getText().toString();
			if (words.isEmpty() && text.getHint() != null)
				words = "(" + text.getHint() + ")";
			if (text.getError() != null)
				words += "  ! " + text.getError();
			if (!words.isEmpty() || view instanceof EditText)
				sb.append("  ").append(view.getClass().getSimpleName()).append(": ").append(words).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				texts(group.getChildAt(i), sb);
		}
	}
}
