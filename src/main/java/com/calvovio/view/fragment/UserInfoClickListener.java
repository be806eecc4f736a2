/*
 * Handles clicks for UserInfoFragment. Only the title_left id has a case, so other views,
 * including the finish button it is also set on, do nothing.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.R;

class UserInfoClickListener implements View.OnClickListener {

	final UserInfoFragment host;

	UserInfoClickListener(UserInfoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		int vid = view.getId();
		switch (vid) {
		case R.id.title_left: {
			// take this fragment off the screen
			android.support.v4.app.af transaction = host.getMainActivity().i().a();
			transaction.a(host);
			transaction.h();
			break;
		}
		}
	}
}
