/*
 * Forwards a tap on a feed row's comment count to the adapter's action listener, passing the bound
 * position, the item looked up again from the adapter by that position, and the comment TextView.
 */
package com.calvovio.adapter;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final HomeShowAdapter adapter;
    final int position;
    final HomeShowAdapter.ViewHolder holder;

    CommentClickListener(HomeShowAdapter homeShowAdapter, int position2, HomeShowAdapter.ViewHolder holder2) {
        this.adapter = homeShowAdapter;
        this.position = position2;
        this.holder = holder2;
    }

    @Override
    public void onClick(View arg0) {
        if (adapter.listener != null) {
            adapter.listener.onCommentClick(position, adapter.getItem(position), holder.commentText);
        }
    }
}
