/*
 * Opens the user center for the favourites row at a fixed position. It reads the User from the
 * adapter at click time, passes it under "bundle-key" and hides the soft keyboard before the
 * fragment is shown.
 */
package com.calvovio.adapter;

import android.os.Bundle;
import android.view.View;

import com.calvovio.view.fragment.OtherUserCenterFragment;

//头像点击，打开用户主页
class FavoriteOpenListener implements View.OnClickListener {

    final FavoriteAdapter adapter;
    final int position;

    FavoriteOpenListener(FavoriteAdapter adp,int position) {
        this.adapter = adp;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle-key", adapter.getItem(position));
        adapter.hideKeyboard();
        OtherUserCenterFragment.show(adapter.activity, bundle);
    }
}
