/*
 * Opens the address list on click. A new AddressListFragment gets the profile's current user info
 * under "AKEY" and enter = 0, and the main activity adds it to main_root with four slide
 * animations.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.calvovio.R;

class EnterClickListener implements View.OnClickListener {
    final EditProfileFragment2 fragment;

    EnterClickListener(EditProfileFragment2 profileFragment2){
        fragment=profileFragment2;
    }

    @Override
    public void onClick(View v) {
        AddressListFragment fragment1=new AddressListFragment();
        Bundle bundle =new Bundle();
        bundle.putInt("enter",0);
        bundle.putSerializable("AKEY", fragment.userInfo);
        fragment1.setArguments(bundle);
        fragment.getMainActivity().addFragment(fragment1, R.id.main_root
                , R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
