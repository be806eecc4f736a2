/*
 * Opens a BrandDetailFragment for one Label when its view is tapped.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calvovio.R;
import com.calvovio.model.Label;

class OpenFragmentClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;
    final Label model;

    OpenFragmentClickListener(ImageDetailFragment fragment, Label label) {
        this.owner = fragment;
        this.model = label;
    }

    @Override
    public void onClick(View v) {
        Fragment baseFragment = new BrandDetailFragment();
        Bundle bundle = new Bundle();
        // The label itself goes under "key" and its name under "title_name"; these are the two
        // arguments the new fragment receives.
        bundle.putSerializable("key", this.model);
        bundle.putString("title_name", this.model.name);
        baseFragment.setArguments(bundle);
        // The fragment is placed in main_root, and four animation resources are passed to
        // showFragment.
        this.owner.getMainActivity().showFragment(baseFragment, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
