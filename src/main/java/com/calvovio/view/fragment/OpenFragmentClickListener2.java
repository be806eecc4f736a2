/*
 * Click handler for the order layout: each click pushes a new OrderListFragment into main_root
 * with the same push-left and right-to-left animations the other profile links use.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.R;

class OpenFragmentClickListener2 implements View.OnClickListener {
    final UserCenterFragment fragment;

    OpenFragmentClickListener2(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public void onClick(View v) {
        OrderListFragment orderListFragment = new OrderListFragment();
        fragment.getHostActivity().showFragment(orderListFragment, R.id.main_root,
                R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
