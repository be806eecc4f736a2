/*
 * Click handler for the attention count: pushes FavoriteListFragment2 for the fragment's current
 * user into main_root with slide animations, handing it an EditProfileCallback so going back
 * refreshes the page.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.R;

class EditProfileClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    EditProfileClickListener(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getHostActivity().showFragment(FavoriteListFragment2.
                        newInstance(fragment.user,
                                new EditProfileCallback(this)),
                R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
