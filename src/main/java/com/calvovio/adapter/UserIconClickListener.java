/*
 * Opens the post author's profile: the item's user object goes into a bundle under "bundle-key",
 * and OtherUserCenterFragment.show receives that bundle along with the adapter's activity.
 */
package com.calvovio.adapter;

import android.os.Bundle;
import android.view.View;

import com.calvovio.model.Atlas2;
import com.calvovio.view.fragment.OtherUserCenterFragment;

class UserIconClickListener implements View.OnClickListener {
    final HomeShowAdapter adapter;
    final Atlas2 item;

    UserIconClickListener(HomeShowAdapter homeShowAdapter, Atlas2 atlas2) {
        this.adapter = homeShowAdapter;
        this.item = atlas2;
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle-key", item.user);

        OtherUserCenterFragment.show(adapter.activity, bundle);

    }
}
