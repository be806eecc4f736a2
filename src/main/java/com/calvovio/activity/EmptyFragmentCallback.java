/*
 * Close listener that MainFragmentHandler hands to FavoriteListFragment. onClose is empty, so
 * closing the list starts no further action.
 */
package com.calvovio.activity;

import com.calvovio.view.fragment.FavoriteListFragment;

class EmptyFragmentCallback implements FavoriteListFragment.OnCloseListener {

    final MainFragmentHandler parent;
    EmptyFragmentCallback(MainFragmentHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClose() {
    }
}
