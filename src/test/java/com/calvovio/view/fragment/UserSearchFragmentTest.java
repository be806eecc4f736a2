/*
 * Opens UserSearchFragment on a fresh MainActivity with two registered users and expects both
 * names in its list. It then types a keyword and taps the field's icon, after which only the
 * matching user may remain. Finally it presses the title's left button and expects the dismiss
 * callback to run and the fragment to be gone.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class UserSearchFragmentTest {

	@Test
	public void listsUsersThenThoseOfTheKeywordTappedAndBackClosesThePage() throws Exception {
		Backend.start();
		Backend.register("oscar", "Oscar Finch", "secret5");
		Backend.register("pia", "Pia Lund", "secret6");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The dismiss lambda can only capture an effectively final local, so AtomicBoolean gives
		// it a flag it can set.
		AtomicBoolean dismissed = new AtomicBoolean();

		UserSearchFragment.show(activity, () -> dismissed.set(true));
		assertTrue(Backend.settle(() -> activity.getSupportFragmentManager().g().stream().anyMatch(f -> f instanceof UserSearchFragment)));
		UserSearchFragment page = (UserSearchFragment) activity.getSupportFragmentManager().g().stream()
				.filter(f -> f instanceof UserSearchFragment).findFirst().get();
		assertTrue(Backend.settle(() -> Backend.texts(page.userList).contains("Oscar Finch")
				&& Backend.texts(page.userList).contains("Pia Lund")));

		// Lower-case "finch" must still keep "Oscar Finch" while "Pia Lund" drops out. Only an
		// ACTION_UP, 10 pixels from the right edge, is sent, with no ACTION_DOWN before it.
		page.searchInput.setText("finch");
		// a tap on the search icon at the right end of the field
		page.searchInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, page.searchInput.getWidth() - 10, 5, 0));
		assertTrue(Backend.settle(() -> !Backend.texts(page.userList).contains("Pia Lund")));
		assertTrue(Backend.texts(page.userList).contains("Oscar Finch"));

		// Climbs from the field through its parents until one contains title_left. The loop has no
		// other stop, so the button must sit inside some ancestor.
		View title = page.searchInput;
		while (title.findViewById(R.id.title_left) == null) {
			title = (View) title.getParent();
		}
		title.findViewById(R.id.title_left).performClick();
		assertTrue(Backend.settle(() -> dismissed.get()));
		assertFalse(activity.getSupportFragmentManager().g().stream().anyMatch(f -> f instanceof UserSearchFragment));
	}
}
