/*
 * Cover-image tap handler for the favorite grid: if a listener is set, it reports the position
 * with the item the adapter holds there at click time.
 */
package com.calvovio.adapter;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener{
    final FavoriteGridAdapter adapter;
    final int position;

    FavoriteClickListener(final FavoriteGridAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, adapter.getItem(position));
        }
    }
}
