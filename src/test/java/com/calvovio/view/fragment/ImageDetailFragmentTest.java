/*
 * Tests the atlas detail screen opened by tapping a picture in the home list, using
 * PinnedItemAdapterTest's helpers. atlasOfAnotherUser gives an atlas id, signIn a signed-in user's
 * token, and state(id, token) a JSON view with isLike, isCollect and the atlas. The tests check
 * three things. Praise and collect reach the server and a second tap cancels them. Existing
 * comments show, and a posted one is stored and listed once. With an expired token, both marks
 * appear at once and then revert. openDetail returns the bottom action bar, and form builds a
 * UTF-8 URL-encoded body from alternating names and values.
 */
package com.calvovio.view.fragment;

import static com.calvovio.adapter.PinnedItemAdapterTest.atlasOfAnotherUser;
import static com.calvovio.adapter.PinnedItemAdapterTest.homeRow;
import static com.calvovio.adapter.PinnedItemAdapterTest.signIn;
import static com.calvovio.adapter.PinnedItemAdapterTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.MyShowApplication;
import com.calvovio.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The atlas detail screen as a home list item opens it: praise, collect, the comments and posting one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class ImageDetailFragmentTest {

	@Test
	public void praiseAndCollectAndTheirCancelsReachTheServer() throws Exception {
		String id = atlasOfAnotherUser("dt1", "Yellow boots in the snow");
		String token = signIn("dt1b");
		View bar = openDetail("Yellow boots in the snow");
		View praise = bar.findViewById(R.id.tvpraise);
		ImageView collect = bar.findViewById(R.id.tvcollect);

		praise.performClick();
		// The request is sent after the click returns, so the server's flag is polled.
		assertTrue(Backend.settle(() -> state(id, token).optBoolean("isLike")));
		praise.performClick();
		assertTrue(Backend.settle(() -> !state(id, token).optBoolean("isLike")));

		collect.performClick();
		assertTrue(Backend.settle(() -> state(id, token).optBoolean("isCollect")));
		// Once the server records the collect, the icon shows its selected drawable.
		assertEquals(R.drawable.detail_bottom_collection_click, shadowOf(collect.getDrawable()).getCreatedFromResId());
		collect.performClick();
		assertTrue(Backend.settle(() -> !state(id, token).optBoolean("isCollect")));
		// A praise and its cancel leave the count at zero.
		assertEquals(0, state(id, token).getJSONObject("atlas").getInt("praiseNum"));
	}

	@Test
	public void theCommentsShowAndAPostedCommentIsHeldAndListed() throws Exception {
		String id = atlasOfAnotherUser("dt2", "Pink bag on a chair");
		// register returns Cora's token, so the comment comes from a third user, neither the
		// uploader nor the viewer.
		Backend.call("comment/add", Backend.register("dt2c", "Cora", "secret3"), form("atlasId", id, "content", "Lovely colour"));
		signIn("dt2b");
		View bar = openDetail("Pink bag on a chair");
		// The comment list is outside the action bar, so it is looked up from the root view.
		View list = bar.getRootView().findViewById(R.id.fd_commentlist);
		assertTrue(Backend.settle(() -> Backend.texts(list).contains("Lovely colour")));

		bar.findViewById(R.id.tvcomment).performClick();
		EditText input = bar.getRootView().findViewById(R.id.chat_content);
		// The input becomes visible only through the comment button tapped above.
		assertTrue(input.isShown());
		input.setText("Where is it sold?");
		bar.getRootView().findViewById(R.id.post_button).performClick();

		assertTrue(Backend.settle(() -> Backend.texts(list).contains("Where is it sold?")));
		// After posting, the list is refreshed without duplicating older comments, so the earlier
		// one is still counted once.
		assertEquals(1, Collections.frequency(Backend.texts(list), "Lovely colour"));
		// Read without a token; the held list has two comments and the newest, the one just
		// posted, comes first.
		JSONArray held = Backend.call("comment/list?id=" + id, null, form()).getJSONObject("resp").getJSONArray("comments");
		assertEquals(2, held.length());
		assertEquals("Where is it sold?", held.getJSONObject(0).getString("content"));
	}

	@Test
	public void aPraiseAndACollectTheServerRefusesAreRolledBack() throws Exception {
		String id = atlasOfAnotherUser("dt3", "Black gloves on ice");
		String token = signIn("dt3b");
		User stale = MyShowApplication.getInstance().getCurrentUser();
		// The changed user is set back through setUser so the app sends a token the server does
		// not accept.
		stale.token = "expired";
		MyShowApplication.getInstance().setUser(stale);
		View bar = openDetail("Black gloves on ice");
		TextView praise = bar.findViewById(R.id.tvpraise);
		ImageView collect = bar.findViewById(R.id.tvcollect);

		praise.performClick();
		collect.performClick();
		// Right after the clicks, before any answer, both controls already show their selected
		// drawables; the praise icon is the left compound drawable.
		assertEquals(R.drawable.detail_bottom_like_selected, shadowOf(praise.getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(R.drawable.detail_bottom_collection_click, shadowOf(collect.getDrawable()).getCreatedFromResId());

		// After the server refuses, both drawables return to normal.
		assertTrue(Backend.settle(() -> shadowOf(praise.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.detail_bottom_like_normal
				&& shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.detail_bottom_collection_normal));
		// The server recorded neither mark for the real token.
		assertFalse(state(id, token).optBoolean("isLike") || state(id, token).optBoolean("isCollect"));
	}

	/** Opens the app, taps the atlas's picture in the home list and returns the detail screen's bar of actions. */
	private static View openDetail(String content) throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		homeRow(activity, content).findViewById(R.id.home_item_c).performClick();
		// The bar must be shown, not only present in the view tree, before it is returned.
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.detail_opt) != null && activity.findViewById(R.id.detail_opt).isShown()));
		return activity.findViewById(R.id.detail_opt);
	}

	private static UrlEncodedFormEntity form(String... pairs) throws Exception {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// pairs is read two at a time as name then value, so an odd count throws at pairs[i + 1],
		// and no arguments give an empty form.
		for (int i = 0; i < pairs.length; i += 2) {
			list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		return new UrlEncodedFormEntity(list, "UTF-8");
	}
}
