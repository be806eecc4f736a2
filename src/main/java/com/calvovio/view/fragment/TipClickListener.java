/*
 * On a tap of AttentionFragment's tip button, shows a confirm dialog whose dismissal refreshes
 * that fragment through RefreshConfirmListener.
 */
package com.calvovio.view.fragment;

import android.view.View;

class TipClickListener implements View.OnClickListener {
    final AttentionFragment fragment;

    @Override
    public void onClick(View v) {
        ConfirmDialog.show(fragment.getHostActivity(), new RefreshConfirmListener(
                this));
    }

    TipClickListener(AttentionFragment owner) {
        fragment = owner;
    }
}
