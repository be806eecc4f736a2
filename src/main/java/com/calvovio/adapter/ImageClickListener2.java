/*
 * Cover tap handler for a collect row: when a listener is set, reports the position and the
 * adapter's item there at click time.
 */
package com.calvovio.adapter;

import android.view.View;

class ImageClickListener2 implements View.OnClickListener {
	final CollectAdapter adapter;
	final int position;

	ImageClickListener2(final CollectAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(position, adapter.getItem(position));
		}
	}
}
