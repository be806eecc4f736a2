/*
 * Registers a user, stores an atlas through the back-end API, then opens MainActivity and polls
 * until the window's visible texts include that atlas's text, so the home tab is checked against
 * what the API holds.
 */
package com.calvovio.activity;

import static org.junit.Assert.assertTrue;

import com.calvovio.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class MainActivityTest {

	@Test
	public void homeTabShowsTheAtlasesStoredThroughTheApi() throws Exception {
		Backend.start();
		String token = Backend.register("ann", "Ann", "secret1");
		Backend.upload(token, "Red boots by the sea");

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(Backend.settle(() -> Backend.texts(activity.getWindow().getDecorView()).contains("Red boots by the sea")));
	}
}
