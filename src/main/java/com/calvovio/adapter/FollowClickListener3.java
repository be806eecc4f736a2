/*
 * Handles a tap on the icon of a followed user in FavoriteAdapter. With no current user, it shows
 * the login fragment and sends nothing. Otherwise it posts the user's id as userId to the
 * cancel-attention URL and hands the response to FollowCallback, which turns the row back to the
 * unfollowed state.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.fragment.UserLoginFragment;
import com.hike.libary.http.RequestParams;

class FollowClickListener3 implements View.OnClickListener {

    final FavoriteAdapter adapter;
    final int position;
    final ImageView followIcon;

    FollowClickListener3(FavoriteAdapter adapter, int position, ImageView followIcon) {
        this.adapter = adapter;
        this.position = position;
        this.followIcon = followIcon;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.getApp().getCurrentUser() == null) {
            UserLoginFragment.show(adapter.activity);
        } else {
            RequestParams params = new RequestParams();
            // The user is looked up by the position captured at bind time, so the id sent belongs
            // to whichever item sits at that position when the tap happens.
            User item = adapter.getItem(position);
            params.put("userId", item.id);
            adapter.activity.getHttpClient().post(adapter.activity, ApiUrls.cancelAttentionUrl(), params, new FollowCallback(this, item));
        }
    }

}
