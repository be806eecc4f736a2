/*
 * Click handler for the follower count: pushes FavoriteListFragment for the fragment's current
 * user into main_root with slide animations, passing a UserListCallback so closing it refreshes
 * the page.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.R;

class UserListClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    UserListClickListener(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getHostActivity().showFragment(FavoriteListFragment.
                        newInstance(fragment.user,
                                new UserListCallback(this)),
                R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
