/*
 * Click handler holding an AddAddressFragment; each click calls the fragment's hideKeyboard and
 * then goBack on its MainActivity, in that order.
 */
package com.calvovio.view.fragment;

import android.view.View;

/**
 * 返回事件监听器：隐藏键盘后返回上一页
 */
class ReloadClickListener implements View.OnClickListener {
    final AddAddressFragment listFragment;
    ReloadClickListener(AddAddressFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        listFragment.hideKeyboard();
        listFragment.getMainActivity().goBack();
    }
}
