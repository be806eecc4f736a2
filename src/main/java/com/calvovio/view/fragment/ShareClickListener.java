/*
 * Starts sharing the first image of the current detail. It sends that image's id as imgId to the
 * share URL, and ShareResponseHandler shows the share popup once the request succeeds.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.model.ImageInfo;
import com.calvovio.util.api.ApiUrls;
import com.hike.libary.http.RequestParams;

class ShareClickListener implements View.OnClickListener {

	final ImageDetailFragment fragment;

	ShareClickListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		// With no detail or no images, the tap does nothing and no request is sent.
		if (fragment.detail == null || fragment.detail.images == null
				|| fragment.detail.images.size() < 1) {
			return;
		}
		final ImageInfo image = fragment.detail.images.get(0);
		RequestParams params = new RequestParams();
		params
				.put(
						"imgId",
						image.id);
		fragment.getMainActivity().getHttpApi().request(fragment.context,
				ApiUrls.getShareUrl(), params, new ShareResponseHandler(this, image,
				view));
	}

}
