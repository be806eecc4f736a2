/*
 * Signs in a user who has one upload and puts MyWebFragment into the main root. It then reads the
 * URL that the WebView last loaded, through the Robolectric shadow. The test fetches that page
 * straight from the back end, since the shadowed WebView renders nothing, and expects it to hold
 * the user's nickname and an atlas count of 1.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.view.pulltorefresh.PullToRefreshWebView;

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
public class MyWebFragmentTest {

	@Test
	public void loadsTheSignedInUsersOwnPageOfTheBackEnd() throws Exception {
		Backend.start();
		String token = Backend.register("wen", "Wen Web", "secret1");
		Backend.upload(token, "A walk in the park");
		Backend.signIn("wen", "secret1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Nothing in the app opens this page; it is shown here as the other screens are.
		activity.showFragment(new MyWebFragment(), R.id.main_root);
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.mywebview) != null));
		WebView web = ((PullToRefreshWebView) activity.findViewById(R.id.mywebview)).getRefreshableView();
		String url = shadowOf(web).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// The page is passed as the failure message, so a mismatch shows what the back end
			// sent.
			assertTrue(page, page.contains("Wen Web") && page.contains("1 atlases"));
		}
	}
}
