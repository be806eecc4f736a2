package com.calvovio.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvovio.Backend;
import com.calvovio.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/** The profile tests' steps: open the app with a user signed in as the login screen leaves it, and find views by text. */
final class SignedIn {

	/**
	 * Opens MainActivity with the user of the login reply set, as the app does after login; null opens it signed out
	 * and taps past the login screen that the splash then shows.
	 */
	static MainActivity open(String username, String password) throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (username == null) {
			View splash = ((SplashFragment) activity.i().g().stream().filter(f -> f instanceof SplashFragment)
					.findFirst().get()).getDialog().getWindow().getDecorView();
			Backend.settle(() -> find(splash, "随便逛逛") != null);
			find(splash, "随便逛逛").performClick();
		} else {
			Backend.signIn(username, password);
		}
		return activity;
	}

	/** The user of a token, as user/info tells it. */
	static JSONObject user(String token) throws Exception {
		return Backend.call("user/info", token, MultipartEntityBuilder.create().addTextBody("id", "").build())
				.getJSONObject("resp").getJSONObject("user");
	}

	/** The nicknames in the user's list (user/fans or user/following) as the back end keeps it, like "[Ann, Bob]". */
	static String users(String list, String token) {
		try {
			JSONArray users = Backend.call(list + "?page=1&uid=" + user(token).getString("id"), null,
					MultipartEntityBuilder.create().addTextBody("page", "1").build()).getJSONArray("resp");
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < users.length(); i++) {
				names.add(users.getJSONObject(i).getString("nickname"));
			}
			return names.toString();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The visible text view below root whose text is the text, or null. */
	static TextView find(View root, String text) {
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits until a view with the text shows below the view of the id, and clicks it. */
	static void click(MainActivity activity, int rootId, String text) throws Exception {
		Backend.settle(() -> find(activity.findViewById(rootId), text) != null);
		find(activity.findViewById(rootId), text).performClick();
	}

	/** Waits until the texts below the view of the id hold the text. */
	static boolean shows(MainActivity activity, int rootId, String text) throws Exception {
		return Backend.settle(() -> activity.findViewById(rootId) != null
				&& Backend.texts(activity.findViewById(rootId)).contains(text));
	}
}
