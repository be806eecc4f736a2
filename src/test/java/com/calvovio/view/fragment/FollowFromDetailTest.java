/*
 * Checks that the follow icon on the atlas detail screen follows and then unfollows the uploader.
 * Kim uploads an atlas, Jon signs in, and the test taps that atlas's picture in the home list.
 * Each tap on R.id.imgdetail_follower is then checked twice: by the icon's drawable resource, and
 * by the uploader's fans list on the server.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Following the uploader from the atlas detail (ImageDetailFragment) that a feed item opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class FollowFromDetailTest {

	@Test
	public void detailsFollowIconFollowsAndUnfollowsTheUploader() throws Exception {
		Backend.start();
		String kim = Backend.register("fd-kim", "Kim FD", "secret1");
		Backend.upload(kim, "Kim's linen shirt");
		Backend.register("fd-jon", "Jon FD", "secret1");
		MainActivity activity = SignedIn.open("fd-jon", "secret1");
		// the HOT page comes first in the pager; the SHOW page beside it lists the same atlas in another row layout
		View root = activity.findViewById(R.id.main_root);
		// The same text may first be found in a row without home_item_c, so the wait also requires
		// that picture view beside the text it finds.
		assertTrue(Backend.settle(() -> SignedIn.find(root, "Kim's linen shirt") != null
				&& ((View) SignedIn.find(root, "Kim's linen shirt").getParent()).findViewById(R.id.home_item_c) != null));
		((View) SignedIn.find(root, "Kim's linen shirt").getParent()).findViewById(R.id.home_item_c).performClick();
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.imgdetail_follower) != null));

		ImageView icon = (ImageView) activity.findViewById(R.id.imgdetail_follower);
		icon.performClick();
		// The icon changes only after the server answers, so it is polled; shows compares the
		// resource id Robolectric recorded when the drawable was created.
		assertTrue(Backend.settle(() -> shows(icon, R.drawable.home_item_attention_selected)));
		// SignedIn.users returns the nicknames as a bracketed list, so one fan reads "[Jon FD]"
		// and none reads "[]".
		assertEquals("[Jon FD]", SignedIn.users("user/fans", kim));
		icon.performClick();
		assertTrue(Backend.settle(() -> shows(icon, R.drawable.home_item_attention_normal)));
		assertEquals("[]", SignedIn.users("user/fans", kim));
	}

	private static boolean shows(ImageView icon, int drawable) {
		return shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable;
	}
}
