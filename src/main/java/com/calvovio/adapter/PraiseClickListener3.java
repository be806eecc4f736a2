/*
 * Toggles the like state of an upload when its count is tapped. When a listener is set, it clicks
 * the praise layout, notifies the listener, then flips isLike and adjusts the shown count before
 * any network reply. It then posts to the praise URL when the item is now liked and to the cancel
 * URL when not. PraiseResponseHandler2 flips the state back if the request fails.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.model.Atlas2;
import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.hike.libary.http.RequestParams;

class PraiseClickListener3 implements View.OnClickListener {

    final ProfileUploadAdapter adapter;
    final ProfileUploadAdapter.ViewHolder holder;
    final int position;
    final Atlas2 item;
    final TextView praiseText;
    final ImageView praiseIcon;

    PraiseClickListener3(ProfileUploadAdapter du, ProfileUploadAdapter.ViewHolder a, int position, Atlas2 b, TextView praiseText, ImageView praiseIcon) {
        this.adapter = du;
        this.holder = a;
        this.position = position;
        this.item = b;
        this.praiseText = praiseText;
        this.praiseIcon = praiseIcon;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            holder.praiseLayout.performClick();
            adapter.listener.onPraiseClick(position, adapter.getItem(position), holder.praiseCount);

            // The state flips before the request, and updatePraise with true then moves praiseNum
            // by one in the new direction.
            item.isLike = !item.isLike;
            adapter.updatePraise(item, praiseText, praiseIcon, true);

            // 调用接口, 更新数据
            RequestParams param = new RequestParams();
            param.put("atlasId", item.id);
            User user = adapter.activity.getApp().getCurrentUser();

            // The user id is sent only when a user is logged in; the atlas id is always sent.
            if (user != null) {
                param.put("userId", user.id);
            }

            String url = ApiUrls.praiseUrl();

            // The URL follows the new state, e.g. an item that was liked is now unliked and goes
            // to the cancel URL.
            if (!item.isLike) {
                url = ApiUrls.cancelPraiseUrl();
            }

            adapter.activity.getHttpClient().post(adapter.activity, url, param, new PraiseResponseHandler2(this));
        }
    }
}
