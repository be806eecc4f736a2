/*
 * Finishes a deferred like toggle after login by calling toggleLike with the listener's position,
 * item, holder and view, plus the user captured when this callback was built.
 */
package com.calvovio.adapter;

import com.calvovio.model.User;
import com.calvovio.view.fragment.UserLoginFragment;

class PurchaseLoginCallback implements UserLoginFragment.LoginCallback {
	final PurchaseClickListener parent;
	final User user;
	PurchaseLoginCallback(PurchaseClickListener owner, User user) {
		parent = owner;
		this.user = user;
	}
	@Override
	public void onLoggedIn() {
		if (parent.owner.activity == null) {
			return;
		}
		parent.owner.toggleLike(parent.position, user, parent.item, parent.holder, parent.view);
	}
}
