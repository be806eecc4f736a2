/*
 * Whole-cell tap handler for the favorite grid that reports the Atlas2 captured at bind time; it
 * does not check the listener, so FavoriteGridAdapter attaches it only when one is set.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.model.Atlas2;

class FavoriteCoverClickListener implements View.OnClickListener{
    final FavoriteGridAdapter adapter;
    final int position;
    final Atlas2 atlas;

    FavoriteCoverClickListener(final FavoriteGridAdapter adapter, final int position, final Atlas2 atlas) {
        this.adapter = adapter;
        this.position = position;
        this.atlas = atlas;
    }


    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position, atlas);
    }
}
