/*
 * Success handler for the cancel-attention request sent by FollowClickListener3. It clears the
 * user's attention flag, switches the tapped icon back to the add state through updateFollowState,
 * refreshes the list and then runs the base onSuccess. All of this happens only when the adapter's
 * activity is non-null.
 */
package com.calvovio.adapter;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

class FollowCallback extends ResponseHandler {
    final FollowClickListener3 listener;
    final User item;

    FollowCallback(FollowClickListener3 listener, User item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onSuccess(String response) {
        if (listener.adapter.activity != null) {
            item.attention = false;
            listener.adapter.updateFollowState(listener.followIcon, false, listener.position);
            listener.adapter.notifyDataSetChanged();
            super.onSuccess(response);
        }
    }
}
