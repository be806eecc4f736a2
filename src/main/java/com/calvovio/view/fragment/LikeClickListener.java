/*
 * Follows the author of the shown atlas. Logged-out users are sent to the login screen; otherwise
 * the author's id is posted to the attention endpoint, and LikeResponseHandler updates state on
 * success.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.ImageView;

import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.hike.libary.http.RequestParams;

class LikeClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;
    final ImageView iconView;

    LikeClickListener(ImageDetailFragment fragment, ImageView imageView) {
        this.owner = fragment;
        this.iconView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.getMainActivity().getApp().getCurrentUser() == null) {
            UserLoginFragment.show(this.owner.getMainActivity());
        } else {
            RequestParams params = new RequestParams();
            // The request targets detail.user, the atlas author, not the current user; the same
            // object goes to the handler so its attention flag can be set.
            User item = this.owner.detail.user;
            params.put("userId", item.id);
            this.owner.getMainActivity().getHttpClient().sendRequest(this.owner.getMainActivity(), ApiUrls.getAttentionUrl(), params, new LikeResponseHandler(this, item));
        }
    }
}
