/*
 * Receives the server reply to a collect toggle on one feed item, holding the item, row holder and
 * text view needed to repair the row. On failure isCollect is flipped back and the collection view
 * is redrawn. When the server asks for login, a login screen opens whose callback reruns
 * toggleCollect afterwards.
 */
package com.calvovio.adapter;

import android.widget.TextView;

import com.hike.libary.http.ResponseHandler;
import com.calvovio.model.Atlas2;
import com.calvovio.model.User;
import com.calvovio.view.fragment.UserLoginFragment;

import org.apache.http.Header;

class PraiseToggleHandler extends ResponseHandler<User> {
	final Atlas2 item;
	final int position;
	final User user;
	final PinnedItemAdapter.ItemHolder holder;
	final TextView view;
	final PinnedItemAdapter owner;

	PraiseToggleHandler(PinnedItemAdapter owner, Atlas2 item, TextView view,
			int position, User user, PinnedItemAdapter.ItemHolder holder) {
		this.owner = owner;
		this.item = item;
		this.view = view;
		this.position = position;
		this.user = user;
		this.holder = holder;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonData, User response) {
		if (owner.activity == null) {
			return;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseStr, User errorData) {
		if (owner.activity != null) {
			// undo the toggle when the request fails
			item.isCollect = !item.isCollect;
			owner.updateCollectionView(item, view, true);
		}
	}

	@Override
	public void onLoginRequired() {
		// The callback wraps this handler, so the retry uses the same position, user, item, holder
		// and view that started the request.
		UserLoginFragment.LoginCallback callback = new PraiseLoginCallback(this);
		UserLoginFragment.show(owner.activity, callback);
		// The base class's onLoginRequired still runs after the login screen is requested.
		super.onLoginRequired();
	}

	@Override
	protected User parseResponse(String rawJsonData) throws Throwable {
		// Reply bodies are parsed into a User with User.parseLogin.
		return User.parseLogin(rawJsonData);
	}

}
