/*
 * Checks the following and fans lists that the profile counts open, and the follow icon in their
 * rows. Before the app opens, two direct Backend calls make dan follow eve and fay follow dan, so
 * dan's profile shows one followed user and one fan. Tapping the icon in eve's row of the
 * following list removes that follow, and tapping it in fay's row of the fans list adds one. Both
 * results are checked on the server through SignedIn.users on "user/following". rowIcon finds a
 * row by its nickname text and returns its R.id.follower view.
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

/** The fans and following lists that the profile's counts open, and following from them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class FavoriteListFragmentTest {

	@Test
	public void profileCountsOpenTheFollowingAndFansListsWhoseIconsUnfollowAndFollow() throws Exception {
		Backend.start();
		String dan = Backend.register("fl-dan", "Dan FL", "secret1");
		String eve = Backend.register("fl-eve", "Eve FL", "secret1");
		String fay = Backend.register("fl-fay", "Fay FL", "secret1");
		// Each follow is sent with the follower's token and carries the followed user's id, read
		// from SignedIn.user.
		Backend.call("user/follow", dan, MultipartEntityBuilder.create().addTextBody("userId", SignedIn.user(eve).getString("id")).build());
		Backend.call("user/follow", fay, MultipartEntityBuilder.create().addTextBody("userId", SignedIn.user(dan).getString("id")).build());
		MainActivity activity = SignedIn.open("fl-dan", "secret1");
		activity.findViewById(R.id.right_item_text).performClick();

		// The count and its label are one view's text split by a newline, so the click matches the
		// whole two-line string.
		SignedIn.click(activity, R.id.user_center_root, "1\n关注");
		assertTrue(SignedIn.shows(activity, R.id.main_root, "已关注 1 人"));
		rowIcon(activity, "Eve FL").performClick();
		// The unfollow request completes after the click returns, so the server's list is polled
		// until it is empty.
		assertTrue(Backend.settle(() -> SignedIn.users("user/following", dan).equals("[]")));

		((View) activity.findViewById(R.id.fd_favlist).getParent().getParent()).findViewById(R.id.title_left).performClick();
		// Both lists use R.id.fd_favlist, so the closed list is awaited as gone before the fans
		// list is opened.
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.fd_favlist) == null));
		SignedIn.click(activity, R.id.user_center_root, "1\n粉丝");
		assertTrue(SignedIn.shows(activity, R.id.main_root, "粉丝列表"));
		rowIcon(activity, "Fay FL").performClick();
		// Following back from the fans list leaves dan following exactly fay.
		assertTrue(Backend.settle(() -> SignedIn.users("user/following", dan).equals("[Fay FL]")));
	}

	/** The follow icon in the list row of the user. */
	private static View rowIcon(MainActivity activity, String nickname) throws Exception {
		assertTrue(SignedIn.shows(activity, R.id.fd_favlist, nickname));
		View name = SignedIn.find(activity.findViewById(R.id.fd_favlist), nickname);
		// The name's grandparent is taken as the row, and the follow icon is looked up inside it.
		return ((View) name.getParent().getParent()).findViewById(R.id.follower);
	}
}
