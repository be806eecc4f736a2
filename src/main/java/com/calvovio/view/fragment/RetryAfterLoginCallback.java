/*
 * After a login prompted by ToggleFavoriteResponseHandler, repeats toggleFollow with that
 * handler's user, atlas and icon, as long as the fragment is still attached.
 */
package com.calvovio.view.fragment;

class RetryAfterLoginCallback implements UserLoginFragment.LoginCallback {
    final ToggleFavoriteResponseHandler parent;

    RetryAfterLoginCallback(ToggleFavoriteResponseHandler toggleFavoriteResponseHandler) {
        this.parent = toggleFavoriteResponseHandler;
    }

    @Override
    public void onLoggedIn() {
        if (this.parent.owner.getMainActivity() != null) {
            this.parent.owner.toggleFollow(this.parent.item, this.parent.photo, this.parent.iconView);
        }
    }
}
