/*
 * Success handler for the add-attention request from UnfollowClickListener3. It sets attention to
 * true, switches the icon to the followed state with updateFollowState and then calls the base
 * onSuccess. Nothing changes when the adapter's activity is null.
 */
package com.calvovio.adapter;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

class UnfollowCallback extends ResponseHandler {
    final UnfollowClickListener3 listener;
    final User item;

    UnfollowCallback(UnfollowClickListener3 listener, User item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onSuccess(String response) {
        if (listener.adapter.activity != null) {
            item.attention = true;
            listener.adapter.updateFollowState(listener.followIcon, true, listener.position);
            super.onSuccess(response);
        }
    }
}
