/*
 * Tests of another user's page opened from the avatar in the home feed. The first test signs in as
 * Bob, checks that Ann's signature and atlas show, then follows and unfollows through the page's
 * button. Each time it reads Ann's fans from the back end: "[Bob OU]" after the follow and "[]"
 * after the unfollow. The second test opens the app signed out; there, tapping follow shows the
 * user login screen and adds no fan.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class OtherUserCenterFragmentTest {

	@Test
	public void avatarInTheFeedOpensTheUploadersPageWhoseButtonFollowsAndUnfollows() throws Exception {
		Backend.start();
		String ann = Backend.register("ou-ann", "Ann OU", "secret1");
		// Sets the signature that the page is expected to show.
		Backend.call("user/update/signature", ann, MultipartEntityBuilder.create().addTextBody("content", "Knits all winter").build());
		Backend.upload(ann, "Ann's wool hat");
		// Bob is registered second and is the one signed in, so the follow comes from someone
		// other than the page's owner.
		Backend.register("ou-bob", "Bob OU", "secret1");
		MainActivity activity = openUploadersPage("ou-bob", "Ann OU");

		assertTrue(SignedIn.shows(activity, R.id.other_user_center_root, "Knits all winter"));
		assertTrue(SignedIn.shows(activity, R.id.other_user_center_root, "Ann's wool hat"));
		// 未关注 is the button text while not following; tapping it turns it into 已关注.
		SignedIn.click(activity, R.id.other_user_center_root, "未关注");
		assertTrue(SignedIn.shows(activity, R.id.other_user_center_root, "已关注"));
		assertEquals("[Bob OU]", SignedIn.users("user/fans", ann));
		SignedIn.click(activity, R.id.other_user_center_root, "已关注");
		assertTrue(SignedIn.shows(activity, R.id.other_user_center_root, "未关注"));
		assertEquals("[]", SignedIn.users("user/fans", ann));
	}

	@Test
	public void followSignedOutOpensTheLoginScreenAndFollowsNobody() throws Exception {
		Backend.start();
		String cat = Backend.register("ou-cat", "Cat OU", "secret1");
		Backend.upload(cat, "Cat's silk tie");
		// A null username makes SignedIn.open tap past the login prompt of the splash, leaving
		// nobody signed in.
		MainActivity activity = openUploadersPage(null, "Cat OU");

		SignedIn.click(activity, R.id.other_user_center_root, "未关注");

		assertTrue(Backend.settle(() -> activity.i().g().stream().anyMatch(f -> f instanceof UserLoginFragment)));
		// The fans list stays empty, so the signed-out tap sent no follow.
		assertEquals("[]", SignedIn.users("user/fans", cat));
	}

	/** Opens the app, signed in as the user or signed out, and taps the uploader's avatar in the feed. */
	private static MainActivity openUploadersPage(String username, String uploader) throws Exception {
		MainActivity activity = SignedIn.open(username, "secret1");
		// Waits for the uploader's nickname in the feed before tapping, since the feed loads from
		// the back end.
		assertTrue(SignedIn.shows(activity, R.id.main_root, uploader));
		((View) SignedIn.find(activity.findViewById(R.id.main_root), uploader).getParent())
				.findViewById(R.id.home_item_userico).performClick();
		return activity;
	}
}
