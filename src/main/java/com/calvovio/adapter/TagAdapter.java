/*
 * Lists Link items by name and opens each link's URL in the in-app web view when its row is
 * tapped, reusing rows through a ViewHolder kept in the view tag.
 */
package com.calvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.model.Link;
import com.hike.libary.ui.RecyclingImageView;

import java.util.List;

public class TagAdapter extends ArrayAdapter<Link> {

	public static class ViewHolder {
		private RecyclingImageView image;
		private TextView label;
	}

	private final LayoutInflater inflater;// 取得系统布局服务

	public TagAdapter(Context context, int resource, List<Link> items) {
		super(context, resource, items);

		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {

		final Link item = getItem(position);

		ViewHolder holder;

		if (itemView == null) {
			itemView = inflater.inflate(R.layout.fg_label_item, parent, false);
			holder = new ViewHolder();
			holder.label = (TextView) itemView.findViewById(R.id.lag_txt);
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}

		holder.label.setText(item.name);

		// A new listener is attached on every bind, so a recycled row opens the link it now shows
		// rather than the one it showed before.
		itemView.setOnClickListener(new TagItemClickListener(this, item));

		return itemView;
	}

}
