/*
 * Handles taps on a comment row's picture by asking the adapter to fetch the related item's detail
 * with position 0.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.model.CommentMessage;

final class CommentItemClickListener implements View.OnClickListener {
	
	final MessageAdapter adapter;
	final CommentMessage item;
	
	CommentItemClickListener(MessageAdapter adapter, CommentMessage item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.requestDetail(item.relatedId, 0);
	}
}
