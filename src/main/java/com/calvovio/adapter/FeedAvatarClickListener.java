/*
 * Opens the user center of a feed entry's author by passing item.user under "bundle-key" to
 * OtherUserCenterFragment. FeedAdapter keeps this handler on the avatar only for comment-type
 * rows, because the other types replace it.
 */
package com.calvovio.adapter;

import android.os.Bundle;
import android.view.View;

import com.calvovio.model.FriendNews;
import com.calvovio.view.fragment.OtherUserCenterFragment;

class FeedAvatarClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FriendNews item;

    FeedAvatarClickListener(FeedAdapter adapter, FriendNews item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle-key", item.user);
        OtherUserCenterFragment.show(adapter.activity, bundle);
    }
}
