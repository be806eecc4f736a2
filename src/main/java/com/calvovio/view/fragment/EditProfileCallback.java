/*
 * Refreshes the user center page when the FavoriteListFragment2 opened from the attention count
 * reports going back.
 */
package com.calvovio.view.fragment;

class EditProfileCallback implements FavoriteListFragment2.BackListener {
    final EditProfileClickListener listener;

    EditProfileCallback(EditProfileClickListener editProfileClickListener) {
        this.listener = editProfileClickListener;
    }

    @Override
    public void onBack() {
        listener.fragment.refresh();
    }
}
