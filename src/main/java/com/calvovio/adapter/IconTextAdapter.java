/*
 * Shows a grid or list of icon-with-label cells, built in code as TextViews with the icon drawn
 * above the text.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvovio.R;
import com.hike.libary.util.DisplayUtil;

public class IconTextAdapter extends BaseAdapter {

	private final LayoutInflater inflater;

	private final String[] labels;
	private final int[] icons;
	private final Context context;
	private int iconSize = 0;

	public IconTextAdapter(final Context context, final int[] icons,
			final String[] labels) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.labels = labels;
		this.icons = icons;
		// Icons are drawn at a fixed 50dp square, converted once to pixels.
		iconSize = DisplayUtil.dip2px(this.context, 50.0F);

	}

	@Override
	public int getCount() {
		// The count comes from icons, so labels must have at least as many entries, or getView
		// throws ArrayIndexOutOfBoundsException.
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers should use the position or getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		// Only new cells get their layout params, gravity and text color; recycled cells keep
		// them.
		if (convertView == null) {
			view = new TextView(context);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
			view.setGravity(Gravity.CENTER_HORIZONTAL);
			view.setTextColor(context.getResources().getColor(
					R.color.rbm_item_text_color));

		} else {
			view = (TextView) convertView;
		}
		Drawable drawable = context.getResources().getDrawable(icons[position]);
		// The bounds force every icon to iconSize × iconSize whatever its own size.
		drawable.setBounds(0, 0, iconSize, iconSize);
		view.setCompoundDrawables(null, drawable, null, null);
		view.setText(labels[position]);
		return view;
	}
}
