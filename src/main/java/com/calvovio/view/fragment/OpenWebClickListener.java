/*
 * Opens the link's URL in the app's web view activity when the view is tapped, starting it from
 * the fragment's main activity.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.activity.MyWebViewActivity;
import com.calvovio.model.Link;

class OpenWebClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;
    final Link model;

    OpenWebClickListener(ImageDetailFragment fragment, Link link) {
        this.owner = fragment;
        this.model = link;
    }

    @Override
    public void onClick(View v) {
        MyWebViewActivity.start(this.owner.getMainActivity(), this.model.url);
    }
}
