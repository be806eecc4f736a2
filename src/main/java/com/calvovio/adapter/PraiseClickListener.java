/*
 * Handles a tap on a feed row's like count. It updates the row at once, then reports the change to
 * the server and relies on PraiseResponseHandler to undo the update if the request fails.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.model.Atlas2;
import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.hike.libary.http.RequestParams;

class PraiseClickListener implements View.OnClickListener {
	final HomeShowAdapter adapter;
	final HomeShowAdapter.ViewHolder holder;
	final int position;
	final Atlas2 item;
	final TextView text;
	final ImageView icon;

	PraiseClickListener(HomeShowAdapter homeShowAdapter, HomeShowAdapter.ViewHolder holder, int position, Atlas2 item, TextView text, ImageView icon) {
		this.adapter = homeShowAdapter;
		this.holder = holder;
		this.position = position;
		this.item = item;
		this.text = text;
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {

		if (adapter.listener != null) {

			holder.praiseLayout.performClick();
			adapter.listener.onPraiseClick(position, adapter.getItem(position), holder.praiseText);

			// isLike is flipped before updatePraise so the count moves by one in the new
			// direction; the new value also picks the praise or cancel URL below.
			item.isLike = !item.isLike;
			adapter.updatePraise(item, text, icon, true);

			RequestParams params = new RequestParams();
			params.put("atlasId", item.id);
			User user = adapter.activity.getApp().getCurrentUser();
			// userId is sent only when someone is signed in.
			if (user != null) {
				params.put("userId", user.id);
			}

			String url = ApiUrls.getPraiseUrl();

			if (!item.isLike) {
				url = ApiUrls.getCancelPraiseUrl();

			}

			adapter.activity.getHttpClient().post(adapter.activity, url, params, new PraiseResponseHandler(this));

		}

	}
}
