/*
 * Opens an edit-profile fragment for the host's user, passing the user under "AKEY". It also
 * registers a callback that reloads the host when that fragment calls back.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.calvovio.R;

class OpenFragmentClickListener3 implements View.OnClickListener {

	final UserCenterFragment host;

	OpenFragmentClickListener3(UserCenterFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		EditProfileFragment2 efg = new EditProfileFragment2();
		Bundle data = new Bundle();
		data.putSerializable("AKEY", host.user);
		efg.g(data);
		efg.setBackListener(new FragmentCloseCallback(this));
		host.getHostActivity().addFragment(efg, R.id.main_root,R.anim.push_left_in,R.anim.push_left_out,R.anim.in_righttoleft,R.anim.out_lefttoright);
	}

}
