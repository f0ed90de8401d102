package com.fennevex.gopal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;

import com.fennevex.juju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesLoadTest {

	@Test
	public void manifestAndResourcesLoad() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("com.fennevex.juju", app.getPackageName());
		assertEquals("Gopal", app.getString(R.string.app_name));
	}
}
