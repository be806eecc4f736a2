/*
 * Lists product attribute groups, each with a wrapping row of value chips to pick one value.
 * Choices are stored per group position in names, values and selectedPositions by
 * HomeBuyItemClickListener. getView rebuilds each group's chips and highlights the stored choice.
 * Callers read the current choices through getSelectedValues and getSelectedNames.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.model.ProductAttribute;
import com.calvovio.view.ui.MyViewGroupForWrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择商品规格adapter
 *
 */
public class HomeBuyAdapter extends BaseAdapter {
	private AbstractActivity activity;
	/**
	 * Selected attribute name per group position.
	 */
	HashMap<Integer, String> names;
	/**
	 * Selected value text per group position.
	 */
	HashMap<Integer, String> values;
	ArrayList<ProductAttribute> groups;
	private LayoutInflater inflater;
	/**
	 * Index of the chosen value within each group, keyed by group position; getView uses it to
	 * restore the highlight.
	 */
	HashMap<Integer, Integer> selectedPositions;

	public HomeBuyAdapter(AbstractActivity activity,
			ArrayList<ProductAttribute> modelGroups) {
		this.activity = activity;
		this.groups = modelGroups;
		this.names = new HashMap<Integer, String>();
		this.values = new HashMap<Integer, String>();
		this.selectedPositions = new HashMap<Integer, Integer>();
		this.inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public HashMap<Integer, String> getSelectedValues() {
		return this.values;
	}

	public HashMap<Integer, String> getSelectedNames() {
		return this.names;
	}

	@Override
	public int getCount() {

		return groups.size();
	}

	@Override
	public Object getItem(int position) {

		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Most recent name and value picked, across all groups.
	 */
	String selectedName = "";
	String selectedValue = "";

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HomeBuyViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_home_buy, parent,
					false);
			viewHolder = new HomeBuyViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.home_buy_name);
			viewHolder.valueGroup = (MyViewGroupForWrap) convertView
					.findViewById(R.id.home_buy_group);
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (HomeBuyViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(groups.get(position).name);

		// Recycled rows still hold the previous group's chips, so they are cleared before the
		// chips for this group are added.
		viewHolder.valueGroup.removeAllViews();
		for (int i = 0; i < groups.get(position).values.size(); i++) {
			View base = View.inflate(activity,
					R.layout.adapter_home_buy_gridview, null);
			TextView valueTxt = (TextView) base
					.findViewById(R.id.home_buy_values);
			valueTxt.setText(groups.get(position).values.get(i).text);

			viewHolder.valueGroup.addView(valueTxt);
			// The chip's index is stored as its tag; HomeBuyItemClickListener reads it back to
			// look up the value.
			valueTxt.setTag(i);
			// Only the chip whose index matches the stored choice for this group is highlighted.
			// For example, selectedPositions {1→2} highlights the third chip of group 1.
			if (selectedPositions.size() > 0) {
				for (Map.Entry<Integer, Integer> entry : selectedPositions
						.entrySet()) {
					Integer positionKey = entry.getKey();
					Integer valuePostion = entry.getValue();
					if (positionKey == position) {
						if (valuePostion == i) {
							valueTxt.setTextColor(0xffff0034);
							valueTxt.setBackgroundResource(R.drawable.purchase_details_conrners_onclick);
						}
					}
				}

			}
			// Every chip in a group shares the same group position and holder, so a click can
			// reset its sibling chips.
			valueTxt.setOnClickListener(new HomeBuyItemClickListener(this,
					position, viewHolder));
		}
		return convertView;
	}

	public static class HomeBuyViewHolder {
		private TextView title;
		MyViewGroupForWrap valueGroup;
	}
}
