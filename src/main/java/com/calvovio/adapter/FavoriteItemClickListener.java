/*
 * Row click handler whose click does nothing. Registering it still makes the row clickable, so the
 * row consumes taps.
 */
package com.calvovio.adapter;

import android.view.View;

class FavoriteItemClickListener implements View.OnClickListener {

    final FavoriteAdapter adapter;

    FavoriteItemClickListener(FavoriteAdapter adp) {
        this.adapter = adp;
    }

    @Override
    public void onClick(View v) {
        // 条目点击不做处理
    }
}
