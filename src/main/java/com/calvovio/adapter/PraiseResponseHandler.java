/*
 * Handles the reply to a like toggled from the count text; the body is parsed into a User, and a
 * successful reply changes nothing.
 */
package com.calvovio.adapter;

import org.apache.http.Header;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

class PraiseResponseHandler extends ResponseHandler<User> {
	final PraiseClickListener listener;

	PraiseResponseHandler(PraiseClickListener listener2) {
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
		// Failure restores the previous isLike, and the animated update moves praiseNum back by
		// the same one step.
		listener.item.isLike = !listener.item.isLike;
		listener.adapter.updatePraise(listener.item, listener.text, listener.icon, true);
	}

	@Override
	protected User parseResponse(String responseBody) throws Throwable {
		return User.parseUser(responseBody);
	}
}
