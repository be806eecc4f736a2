// Stand-in for the support library's FragmentManager, handing on to a framework android.app.FragmentManager.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/* Short names: see the list at the top of Fragment.java. */
public class FragmentManager {

	final android.app.FragmentManager fm;

	FragmentManager(android.app.FragmentManager fm) {
		this.fm = fm;
	}

	public af beginTransaction() {
		return new af(fm.beginTransaction());
	}

	public af a() {
		return beginTransaction();
	}

	public void popBackStack() {
		fm.popBackStack();
	}

	public boolean e() {
		return fm.popBackStackImmediate();
	}

	/** The fragments added to this manager, in the order they were added. */
	public List<Fragment> g() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (android.app.Fragment f : fm.getFragments()) {
			Fragment owner = Fragment.ownerOf(f);
			if (owner != null) {
				fragments.add(owner);
			}
		}
		return fragments;
	}

	Fragment findFragmentByTag(String tag) {
		return Fragment.ownerOf(fm.findFragmentByTag(tag));
	}
}
