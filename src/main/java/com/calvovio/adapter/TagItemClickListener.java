/*
 * Opens the bound link's URL in MyWebViewActivity, started from the adapter's context, when a tag
 * row is tapped.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.activity.MyWebViewActivity;
import com.calvovio.model.Link;

class TagItemClickListener implements View.OnClickListener {
	final TagAdapter adapter;
	final Link item;

	TagItemClickListener(TagAdapter tagAdapter, Link link) {
		this.adapter = tagAdapter;
		this.item = link;
	}

	@Override
	public void onClick(View v) {
		MyWebViewActivity.start(adapter.getContext(), item.url);
	}
}
