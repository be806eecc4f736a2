// Stand-in for the support library's FragmentPagerAdapter: each page is a Fragment, added to the pager by a FragmentManager and detached when it leaves the pager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/*
 * Short names: see the list at the top of Fragment.java. A subclass overrides getItem or a(int);
 * each calls the other.
 */
public abstract class ad extends PagerAdapter {

	private final FragmentManager manager;
	private FragmentTransaction transaction;
	private Fragment primary;

	public ad(FragmentManager manager) {
		this.manager = manager;
	}

	public Fragment getItem(int position) {
		return a(position);
	}

	public Fragment a(int position) {
		return getItem(position);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (transaction == null) {
			transaction = manager.beginTransaction();
		}
		// A page that was detached before is found again by its tag and attached.
		String tag = "android:switcher:" + container.getId() + ":" + position;
		Fragment fragment = manager.findFragmentByTag(tag);
		if (fragment != null) {
			transaction.attach(fragment);
		} else {
			fragment = getItem(position);
			transaction.add(container.getId(), fragment, tag);
		}
		if (fragment != primary) {
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (transaction == null) {
			transaction = manager.beginTransaction();
		}
		transaction.detach((Fragment) object);
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != primary) {
			if (primary != null) {
				primary.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setUserVisibleHint(true);
			}
			primary = fragment;
		}
	}

	@Override
	public void finishUpdate(View container) {
		if (transaction != null) {
			transaction.commitAllowingStateLoss();
			transaction = null;
			manager.fm.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).host().getView() == view;
	}
}
