/*
 * Opens the profile editor with type 3 for the current user info and routes its result into the
 * signature view. Each click builds a new EditProfileFragment and a new TypeThreeResultListener,
 * then the main activity adds the editor to main_root with slide animations.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.calvovio.R;

class TypeThreeClickListener implements View.OnClickListener {
    final EditProfileFragment2 fragment;

    TypeThreeClickListener(EditProfileFragment2 profileFragment2){
        fragment=profileFragment2;
    }

    @Override
    public void onClick(View v) {
        EditProfileFragment fragment1=new EditProfileFragment();
        Bundle bundle =new Bundle();
        bundle.putSerializable("AKEY",fragment.userInfo);
        bundle.putInt("type",3);
        fragment1.setArguments(bundle);
        fragment1.setOnProfileChangedListener(new TypeThreeResultListener(this));
        fragment.getMainActivity().addFragment(fragment1, R.id.main_root
                , R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
