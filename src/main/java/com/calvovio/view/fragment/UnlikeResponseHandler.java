/*
 * Marks the unfollowed user as not followed and draws the unfollowed state on the icon once the
 * cancel-attention request succeeds.
 */
package com.calvovio.view.fragment;

import com.calvovio.model.User;
import com.hike.libary.http.HttpResponseHandler;

class UnlikeResponseHandler extends HttpResponseHandler {
    final UnlikeClickListener parent;
    final User item;

    UnlikeResponseHandler(UnlikeClickListener unlikeClickListener, User user) {
        this.parent = unlikeClickListener;
        this.item = user;
    }

    @Override
    public void onSuccess(String content) {
        // Everything is skipped once the fragment has lost its activity, including the call to the
        // superclass.
        if (this.parent.owner.getMainActivity() != null) {
            this.item.attention = false;
            this.parent.owner.setFollowState(this.parent.iconView, false);
            super.onSuccess(content);
        }
    }
}
