/*
 * Checks the profile tab of MainActivity against data seeded through Backend. Ann uploads two
 * atlases; Bob uploads one, collects Ann's scarf and praises her coat. Bob's profile must then
 * show his name and upload, the scarf under one tab and the coat under another. A second test
 * shows that with no one signed in, the same tap opens a LoginFragment and no profile view.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class UserCenterFragmentTest {

	@Test
	public void profileTabShowsTheUsersUploadsCollectsAndLikes() throws Exception {
		Backend.start();
		String ann = Backend.register("uc-ann", "Ann UC", "secret1");
		String scarf = atlasId(Backend.upload(ann, "Ann's red scarf"));
		String coat = atlasId(Backend.upload(ann, "Ann's green coat"));
		String bob = Backend.register("uc-bob", "Bob UC", "secret1");
		Backend.upload(bob, "Bob's blue hat");
		Backend.call("atlas/collect", bob, MultipartEntityBuilder.create().addTextBody("atlasId", scarf).build());
		Backend.call("atlas/praise", bob, MultipartEntityBuilder.create().addTextBody("atlasId", coat).build());
		MainActivity activity = SignedIn.open("uc-bob", "secret1");

		activity.findViewById(R.id.right_item_text).performClick();

		assertTrue(SignedIn.shows(activity, R.id.user_center_root, "Bob UC"));
		assertTrue(SignedIn.shows(activity, R.id.user_center_root, "Bob's blue hat"));
		SignedIn.click(activity, R.id.tabs, "收藏");
		assertTrue(SignedIn.shows(activity, R.id.user_center_root, "Ann's red scarf"));
		SignedIn.click(activity, R.id.tabs, "喜欢");
		// findFirst().get() throws NoSuchElementException when no fragment of that type is in the
		// list, so the test also fails here if the profile or its likes page is absent.
		UserCenterFragment profile = (UserCenterFragment) activity.i().g().stream()
				.filter(f -> f instanceof UserCenterFragment).findFirst().get();
		UserFavFragment likes = (UserFavFragment) profile.t().g().stream()
				.filter(f -> f instanceof UserFavFragment).findFirst().get();
		assertTrue(Backend.settle(() -> likes.gridView.findViewById(R.id.showImg) != null));
		// Bob praised only the coat, so the first showImg cell in the grid must be the coat's.
		// Tapping it must bring the coat's title into the main view.
		likes.gridView.findViewById(R.id.showImg).performClick();
		assertTrue(SignedIn.shows(activity, R.id.main_root, "Ann's green coat"));
	}

	@Test
	public void profileTabSignedOutOpensTheLoginScreen() throws Exception {
		Backend.start();
		MainActivity activity = SignedIn.open(null, null);

		activity.findViewById(R.id.right_item_text).performClick();

		assertTrue(Backend.settle(() -> activity.i().g().stream().anyMatch(f -> f instanceof LoginFragment)));
		assertNull(activity.findViewById(R.id.user_center_root));
	}

	private static String atlasId(JSONObject upload) throws Exception {
		// Reads resp.items[0].atlas.id. Each org.json getter throws JSONException when its key is
		// missing, so a reply of another shape fails the test here.
		return upload.getJSONObject("resp").getJSONArray("items").getJSONObject(0).getJSONObject("atlas").getString("id");
	}
}
