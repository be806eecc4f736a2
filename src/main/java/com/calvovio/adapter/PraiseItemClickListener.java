/*
 * Handles taps on a like row's cover picture by asking the adapter to fetch the related item's
 * detail with position -1.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.model.LikeMessage;

final class PraiseItemClickListener implements View.OnClickListener {
	
	final MessageAdapter adapter;
	final LikeMessage item;
	
	PraiseItemClickListener (MessageAdapter adapter, LikeMessage item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.requestDetail(item.relatedId, -1);
	}
	
}
