/*
 * Covers the home pager's tabs. openTab finds the attached HomeFragment, clicks the strip entry
 * whose text equals the title, and waits for the page at the given index; tab searches the strip
 * depth-first for that exact text. The LIKE test expects the attention page's tip while the
 * signed-in user follows nobody. It then follows one uploader, refreshes through the tip's button
 * and its dialog, and expects only the followed user's atlas. The SHOW and NEW test expects the
 * user's upload on SHOW without the product text, and NEW listing a product next to the uploader.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;


import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class HomeFragmentTest {

	/** Opens the app and clicks the home tab of that title; returns the page fragment the pager shows at that index. */
	private static BaseFragment2 openTab(MainActivity activity, String title, int index) throws Exception {
		// findFirst().get() throws when no HomeFragment is attached, which fails the test at once.
		HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().g().stream()
				.filter(f -> f instanceof HomeFragment).findFirst().get();
		tab((ViewGroup) activity.findViewById(R.id.home_tabs), title).performClick();
		// The page may not exist right after the tab click, so it is awaited before being
		// returned.
		assertTrue(Backend.settle(() -> page(home, index) != null));
		return page(home, index);
	}

	/**
	 * Picks the page whose value under "BaseFragment.BUNDLE_FRAGMENT_INDEX" equals index; the -1
	 * default matches no real index, and null is returned while no page matches, so settle can
	 * retry.
	 */
	private static BaseFragment2 page(HomeFragment home, int index) {
		return (BaseFragment2) home.t().g().stream()
				.filter(f -> f.n() != null && f.n().getInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", -1) == index)
				.findFirst().orElse(null);
	}

	private static View tab(ViewGroup strip, String title) {
		for (int i = 0; i < strip.getChildCount(); i++) {
			View child = strip.getChildAt(i);
			if (child instanceof TextView && title.equals(((TextView) child).getText().toString())) {
				return child;
			}
			// tab is called a second time to return the match; it changes nothing, so both calls
			// give the same view.
			if (child instanceof ViewGroup && tab((ViewGroup) child, title) != null) {
				return tab((ViewGroup) child, title);
			}
		}
		// Returns null when no TextView in the strip carries the title, and openTab's performClick
		// would then throw.
		return null;
	}

	@Test
	public void likeTabShowsTheTipUntilAFollowedUserUploadsThenOnlyTheirAtlases() throws Exception {
		Backend.start();
		String rosa = Backend.register("rosa", "Rosa", "secret7");
		String sam = Backend.register("sam", "Sam", "secret8");
		String tess = Backend.register("tess", "Tess", "secret9");
		Backend.signIn("rosa", "secret7");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		AttentionFragment like = (AttentionFragment) openTab(activity, "LIKE", 2);
		// The tip layout sits two levels above the list view, so it is looked up from there rather
		// than from the activity.
		View tip = ((View) like.listView.getParent().getParent()).findViewById(R.id.tip_lay);
		assertTrue(Backend.settle(() -> tip.getVisibility() == View.VISIBLE));

		// Only sam is followed; tess's upload is the control that must stay off this page.
		Backend.call("user/follow", rosa, MultipartEntityBuilder.create().addTextBody("userId", MessageFragmentTest.userId(sam)).build());
		Backend.upload(sam, "Sam's red kite");
		Backend.upload(tess, "Tess's desk lamp");
		// The tip's button raises a dialog, and the refresh goes on only through its positive
		// button.
		tip.findViewById(R.id.tip_btn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		assertTrue(Backend.settle(() -> Backend.texts(like.listView).contains("Sam's red kite")));
		assertFalse(Backend.texts(like.listView).contains("Tess's desk lamp"));
		// Once the followed atlas is listed, the tip is hidden.
		assertEquals(View.GONE, tip.getVisibility());
	}

	@Test
	public void showTabListsThePeoplesUploadsAndNewTabAlsoTheShopsProducts() throws Exception {
		Backend.start();
		String uma = Backend.register("uma", "Uma", "secret10");
		Backend.upload(uma, "Quilted winter jacket");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		HomeShowFragment show = (HomeShowFragment) openTab(activity, "SHOW", 1);
		assertTrue(Backend.settle(() -> Backend.texts(show.listView).contains("Quilted winter jacket")));
		assertFalse(Backend.texts(show.listView).contains("A tote for every day"));

		// NEW is page index 3 and is also a HomeShowFragment, so the same listView field is read
		// for it.
		HomeShowFragment latest = (HomeShowFragment) openTab(activity, "NEW", 3);
		assertTrue(Backend.settle(() -> Backend.texts(latest.listView).contains("Leather tote")
				&& Backend.texts(latest.listView).contains("Uma")));
	}
}
