/*
 * Opens MainActivity against the back end, waits for the home banner pager to hold two laid-out
 * pages, taps one and builds the web screen from the intent it started. For the linked banner, the
 * loaded URL is fetched over HTTP and its page checked for text. With no history, forward is
 * disabled and back closes the screen. The banner without a link gives a screen that finishes at
 * once.
 */
package com.calvovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.calvovio.Backend;
import com.calvovio.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class MyWebViewActivityTest {

	@Test
	public void homeBannerOpensItsBackEndPageAndBackWithoutHistoryClosesIt() throws Exception {
		MyWebViewActivity page = openBanner(1);
		String url = shadowOf((WebView) page.findViewById(R.id.mywebview)).getLastLoadedUrl();
		assertTrue(url.endsWith("/web/image?id=1004"));
		// The loaded URL is opened directly, so the check covers what the back end serves there,
		// not only the address.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("A tote for every day"));
		}
		// Only one page has been loaded, so there is nothing to go forward to.
		assertFalse(page.findViewById(R.id.wbvnext).isEnabled());

		page.findViewById(R.id.wbvpre).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void bannerWithoutALinkClosesTheWebScreen() throws Exception {
		assertTrue(openBanner(0).isFinishing());
	}

	/** Taps the home banner at the position (the data file links the second to a page) and opens the web screen it asks for. */
	private static MyWebViewActivity openBanner(int position) throws Exception {
		Backend.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager banners = (ViewPager) activity.findViewById(R.id.autoScrollViewPager1);
		assertTrue(Backend.settle(() -> banners.getChildCount() == 2 && banners.getWidth() > 0));
		for (int i = 0; i < banners.getChildCount(); i++) {
			View banner = banners.getChildAt(i);
			// Pages are matched by their left edge, which is the page index times the pager width
			// (position 1 starts at 1 × width). The tap thus depends on where a page sits, not on
			// its child index.
			if (banner.getLeft() == position * banners.getWidth()) {
				banner.performClick();
			}
		}
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
		return Robolectric.buildActivity(MyWebViewActivity.class, web).setup().get();
	}
}
