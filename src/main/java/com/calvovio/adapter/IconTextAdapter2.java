/*
 * Serves plain TextViews built in code, each with an icon drawn above its label. The row count
 * comes from the icons array, and labels is indexed by the same position.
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

public class IconTextAdapter2 extends BaseAdapter {
	/**
	 * 50dp in pixels, set in the constructor and used as both icon bounds.
	 */
	private int iconSize = 0;
	private final int[] icons;
	private final String[] labels;
	private final LayoutInflater inflater;

	private final Context context;

	public IconTextAdapter2(final Context context, final int[] icons, final String[] labels) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.labels = labels;
		this.icons = icons;
		iconSize = DisplayUtil.dpToPx(this.context, 50.0F);
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(final int position) {
		// No item object is exposed; callers work from the position.
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		TextView iconText = null;
		if (convertView == null) {
			iconText = new TextView(context);
			iconText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			iconText.setPadding(0, DisplayUtil.dpToPx(context, 12.0F), 0, 0);
			iconText.setGravity(Gravity.CENTER_HORIZONTAL);
			iconText.setTextColor(context.getResources().getColor(R.color.rbm_item_text_color));
			iconText.setTextSize(14.0F);
		} else {
			iconText = (TextView) convertView;
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to the fixed
		// size first; labels must be at least as long as icons.
		final Drawable dicon = context.getResources().getDrawable(icons[position]);
		dicon.setBounds(0, 0, iconSize, iconSize);
		iconText.setCompoundDrawables(null, dicon, null, null);
		iconText.setText(labels[position]);

		return iconText;
	}

}
