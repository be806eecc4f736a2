/*
 * Toggles following through the fragment when a user is logged in. Otherwise it opens the login
 * screen with a LoginRetryCallback that repeats the toggle after login.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.ImageView;

import com.calvovio.model.User;

class LoginGatedClickListener implements View.OnClickListener {
    final ImageDetailFragment owner;
    final ImageView iconView;

    LoginGatedClickListener(ImageDetailFragment fragment, ImageView imageView) {
        this.owner = fragment;
        this.iconView = imageView;
    }

    @Override
    public void onClick(View v) {
        User item = this.owner.getMainActivity().getApp().getCurrentUser();
        if (item == null) {
            // The callback keeps the user value read at click time along with this listener's
            // icon.
            UserLoginFragment.show(this.owner.getMainActivity(), new LoginRetryCallback(this, item));
        } else {
            this.owner.toggleFollow(item, this.owner.detail, this.iconView);
        }
    }
}
