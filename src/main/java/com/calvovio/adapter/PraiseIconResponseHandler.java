/*
 * Receives the server reply to a like toggled from the icon, parsing the body as a User.
 */
package com.calvovio.adapter;

import org.apache.http.Header;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

class PraiseIconResponseHandler extends ResponseHandler<User> {
	final PraiseIconClickListener listener;

	PraiseIconResponseHandler(PraiseIconClickListener listener2) {
		this.listener = listener2;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody, User response) {

		if (listener.adapter.activity == null) {
			return;
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody, User errorResponse) {
		// On failure isLike is flipped back and updatePraise steps the count back, e.g. 6 returns
		// to 5 with the normal icon.
		listener.item.isLike = !listener.item.isLike;

		listener.adapter.updatePraise(listener.item, listener.text, listener.icon, true);
	}

	@Override
	protected User parseResponse(String responseBody) throws Throwable {
		return User.parseUser(responseBody);
	}
}
