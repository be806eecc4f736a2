/*
 * Runs the same like toggle as the count text, fired from the heart icon. The adapter's listener
 * is told first, the row's state and count change at once, and the matching request is posted with
 * PraiseIconResponseHandler to revert the change on failure.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.model.Atlas2;
import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.hike.libary.http.RequestParams;

class PraiseIconClickListener implements View.OnClickListener {
	final HomeShowAdapter adapter;
	final HomeShowAdapter.ViewHolder holder;
	final int position;
	final Atlas2 item;
	final TextView text;
	final ImageView icon;

	PraiseIconClickListener(HomeShowAdapter homeShowAdapter, HomeShowAdapter.ViewHolder holder, int position, Atlas2 item, TextView text, ImageView icon) {
		this.adapter = homeShowAdapter;
		this.holder = holder;
		this.position = position;
		this.item = item;
		this.text = text;
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {

		// Without a listener set on the adapter, the tap does nothing.
		if (adapter.listener != null) {

			// performClick also runs any click listener set on the row's praise layout.
			holder.praiseLayout.performClick();
			adapter.listener.onPraiseClick(position, adapter.getItem(position), holder.praiseText);

			item.isLike = !item.isLike;
			adapter.updatePraise(item, text, icon, true);

			final RequestParams params = new RequestParams();
			params.put("atlasId", item.id);
			final User user = adapter.activity.getApp().getCurrentUser();
			if (user != null) {
				params.put("userId", user.id);
			}

			String url = ApiUrls.getPraiseUrl();

			// A now-unliked item posts to the cancel URL; a liked one posts to the praise URL.
			if (!item.isLike) {
				url = ApiUrls.getCancelPraiseUrl();

			}

			adapter.activity.getHttpClient().post(adapter.activity, url, params, new PraiseIconResponseHandler(this));
		}
	}
}
