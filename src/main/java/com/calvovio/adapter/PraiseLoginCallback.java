/*
 * After login, retries the collect toggle by calling toggleCollect with the state kept in the
 * handler. It skips the retry when the adapter has no activity.
 */
package com.calvovio.adapter;

import com.calvovio.view.fragment.UserLoginFragment;

class PraiseLoginCallback implements UserLoginFragment.LoginCallback {
	final PraiseToggleHandler parent;
	PraiseLoginCallback(PraiseToggleHandler owner) {
		this.parent = owner;
	}
	@Override
	public void onLoggedIn() {
		if (parent.owner.activity == null) {
			return;
		}
		parent.owner.toggleCollect(parent.position, parent.user, parent.item, parent.holder, parent.view);
	}
}
