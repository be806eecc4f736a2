/*
 * When the bound view is clicked, opens the Link's url in MyWebViewActivity, started from the
 * adapter's activity.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.activity.MyWebViewActivity;
import com.calvovio.model.Link;

class OpenWebClickListener implements View.OnClickListener {
	final Link item;
	final PinnedItemAdapter owner;
	OpenWebClickListener(PinnedItemAdapter owner, Link item) {
		this.owner = owner;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		MyWebViewActivity.start(owner.activity, item.url);
	}
}
