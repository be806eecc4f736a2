/*
 * Shows a list of strings, one per row, in the labeltxt TextView of an inflated labelitem layout,
 * reusing rows through a ViewHolder kept in the view tag.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.AbstractActivity;

import java.util.List;

public class LabelAdapter extends ArrayAdapter<String> {

	private final LayoutInflater inflater;// 取得系统布局服务

	private final AbstractActivity activity;

	public static class ViewHolder {
		private TextView label;
	}

	public LabelAdapter(Context context, int resource, List<String> items) {
		super(context, resource, items);

		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The context must be an AbstractActivity, or construction fails with a
		// ClassCastException.
		activity = (AbstractActivity) context;

	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {

		ViewHolder holder;

		// Layout inflation and view lookup happen once per row; recycled rows only get their text
		// replaced.
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.labelitem, parent, false);
			holder = new ViewHolder();
			holder.label = (TextView) itemView.findViewById(R.id.labeltxt);
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}

		holder.label.setText(getItem(position));

		return itemView;
	}
}
