/*
 * Tests of the explore tab. openExplore taps the tab and waits for SearchHomeFragment to hold
 * three label kinds. The first test checks the labels of the first kind, then picks the third kind
 * from the category popup and checks that its labels replace them. The other tests reach the
 * search input through the title button next to the category view. There, a keyword opens a user
 * list holding only the matching atlas and closes the input, while a blank keyword only shows a
 * toast.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class SearchHomeFragmentTest {

	@SuppressWarnings("unchecked")
	private static <T> T shown(MainActivity activity, Class<T> type) {
		// Returns the first fragment of the type, or null. The cast holds because the filter keeps
		// only instances of that type.
		return (T) activity.getSupportFragmentManager().g().stream().filter(type::isInstance).findFirst().orElse(null);
	}

	/** The texts of the label grid that the explore screen shows. */
	private static List<String> labels(MainActivity activity) {
		KindSearchFragment kinds = shown(activity, KindSearchFragment.class);
		TagSearchFragment tags = shown(activity, TagSearchFragment.class);
		// Reads whichever label screen is showing, kind or tag, and falls back to a new empty view
		// when neither is.
		return Backend.texts(kinds != null ? kinds.listView : tags != null ? tags.listView : new View(activity));
	}

	/** Opens the explore tab and waits for its label kinds; returns the screen. */
	private static SearchHomeFragment openExplore(MainActivity activity) throws Exception {
		activity.findViewById(R.id.left_item_expore).performClick();
		assertTrue(Backend.settle(() -> shown(activity, SearchHomeFragment.class) != null));
		SearchHomeFragment explore = shown(activity, SearchHomeFragment.class);
		// The explore screen reads three kinds; the test waits until all three are loaded.
		assertTrue(Backend.settle(() -> explore.items.size() == 3));
		return explore;
	}

	/** The view of that id in the screen around the given view. */
	private static View near(View view, int id) {
		// Climbs ancestors until one contains the id, so a button in the title bar can be reached
		// from a view in the body.
		while (view.findViewById(id) == null) {
			view = (View) view.getParent();
		}
		return view.findViewById(id);
	}

	@Test
	public void exploreTabListsTheKindsOfTheDataFileAndTheLabelsOfTheKindPicked() throws Exception {
		Backend.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		SearchHomeFragment explore = openExplore(activity);
		assertEquals("Brands", explore.items.get(0).name);
		// Labels carry a leading space, so the checks include it.
		assertTrue(Backend.settle(() -> labels(activity).contains(" Shoes") && labels(activity).contains(" Bags")));
		assertFalse(labels(activity).contains(" street"));

		explore.categoryView.performClick();
		ListView kinds = (ListView) explore.popupWindow.getContentView().findViewById(R.id.youxuanlist);
		assertTrue(explore.popupWindow.isShowing());
		// Picks position 2, the third kind, which is named Tags; no row view is needed for the
		// click.
		kinds.performItemClick(null, 2, 2);

		assertFalse(explore.popupWindow.isShowing());
		// The category view takes the name of the kind just picked.
		assertEquals("Tags", explore.categoryView.getText().toString());
		assertTrue(Backend.settle(() -> labels(activity).contains(" street") && labels(activity).contains(" summer")));
		// The earlier kind's labels are gone, so the grid was replaced and not appended to.
		assertFalse(labels(activity).contains(" Shoes"));
	}

	@Test
	public void searchButtonFindsTheAtlasesOfAKeyword() throws Exception {
		Backend.start();
		String token = Backend.register("ivy", "Ivy", "secret4");
		Backend.upload(token, "Yellow raincoat for puddles");
		Backend.upload(token, "Grey wool socks");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SearchHomeFragment explore = openExplore(activity);

		near(explore.categoryView, R.id.title_right).performClick();
		assertTrue(Backend.settle(() -> shown(activity, SearchInputFragment.class) != null));
		SearchInputFragment input = shown(activity, SearchInputFragment.class);
		// Lower case on purpose: the title starts with a capital, so a match shows the search
		// ignores case.
		input.searchInput.setText("yellow raincoat");
		input.searchButton.performClick();

		assertTrue(Backend.settle(() -> shown(activity, UserListFragment.class) != null
				&& Backend.texts(shown(activity, UserListFragment.class).listView).contains("Yellow raincoat for puddles")));
		// The other upload is left out, so the result is filtered by the keyword and not a full
		// list.
		assertFalse(Backend.texts(shown(activity, UserListFragment.class).listView).contains("Grey wool socks"));
		assertTrue(Backend.settle(() -> shown(activity, SearchInputFragment.class) == null));
	}

	@Test
	public void anEmptyKeywordOnlyAsksForOne() throws Exception {
		Backend.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SearchHomeFragment explore = openExplore(activity);
		near(explore.categoryView, R.id.title_right).performClick();
		assertTrue(Backend.settle(() -> shown(activity, SearchInputFragment.class) != null));
		SearchInputFragment input = shown(activity, SearchInputFragment.class);

		// Spaces only count as no keyword.
		input.searchInput.setText("   ");
		input.searchButton.performClick();
		// Runs the main looper's queued work so that the toast is posted before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("请输入关键字哦！", ShadowToast.getTextOfLatestToast());
		// No result screen opens for an empty keyword.
		assertEquals(null, shown(activity, UserListFragment.class));
	}
}
