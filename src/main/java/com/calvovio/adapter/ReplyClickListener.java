/*
 * Opens the user center of the user a comment replies to, passing item.replyUser under
 * "bundle-key". CommentAdapter attaches this handler only when replyUser is non-null.
 */
package com.calvovio.adapter;

import android.os.Bundle;
import android.view.View;

import com.calvovio.model.Comment;
import com.calvovio.view.fragment.OtherUserCenterFragment;

class ReplyClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final Comment item;

    ReplyClickListener(CommentAdapter adapter, Comment item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle-key", item.replyUser);
        OtherUserCenterFragment.show(adapter.activity, bundle);
    }
}
