/*
 * Opens the user center of a comment's author when the avatar is tapped. It builds a User from the
 * comment's userId, headUrl, cacheKeyHash and nickname, then passes it as a serializable under
 * "bundle-key" to OtherUserCenterFragment on the adapter's activity.
 */
package com.calvovio.adapter;

import android.os.Bundle;
import android.view.View;

import com.calvovio.model.Comment;
import com.calvovio.model.User;
import com.calvovio.view.fragment.OtherUserCenterFragment;

class CommentAvatarClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment item;

    CommentAvatarClickListener(CommentAdapter adapter, Comment item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        User user = new User();
        user.id = item.userId;
        user.headUrl = item.headUrl;
        user.cacheKey = item.cacheKeyHash;
        user.nickname = item.nickname;
        bundle.putSerializable("bundle-key", user);
        OtherUserCenterFragment.show(adapter.activity, bundle);
    }
}
