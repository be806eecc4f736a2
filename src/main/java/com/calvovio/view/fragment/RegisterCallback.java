/*
 * Runs after a registration started from the login screen. It notifies the fragment's login
 * callback if one is set, then calls the fragment's a().
 */
package com.calvovio.view.fragment;

class RegisterCallback implements RegisterFragment.RegisterListener {

	final LoginClickListener clickListener;
	
	RegisterCallback(LoginClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onRegistered() {
		if (clickListener.fragment.loginCallback != null) {
			clickListener.fragment.loginCallback.onLoggedIn();
		}
		clickListener.fragment.a();
	}

}
