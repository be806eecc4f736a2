/*
 * Signs a user in after MainActivity is up and opens the profile from the right tab item. It then
 * reaches the More screen through the profile's title button and taps logout. Finally it checks
 * that the app user is null, the stored token is empty and the login button has replaced the
 * logout one.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.hike.libary.config.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class MoreFragmentTest {

	@Test
	public void logoutFromTheMoreScreenClearsTheUser() throws Exception {
		Backend.start();
		Backend.register("gus", "Gus", "secret7");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Backend.signIn("gus", "secret7");

		activity.findViewById(R.id.right_item_text).performClick();
		assertTrue(Backend.settle(() -> Backend.texts(activity.getWindow().getDecorView()).contains("Gus")));
		long shown = SystemClock.uptimeMillis();
		Backend.settle(() -> SystemClock.uptimeMillis() > shown + 1000); // a look at the profile as it loads
		// Looks up title_right inside the profile root, because other screens in the activity can
		// hold a view with the same id.
		activity.findViewById(R.id.user_center_root).findViewById(R.id.title_right).performClick();
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.login_out) != null));
		activity.findViewById(R.id.login_out).performClick();

		assertNull(activity.getApp().getCurrentUser());
		// The default is also empty, so a missing token key passes just as a blanked one does.
		assertEquals("", PreferenceHelper.getInstance().getString(activity, "token", ""));
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.login_out) == null
				&& activity.findViewById(R.id.login_btn) != null));
	}
}
