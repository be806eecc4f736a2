/*
 * Splits the names into pages of PER_PAGE; each page is a new GridView of COLUMNS columns over its
 * slice of the list, added to the container when created and removed when destroyed. The grid
 * itself serves as the page's key object.
 */
package com.calvovio.view.ui.emoticons;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calvovio.view.ui.emoticons.EmoticonsGridAdapter.EmoticonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of emotions, three rows of seven each, in the order of the given names.
 */
public class EmoticonsPagerAdapter extends PagerAdapter {

	private static final int COLUMNS = 7;
	private static final int PER_PAGE = COLUMNS * 3;

	private final Context context;
	private final ArrayList<String> keys;
	private final EmoticonListener listener;

	public EmoticonsPagerAdapter(Context context, ArrayList<String> keys, EmoticonListener listener) {
		this.context = context;
		this.keys = keys;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Ceiling division: 22 names give (22 + 20) / 21 = 2 pages, and an empty list gives none.
		return (keys.size() + PER_PAGE - 1) / PER_PAGE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int from = position * PER_PAGE;
		// With 22 names, page 1 covers indices 21 up to 22, a single name. The slice is a view of
		// keys, so the list should not change size while pages are shown.
		List<String> page = keys.subList(from, Math.min(from + PER_PAGE, keys.size()));
		GridView grid = new GridView(context);
		grid.setNumColumns(COLUMNS);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new EmoticonsGridAdapter(context, page, listener));
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the grid itself, so the page matches by identity.
		return view == object;
	}
}
