/*
 * Robolectric tests of the messages tab. Each test starts the test back end, seeds users and
 * atlases through its HTTP calls, then opens MainActivity and taps the messages tab item. The
 * first test checks that Noah's praise and comment on Mia's atlas show in the list for her
 * atlases, and that his later upload shows in the friend-news list once she follows him. The
 * second checks that a signed-out tap leads to the login screen. The third checks that the
 * friend-news list is hidden when nobody is followed. Lists are read as their texts joined by a
 * bar, so a single substring check covers every row.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.MyShowApplication;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class MessageFragmentTest {

	/**
	 * Reads the new atlas id from an upload reply at resp.items[0].atlas.id; a reply without that
	 * path throws JSONException and fails the test.
	 */
	static String atlasId(JSONObject uploaded) throws Exception {
		return uploaded.getJSONObject("resp").getJSONArray("items").getJSONObject(0).getJSONObject("atlas").getString("id");
	}

	/**
	 * Calls user/info with an empty id on behalf of the token and reads resp.user.id, the id form
	 * that user/follow takes.
	 */
	static String userId(String token) throws Exception {
		return Backend.call("user/info", token, MultipartEntityBuilder.create().addTextBody("id", "").build())
				.getJSONObject("resp").getJSONObject("user").getString("id");
	}

	private static String text(View view) {
		return String.join("|", Backend.texts(view));
	}

	@Test
	public void messagesTabShowsPraiseAndCommentsOnMyAtlasAndTheNewsOfThoseIFollow() throws Exception {
		Backend.start();
		String mia = Backend.register("mia", "Mia", "secret1");
		String noah = Backend.register("noah", "Noah", "secret2");
		String scarf = atlasId(Backend.upload(mia, "Blue scarf"));
		Backend.call("atlas/praise", noah, MultipartEntityBuilder.create().addTextBody("atlasId", scarf).build());
		Backend.call("comment/add", noah, MultipartEntityBuilder.create().addTextBody("atlasId", scarf)
				.addTextBody("content", "Lovely colour").build());
		// Mia follows Noah before his next upload, so Green hat counts as news of someone she
		// follows.
		Backend.call("user/follow", mia, MultipartEntityBuilder.create().addTextBody("userId", userId(noah)).build());
		Backend.upload(noah, "Green hat");
		Backend.signIn("mia", "secret1");

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.left_item_msg).performClick();

		assertTrue(Backend.settle(() -> activity.findViewById(R.id.mmloadMoreListView) != null
				&& text(activity.findViewById(R.id.mmloadMoreListView)).contains("Lovely colour")));
		String mine = text(activity.findViewById(R.id.mmloadMoreListView));
		// Counts occurrences of Noah. The limit -1 keeps trailing empty parts, so "Noah|x|Noah"
		// splits into three parts and gives 2: one for the praise and one for the comment.
		assertEquals(2, mine.split("Noah", -1).length - 1);
		assertTrue(Backend.settle(() -> text(activity.findViewById(R.id.fdloadMoreListView)).contains("Green hat")));
		assertTrue(text(activity.findViewById(R.id.fdloadMoreListView)).contains("Noah"));
	}

	@Test
	public void messagesTabWhileSignedOutOpensTheLoginScreen() throws Exception {
		// Clears the current user so that the tab tap runs signed out.
		Backend.start();
		((MyShowApplication) RuntimeEnvironment.getApplication()).setUser(null);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.left_item_msg).performClick();

		assertTrue(Backend.settle(() -> activity.getSupportFragmentManager().g().stream().anyMatch(f -> f instanceof LoginFragment)));
		assertFalse(activity.getSupportFragmentManager().g().stream().anyMatch(f -> f instanceof MessageFragment));
	}

	@Test
	public void friendNewsWithNobodyFollowedShowsTheTipInsteadOfTheList() throws Exception {
		Backend.start();
		Backend.register("lena", "Lena", "secret3");
		Backend.signIn("lena", "secret3");

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.left_item_msg).performClick();

		// Lena follows nobody, so the test expects the list's parent container, not the list
		// itself, to be GONE.
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.fdloadMoreListView) != null
				&& ((View) activity.findViewById(R.id.fdloadMoreListView).getParent()).getVisibility() == View.GONE));
	}
}
