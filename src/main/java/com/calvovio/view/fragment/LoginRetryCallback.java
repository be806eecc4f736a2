/*
 * Repeats a follow toggle once login succeeds. It uses the user stored when the callback was
 * created and the fragment's detail as it is at that moment.
 */
package com.calvovio.view.fragment;

import com.calvovio.model.User;

class LoginRetryCallback implements UserLoginFragment.LoginCallback {
    final LoginGatedClickListener parent;
    final User item;

    LoginRetryCallback(LoginGatedClickListener loginGatedClickListener, User user) {
        this.parent = loginGatedClickListener;
        this.item = user;
    }

    @Override
    public void onLoggedIn() {
        // Skipped when the fragment is no longer attached to an activity.
        if (this.parent.owner.getMainActivity() != null) {
            this.parent.owner.toggleFollow(this.item, this.parent.owner.detail, this.parent.iconView);
        }
    }
}
