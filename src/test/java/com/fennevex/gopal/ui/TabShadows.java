package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shadows for screens made of tabs that hold activities (TabActivity). Robolectric's own shadows
 * of TabActivity, TabHost and TabSpec keep the tabs to themselves and put no indicator on the
 * TabWidget; the empty shadows here take their place, so that the framework's own classes run as
 * on a device. The framework starts a tab's activity through ActivityThread, which Robolectric
 * can't do: the LocalActivityManager shadow starts it as Robolectric starts any activity, with the
 * tab's intent, and hands its window to the tab.
 * Use: {@code @Config(shadows = { TabShadows.Tabs.class, TabShadows.Host.class,
 * TabShadows.Spec.class, TabShadows.Manager.class })}
 */
public class TabShadows {

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Manager {
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<String, ActivityController<? extends Activity>>();
		private String current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			if (!started.containsKey(id)) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				started.put(id, Robolectric.buildActivity(type, intent).setup());
			}
			current = id;
			return started.get(id).get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.containsKey(id) ? started.get(id).get() : null;
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return getActivity(current);
		}

		@Implementation
		protected String getCurrentId() {
			return current;
		}
	}
}
