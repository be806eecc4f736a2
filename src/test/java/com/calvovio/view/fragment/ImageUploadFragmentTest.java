/*
 * Tests publishing from the profile tab. signIn registers a user, logs in through the Backend,
 * optionally swaps in another token, marks the guide seen and sets the user on the application.
 * publish opens the app, picks two copies of one image, types the text, taps publish and waits for
 * the progress notification to go. The first test expects one atlas with two images and two
 * labels, the upload screen closed, and the text on a fresh activity's home list. The second uses
 * a token the server does not know and expects the login screen and no stored atlas.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.MyShowApplication;
import com.calvovio.model.User;
import com.calvovio.util.AppUtil;
import com.hike.libary.config.PreferenceHelper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class ImageUploadFragmentTest {

	@Test
	public void publishedImagesAndTextBecomeAnAtlasWithLabelsOnTheHomeList() throws Exception {
		User user = signIn("una", null);
		MainActivity activity = publish("Sunny day #beach #summer");

		// uploads asks "user/uploads" by uid with no token, so it reads what the server stored
		// whatever token the app used.
		JSONObject atlas = uploads(user).getJSONObject(0);
		assertEquals("Sunny day #beach #summer", atlas.getJSONObject("atlas").getString("content"));
		// imageNum counts the two picked files, even though both hold the same picture.
		assertEquals(2, atlas.getJSONObject("atlas").getInt("imageNum"));
		JSONArray labels = atlas.getJSONArray("labels");
		// The two hashtags of the text become two labels in the order written, named without the
		// '#'.
		assertEquals(2, labels.length());
		assertEquals("beach", labels.getJSONObject(0).getString("name"));
		assertEquals("summer", labels.getJSONObject(1).getString("name"));
		// The upload screen is closed and the profile tab is back.
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.au_root) == null));

		// A second activity loads the home list afresh, so the atlas must come from the server,
		// not from the first screen's state.
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(Backend.settle(() -> Backend.texts(next.getWindow().getDecorView()).contains("Sunny day #beach #summer")));
	}

	@Test
	public void refusedUploadOpensTheLoginScreenAndStoresNothing() throws Exception {
		User user = signIn("vic", "a-session-the-server-no-longer-knows");
		MainActivity activity = publish("Rainy day #umbrella");

		// The refusal shows as the login dialog fragment appearing under its tag.
		assertTrue(Backend.settle(() -> activity.getFragmentManager().findFragmentByTag("UserLoginFragment") != null));
		assertEquals(0, uploads(user).length());
	}

	/** Signs the user in as the app keeps a login (with another token if given), with the guide already seen. */
	private static User signIn(String username, String token) throws Exception {
		Backend.start();
		Backend.register(username, username, "secret1");
		// parseLogin takes the login response as JSON text, so the user holds what the app would
		// keep after its own login.
		User user = User.parseLogin(Backend.call("user/login", null, MultipartEntityBuilder.create()
				.addTextBody("username", username).addTextBody("password", "secret1").build()).toString());
		// A non-null token replaces the real one, for the refused-upload case.
		if (token != null) {
			user.token = token;
		}
		MyShowApplication app = (MyShowApplication) RuntimeEnvironment.getApplication();
		PreferenceHelper.getInstance().putInt(app, "guidefirst", AppUtil.getVersionCode(app));
		app.setUser(user);
		return user;
	}

	/** Opens the app, lets the splash end (the login screen waits for it), picks two local images from the profile tab, writes the text and publishes. */
	private static MainActivity publish(String text) throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The splash fragment must be gone before the profile tab is clicked.
		assertTrue(Backend.settle(() -> activity.getFragmentManager().findFragmentByTag("SplashFragment") == null));
		activity.findViewById(R.id.right_item_text).performClick();
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.camera_btn_layout) != null));
		activity.findViewById(R.id.camera_btn_layout).performClick();

		// The camera button starts the picker for a result; the test takes that intent and answers
		// it itself with the two paths.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		ArrayList<String> paths = new ArrayList<String>();
		for (String name : new String[] { "front.png", "back.png" }) {
			File file = new File(activity.getCacheDir(), name);
			try (InputStream in = ImageUploadFragmentTest.class.getResourceAsStream("/com/calvovio/picture.png")) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			paths.add(file.getAbsolutePath());
		}
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("custom_images", paths));
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.au_root) != null));

		View screen = activity.findViewById(R.id.au_root);
		// Three cells: the two picked images plus the cell that adds more, as
		// CropImageFragmentTest counts for one image.
		assertEquals(3, ((GridView) screen.findViewById(R.id.au_grid)).getAdapter().getCount());
		((EditText) screen.findViewById(R.id.publish_et)).setText(text);
		screen.findViewById(R.id.title_right).performClick();
		// The progress notification goes once the back end has answered.
		assertTrue(Backend.settle(() -> shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(0) == null));
		return activity;
	}

	private static JSONArray uploads(User user) throws Exception {
		return Backend.call("user/uploads", null, MultipartEntityBuilder.create().addTextBody("uid", user.uid).build())
				.getJSONObject("resp").getJSONArray("list");
	}
}
