// Stand-in for the support library's PagerAdapter: supplies the pages of a ViewPager.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/*
 * Short names: see the list at the top of android/support/v4/app/Fragment.java. The ViewPager calls
 * the full names and a subclass overrides either name: a full name calls its short one, and where
 * the member has no default (getCount, isViewFromObject) the two names call each other.
 */
public abstract class PagerAdapter {

	public static final int POSITION_UNCHANGED = -1;
	public static final int POSITION_NONE = -2;

	private final DataSetObservable observable = new DataSetObservable();

	public int getCount() {
		return b();
	}

	public int b() {
		return getCount();
	}

	public boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}

	public boolean a(View view, Object object) {
		return isViewFromObject(view, object);
	}

	public void startUpdate(View container) {
		a(container);
	}

	public void a(View container) {
	}

	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateItem((View) container, position);
	}

	public Object instantiateItem(View container, int position) {
		return a(container, position);
	}

	public Object a(View container, int position) {
		throw new UnsupportedOperationException("instantiateItem was not overridden");
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		destroyItem((View) container, position, object);
	}

	public void destroyItem(View container, int position, Object object) {
		a(container, position, object);
	}

	public void a(View container, int position, Object object) {
		throw new UnsupportedOperationException("destroyItem was not overridden");
	}

	public void setPrimaryItem(View container, int position, Object object) {
	}

	public void finishUpdate(View container) {
		b(container);
	}

	public void b(View container) {
	}

	public Parcelable saveState() {
		return c_();
	}

	public Parcelable c_() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
		a(state, loader);
	}

	public void a(Parcelable state, ClassLoader loader) {
	}

	public int getItemPosition(Object object) {
		return a(object);
	}

	public int a(Object object) {
		return POSITION_UNCHANGED;
	}

	public CharSequence getPageTitle(int position) {
		return c(position);
	}

	public CharSequence c(int position) {
		return null;
	}

	public void notifyDataSetChanged() {
		observable.notifyChanged();
	}

	public void d_() {
		notifyDataSetChanged();
	}

	void registerObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	void unregisterObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
