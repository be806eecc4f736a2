/*
 * Praise tap handler that updates the row before the server answers. With a listener set, it fires
 * the praise layout, notifies the listener, flips collected, redraws count and icon, then posts
 * atlas and user ids to the praise or cancel URL chosen by the new state; PraiseCallback undoes
 * this on failure.
 */
package com.calvovio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.model.Atlas;
import com.calvovio.model.User;
import com.calvovio.util.AppConstants;
import com.hike.libary.http.RequestParams;

class PraiseClickListener2 implements View.OnClickListener {
	final CollectAdapter collectAdapter;
	final CollectAdapter.CollectViewHolder holder;
	final int position;
	final Atlas item;
	final TextView praiseText;
	final ImageView praiseIcon;

	PraiseClickListener2(final CollectAdapter collectAdapter,final CollectAdapter.CollectViewHolder holder,final int position,final Atlas item,final TextView praiseText,final ImageView praiseIcon){
		this.collectAdapter=collectAdapter;
		this.holder=holder;
		this.position=position;
		this.item=item;
		this.praiseText=praiseText;
		this.praiseIcon=praiseIcon;
	}

	@Override
	public void onClick(View v) {
		if (collectAdapter.listener != null) {
			holder.praiseLayout.performClick();
			collectAdapter.listener.onPraiseClick(position, collectAdapter.getItem(position), holder.praiseCount);
			// The flip must come before updatePraise, which reads the new state to choose between
			// adding and subtracting one.
			item.collected=!item.collected;
			collectAdapter.updatePraise(item, praiseText, praiseIcon, true);

			RequestParams params = new RequestParams();
			params.put("atlasId", item.id);

			User user = collectAdapter.activity.getApp().getCurrentUser();
			if (user != null) {
				params.put("userId", user.id);
			}

			String url = AppConstants.ApiUrls.getPraiseUrl();
			if(!item.collected){
				url = AppConstants.ApiUrls.getCancelPraiseUrl();
			}
			collectAdapter.activity.getHttpClient().post(collectAdapter.activity, url, params, new PraiseCallback(this));
		}
	}

}
