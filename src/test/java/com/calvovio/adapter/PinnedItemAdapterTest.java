/*
 * Sets up users and atlases through the back end. It signs a user into the app by storing a parsed
 * login answer in the application, and reaches an atlas's home-list row past the splash as a user
 * would. Each test taps the row's praise count and checks both the text shown at once and the
 * record from atlas/detail, polling with Backend.settle while the request runs. Signed out, the
 * tap must open the login fragment and change nothing. With an expired token, the shown +1 must
 * fall back to 0 and login must open.
 */
package com.calvovio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.MyShowApplication;
import com.calvovio.model.User;
import com.calvovio.view.fragment.UserLoginFragment;

import java.time.Duration;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Praise from the home list (the HOT tab's rows): sent as the signed-in user, gated by login, rolled back when refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class PinnedItemAdapterTest {

	@Test
	public void praiseAndCancelFromTheHomeListReachTheServer() throws Exception {
		String id = atlasOfAnotherUser("hl1", "Blue scarf on a bench");
		String token = signIn("hl1b");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView praise = homeRow(activity, "Blue scarf on a bench").findViewById(R.id.tvpraise);

		praise.performClick();
		// The count changes before any answer arrives: " 1", with its leading space, is read right
		// after the tap, and only then is the server polled.
		assertEquals(" 1", praise.getText().toString());
		assertTrue(Backend.settle(() -> state(id, token).optBoolean("isLike")));

		praise.performClick();
		assertEquals(" 0", praise.getText().toString());
		assertTrue(Backend.settle(() -> !state(id, token).optBoolean("isLike")));
		// Read after the cancel has settled, so the server's praiseNum must be back to 0, not
		// merely the row's text.
		assertEquals(0, state(id, token).getJSONObject("atlas").getInt("praiseNum"));
	}

	@Test
	public void praiseWhileSignedOutOpensTheLoginScreenAndSendsNothing() throws Exception {
		String id = atlasOfAnotherUser("hl2", "Green hat in the rain");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView praise = homeRow(activity, "Green hat in the rain").findViewById(R.id.tvpraise);

		praise.performClick();
		// Signed out, the tap leaves " 0" in place instead of counting up first.
		assertEquals(" 0", praise.getText().toString());

		assertTrue(Backend.settle(() -> loginShown(activity)));
		assertEquals(" 0", praise.getText().toString());
		// Fetched with a null token, so the count is the one anyone sees, showing nothing reached
		// the server.
		assertEquals(0, state(id, null).getJSONObject("atlas").getInt("praiseNum"));
	}

	@Test
	public void aPraiseTheServerRefusesIsRolledBack() throws Exception {
		String id = atlasOfAnotherUser("hl3", "Grey coat at dusk");
		// A real login answer is parsed and then given a token the server does not know. The app
		// thinks it is signed in, but the server turns the praise down.
		User stale = User.parseLogin(login("hl3b"));
		stale.token = "expired";
		MyShowApplication.getInstance().setUser(stale);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView praise = homeRow(activity, "Grey coat at dusk").findViewById(R.id.tvpraise);

		praise.performClick();
		assertEquals(" 1", praise.getText().toString());

		// The tap first shows " 1"; the wait ends only once the refusal has put " 0" back, and the
		// login fragment is expected only after that.
		assertTrue(Backend.settle(() -> praise.getText().toString().equals(" 0")));
		assertTrue(loginShown(activity));
		assertEquals(0, state(id, null).getJSONObject("atlas").getInt("praiseNum"));
	}

	/** Registers username's user with an atlas of the content and returns the atlas id. */
	public static String atlasOfAnotherUser(String username, String content) throws Exception {
		Backend.start();
		String token = Backend.register(username, username, "secret1");
		// The upload's answer holds the new atlas as item 0 under resp.items; its atlas id is the
		// one atlas/detail is later asked for.
		return Backend.upload(token, content).getJSONObject("resp").getJSONArray("items").getJSONObject(0)
				.getJSONObject("atlas").getString("id");
	}

	/** Registers a user and signs it in as the app does after login; returns its token. */
	public static String signIn(String username) throws Exception {
		// Feeding the raw login JSON to User.parseLogin and storing the result in the application
		// gives a signed-in app without going through the login screen.
		User user = User.parseLogin(login(username));
		MyShowApplication.getInstance().setUser(user);
		return user.token;
	}

	private static String login(String username) throws Exception {
		Backend.register(username, username, "secret2");
		// The login goes as multipart text fields, and the whole answer becomes one string for
		// User.parseLogin to read.
		return Backend.call("user/login", null, MultipartEntityBuilder.create().addTextBody("username", username)
				.addTextBody("password", "secret2").build()).toString();
	}

	/** The atlas as the server holds it, seen by the user of the token (or nobody). */
	public static JSONObject state(String atlasId, String token) {
		try {
			// The id travels in the query string with an empty form body. Any failure becomes an
			// AssertionError, so callers need no throws clause.
			return Backend.call("atlas/detail?id=" + atlasId, token, new UrlEncodedFormEntity(new ArrayList<>()))
					.getJSONObject("resp").getJSONArray("items").getJSONObject(0);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static boolean loginShown(MainActivity activity) {
		// The login screen is recognised by a fragment tagged with UserLoginFragment's simple
		// class name.
		return activity.getFragmentManager().findFragmentByTag(UserLoginFragment.class.getSimpleName()) != null;
	}

	/** The home list's row of the atlas with the text, reached as a person would: past the splash (and the login it offers the signed-out), scrolled to. */
	public static View homeRow(MainActivity activity, String content) throws Exception {
		// The splash is the latest dialog shown. A tap on its root and an idle looper let it move
		// on. If a visible fastshop button is then offered, it is tapped to go past the signed-out
		// login prompt.
		Dialog splash = ShadowDialog.getLatestDialog();
		splash.findViewById(R.id.splash_root).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View lookAround = splash.findViewById(R.id.fastshop);
		if (lookAround != null && lookAround.isShown()) {
			lookAround.performClick();
		}
		assertFalse(splash.isShowing());
		ListView list = activity.findViewById(R.id.homeloadMoreListView);
		assertTrue(Backend.settle(() -> list.getCount() > 1));
		// Rows are searched before each scroll, so a row already on screen is found without
		// moving. Each setSelection then idles 100 ms of clock so new rows get bound.
		for (int position = 0; position < list.getCount(); position++) {
			TextView text = find(list, content);
			if (text != null) {
				// The text view's parent is taken as the row, and callers look up tvpraise under
				// it.
				return (View) text.getParent();
			}
			list.setSelection(position);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// assertNotNull on null fails with a message naming the missing text, so the return below
		// is never reached.
		assertNotNull("no row shows " + content, null);
		return null;
	}

	/**
	 * Depth-first, a view before its children. Unlike Shopper.find it ignores visibility, so a
	 * hidden match also counts.
	 */
	private static TextView find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
