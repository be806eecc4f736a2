/*
 * Drives MainActivity through its start-up screens in two cases. In the first, no one is signed
 * in: a tap on the splash opens a login view inside the splash dialog, and a later tap closes it
 * and leads to a paged guide. In the second, a user is signed in: the splash closes with no tap,
 * and across two starts only the first one shows the guide. Conditions that depend on later UI
 * work are checked through Backend.settle, and swipe moves the pager with synthetic touch events.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class SplashFragmentTest {

	@Test
	public void firstStartShowsSplashThenLoginThenTheGuideUntilItsLastPage() throws Exception {
		Backend.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentManager fm = activity.getFragmentManager();
		// The splash is looked up in the framework FragmentManager, not the support one, and its
		// dialog must already be showing once setup() has returned.
		Dialog splash = ((DialogFragment) fm.findFragmentByTag("SplashFragment")).getDialog();
		assertTrue(splash.isShowing());

		// Nobody is signed in: a tap on the splash opens the login screen inside it, which lets one browse instead.
		splash.findViewById(R.id.splash_root).performClick();
		assertTrue(Backend.settle(() -> Backend.texts(splash.getWindow().getDecorView()).contains("随便逛逛")));
		splash.findViewById(R.id.fastshop).performClick();
		assertTrue(Backend.settle(() -> fm.findFragmentByTag("SplashFragment") == null));

		// The guide follows: five pictures and an empty last page, reaching which ends it.
		DialogFragment guide = (DialogFragment) fm.findFragmentByTag("GuideDialogFragment");
		ViewPager pager = (ViewPager) guide.getDialog().findViewById(R.id.pager);
		// Six pages, starting at index 0. The loop swipes four times, to indices 1 through 4, and
		// the guide must stay open. The fifth swipe lands on index 5, the last page, and the guide
		// must then be removed.
		assertEquals(6, pager.getAdapter().getCount());
		for (int page = 1; page < 5; page++) {
			swipe(pager);
			assertEquals(page, pager.getCurrentItem());
			assertNotNull(fm.findFragmentByTag("GuideDialogFragment"));
		}
		swipe(pager);
		assertTrue(Backend.settle(() -> fm.findFragmentByTag("GuideDialogFragment") == null));
	}

	@Test
	public void signedInStartEndsTheSplashByItselfAndShowsTheGuideOncePerVersion() throws Exception {
		Backend.start();
		Backend.register("sam", "Sam", "secret1");
		Backend.signIn("sam", "secret1");

		// Both activities are built after the same Backend.start() and sign-in, with nothing reset
		// in between. The second start must end the splash without showing the guide.
		FragmentManager first = Robolectric.buildActivity(MainActivity.class).setup().get().getFragmentManager();
		assertNotNull(first.findFragmentByTag("SplashFragment"));
		assertTrue(Backend.settle(() -> first.findFragmentByTag("SplashFragment") == null));
		assertNotNull(first.findFragmentByTag("GuideDialogFragment"));

		FragmentManager second = Robolectric.buildActivity(MainActivity.class).setup().get().getFragmentManager();
		assertTrue(Backend.settle(() -> second.findFragmentByTag("SplashFragment") == null));
		assertNull(second.findFragmentByTag("GuideDialogFragment"));
		assertFalse(SplashFragment.splashShown);
	}

	/** Drags the pager most of a page to the left, as a finger would, and lets the page settle. */
	private static void swipe(ViewPager pager) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		// Worked for a 360-pixel pager: the finger goes down at x=324, then eight moves 10 ms
		// apart each step 36 pixels left, down to x=36. It lifts there 90 ms after the down, a
		// drag of 80% of the width.
		float w = pager.getWidth(), y = pager.getHeight() / 2f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
		// A remainder of zero means the pager rests exactly on a page boundary. The result of
		// settle is ignored here; the callers' asserts on the current item do the checking.
		Backend.settle(() -> pager.getScrollX() % pager.getWidth() == 0);
	}
}
