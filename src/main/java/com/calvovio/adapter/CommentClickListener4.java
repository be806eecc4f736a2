/*
 * Row click handler for CommentAdapter that forwards the bound comment to the adapter's
 * CommentListener.onItemClick. It checks for the listener at click time, so nothing happens while
 * none is set.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.model.Comment;

class CommentClickListener4 implements View.OnClickListener {

    final CommentAdapter adapter;
    final Comment item;

    CommentClickListener4(CommentAdapter adapter, Comment item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item);
        }
    }
}
