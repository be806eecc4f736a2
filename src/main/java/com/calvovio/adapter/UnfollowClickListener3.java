/*
 * Handles a tap on the icon of a user not yet followed in FavoriteAdapter. It posts the user's id
 * as userId to the add-attention URL, and UnfollowCallback flips the icon on success. It does not
 * consult the current user before posting.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.hike.libary.http.RequestParams;

class UnfollowClickListener3 implements View.OnClickListener {

    final FavoriteAdapter adapter;
    final int position;
    final ImageView followIcon;

    UnfollowClickListener3(FavoriteAdapter adapter, int position, ImageView followIcon) {
        this.adapter = adapter;
        this.position = position;
        this.followIcon = followIcon;
    }

    @Override
    public void onClick(View v) {
        RequestParams params = new RequestParams();
        // The user is resolved from the captured position at click time, so the id sent belongs to
        // the item that now sits at that position.
        User item = adapter.getItem(position);
        params.put("userId", item.id);
        adapter.activity.getHttpClient().post(adapter.activity, ApiUrls.addAttentionUrl(), params, new UnfollowCallback(this, item));
    }
}
