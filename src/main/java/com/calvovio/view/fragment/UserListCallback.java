/*
 * Refreshes the user center page when the follower FavoriteListFragment it was given reports
 * closing.
 */
package com.calvovio.view.fragment;

class UserListCallback implements FavoriteListFragment.OnCloseListener {
    final UserListClickListener listener;

    UserListCallback(UserListClickListener userListClickListener) {
        this.listener = userListClickListener;
    }

    @Override
    public void onClose() {
        listener.fragment.refresh();
    }
}
