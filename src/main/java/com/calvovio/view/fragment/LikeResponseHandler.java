/*
 * Marks the followed user as followed and draws the followed state on the icon once the attention
 * request succeeds.
 */
package com.calvovio.view.fragment;

import com.calvovio.model.User;
import com.hike.libary.http.HttpResponseHandler;

class LikeResponseHandler extends HttpResponseHandler {
    final LikeClickListener parent;
    final User item;

    LikeResponseHandler(LikeClickListener likeClickListener, User user) {
        this.parent = likeClickListener;
        this.item = user;
    }

    @Override
    public void onSuccess(String content) {
        // Everything is skipped once the fragment has lost its activity, including the call to the
        // superclass.
        if (this.parent.owner.getMainActivity() != null) {
            this.item.attention = true;
            this.parent.owner.setFollowState(this.parent.iconView, true);
            super.onSuccess(content);
        }
    }
}
