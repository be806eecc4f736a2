/*
 * Handles a tap on an attribute value chip. It records the group's name, value text and chip index
 * on the adapter, then resets every chip in the same group to the normal style and highlights the
 * tapped chip.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvovio.R;

class HomeBuyItemClickListener implements View.OnClickListener {
	final HomeBuyAdapter adapter;
	final int position;
	final HomeBuyAdapter.HomeBuyViewHolder holder;

	HomeBuyItemClickListener(HomeBuyAdapter t_adapter, int t_position,
			HomeBuyAdapter.HomeBuyViewHolder t_holder) {
		adapter = t_adapter;
		position = t_position;
		holder = t_holder;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedName = adapter.groups.get(position).name;
		// The chip's tag must be its Integer index, as set in HomeBuyAdapter.getView.
		adapter.selectedValue = adapter.groups.get(position).values.get(
				(Integer) v.getTag()).text;
		adapter.names.put(position, adapter.selectedName);
		adapter.values.put(position, adapter.selectedValue);
		// Putting a new entry for the same position replaces the earlier choice, so each group
		// keeps one value.
		adapter.selectedPositions.put(position, (Integer) v.getTag());
		// All children of the group are assumed to be TextViews, because the adapter adds only the
		// value TextViews.
		for (int i = 0; i < holder.valueGroup.getChildCount(); i++) {
			TextView valueTxt = (TextView) holder.valueGroup.getChildAt(i);
			valueTxt.setTextColor(0xff999999);
			valueTxt.setBackgroundResource(R.drawable.purchase_details_conrners);
		}
		final TextView t = (TextView) v;
		t.setTextColor(0xffff0034);
		t.setBackgroundResource(R.drawable.purchase_details_conrners_onclick);
	}
}
