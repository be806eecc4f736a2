/*
 * Builds the guide pager's pages from a fixed list of five picture resources and adds one extra
 * page after them. getCount adds one to getPageCount. getItem sends any position below that count
 * to getPage, which makes a new ImagePage carrying the picture's resource id in its arguments, and
 * sends the final position to getLastPage. ImagePage reads that id back in onCreateView, so each
 * ImagePage must be created with its arguments set.
 */
package com.calvovio.view.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ad;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvovio.R;

/**
 * The guide's pages: one full-screen picture each, then an empty page through which the screen
 * beneath shows (reaching it ends the guide).
 */
public class GuidePagerAdapter extends ad implements GuidePages {

	private static final int[] IMAGES = {R.drawable.guide0, R.drawable.guide1, R.drawable.guide2,
			R.drawable.guide3, R.drawable.guide4};

	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		// With five images the count is 6: positions 0 to 4 are pictures and position 5 is the
		// empty page.
		return getPageCount() + 1;
	}

	@Override
	public Fragment getItem(int position) {
		return position < getPageCount() ? getPage(position) : getLastPage();
	}

	@Override
	public int getPageCount() {
		return IMAGES.length;
	}

	@Override
	public Fragment getPage(int index) {
		Fragment page = new ImagePage();
		Bundle args = new Bundle();
		args.putInt(ImagePage.KEY_IMAGE, IMAGES[index]);
		page.setArguments(args);
		return page;
	}

	@Override
	public Fragment getLastPage() {
		return new EmptyPageFragment();
	}

	/**
	 * A guide picture filling the page.
	 */
	public static class ImagePage extends Fragment {

		static final String KEY_IMAGE = "image";

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView image = new ImageView(q());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageResource(getArguments().getInt(KEY_IMAGE));
			return image;
		}
	}
}
