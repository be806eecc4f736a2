/*
 * Toggles the praise state of the shown atlas. It flips detail.isLike and redraws the praise
 * button before any request, then posts to the praise or cancel-praise endpoint that matches the
 * new state, and ItemResponseHandler receives the reply.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.hike.libary.http.RequestParams;

class CollectClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;

    CollectClickListener(ImageDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.detail.isLike = !this.owner.detail.isLike;
        this.owner.updatePraiseState(this.owner.detail, this.owner.praiseButton, true);
        RequestParams params = new RequestParams();
        params.put("atlasId", this.owner.detail.id);
        User user = this.owner.getMainActivity().getApp().getCurrentUser();
        // Logged-out users still send the request, just without a userId parameter.
        if (user != null) {
            params.put("userId", user.id);
        }
        String url = ApiUrls.getPraiseUrl();
        // The URL follows the already-flipped flag: a false-to-true flip posts to the praise URL,
        // and a true-to-false flip posts to the cancel URL.
        if (!this.owner.detail.isLike) {
            url = ApiUrls.getCancelPraiseUrl();
        }
        this.owner.getMainActivity().getHttpClient().sendRequest(this.owner.getMainActivity(), url, params, new ItemResponseHandler(this));
    }
}
