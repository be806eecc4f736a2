/*
 * On a comment tap, passes the row position, its item and the row's comment-count view to the
 * adapter's listener. Nothing happens when no listener is set.
 */
package com.calvovio.adapter;

import android.view.View;

class CommentClickListener3 implements View.OnClickListener {

    final ProfileUploadAdapter adapter;
    final int position;
    final ProfileUploadAdapter.ViewHolder holder;

    CommentClickListener3(ProfileUploadAdapter du, int position, ProfileUploadAdapter.ViewHolder a) {
        this.adapter = du;
        this.position = position;
        this.holder = a;
    }

    @Override
    public void onClick(View v) {

        if (adapter.listener != null) {
            adapter.listener.onCommentClick(position, adapter.getItem(position), holder.commentCount);
        }
    }
}
