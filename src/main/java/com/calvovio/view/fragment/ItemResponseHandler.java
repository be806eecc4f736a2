/*
 * Handles the response to a request sent from CollectClickListener, reading a User from the body.
 * On failure it inverts the detail's isLike and redraws the praise button. On success, while the
 * fragment still has a host, it posts message 100 to the fragment's handler with the detail and
 * its praise count.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.os.Message;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class ItemResponseHandler extends ResponseHandler<User> {

	final CollectClickListener owner;

	ItemResponseHandler(CollectClickListener owner) {
		this.owner = owner;
	}

	@Override
	protected User parseResponse(String response) throws Throwable {
		return User.parseLogin(response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String errorResponse,
			User user) {
		// Redraws the button with isLike inverted from the value it held when the request failed.
		owner.owner.detail.isLike = !owner.owner.detail.isLike;
		owner.owner.updatePraiseState(owner.owner.detail,
				owner.owner.praiseButton, true);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String errorResponse, User user) {
		// A fragment with no host activity gets no message.
		if (owner.owner.getMainActivity() != null) {
			Message message = new Message();
			message.what = 100;
			message.obj = owner.owner.detail;

			Bundle data = new Bundle();
			data.putInt("content", owner.owner.detail.praiseNum);
			message.setData(data);

			owner.owner.handler.sendMessage(message);
		}
	}

}
