/*
 * Comment tap handler for a collect row: when a listener is set, it first fires the row's comment
 * layout click, then reports the position, the adapter's item there and the comment count view.
 */
package com.calvovio.adapter;

import android.view.View;

class CommentClickListener2 implements View.OnClickListener{
	final CollectAdapter adapter;
	final CollectAdapter.CollectViewHolder holder;
	final int position;

	CommentClickListener2(final CollectAdapter adapter,final CollectAdapter.CollectViewHolder holder,final int position) {
		this.adapter=adapter;
		this.holder=holder;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			holder.commentLayout.performClick();
			adapter.listener.onCommentClick(position, adapter.getItem(position), holder.commentCount);
		}
	}
}
