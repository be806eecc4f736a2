/*
 * Handles the answer to a praise or cancel request: the body is parsed as a User, success does
 * nothing, and failure undoes the toggle PraiseClickListener2 made, through its fields.
 */
package com.calvovio.adapter;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class PraiseCallback extends ResponseHandler<User> {
	final PraiseClickListener2 owner;
	PraiseCallback(PraiseClickListener2 owner){
		this.owner=owner;
	}

	// request failed: revert the praise toggle
	@Override
	public void onFailure(final int statusCode, final Header[] headers, final Throwable error, final String content,
			final User user) {
		owner.item.collected=!owner.item.collected;
		// Passing true re-applies the count change in the reverted direction: a praise that took 5
		// to 6 goes back to 5.
		owner.collectAdapter.updatePraise(owner.item, owner.praiseText, owner.praiseIcon, true);
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final String content, final User user) {
		if (owner.collectAdapter.activity == null) {
			return;
		}
	}

	@Override
	protected User parseResponse(final String responseString) throws Throwable {
		return User.parseLogin(responseString);
	}
}
