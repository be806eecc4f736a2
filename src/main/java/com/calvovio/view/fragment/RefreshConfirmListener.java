/*
 * When the confirm dialog is dismissed, calls refresh() on the AttentionFragment held by its
 * TipClickListener.
 */
package com.calvovio.view.fragment;

class RefreshConfirmListener implements ConfirmDialog.ConfirmListener {
    final TipClickListener listener;

    @Override
    public void onDismiss() {
        listener.fragment.refresh();
    }

    RefreshConfirmListener(TipClickListener l) {
        listener = l;
    }
}
