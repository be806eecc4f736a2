/*
 * Address-saved callback that redraws the adapter held in the given AddressClickListener's owner
 * field by calling notifyDataSetChanged; the saved position is not used.
 */
package com.calvovio.adapter;

import com.calvovio.view.fragment.EditAddressFragment;

class OrderChangeRefreshListener implements EditAddressFragment.AddressSavedListener {
    final AddressClickListener adapterHolder;

    OrderChangeRefreshListener(AddressClickListener adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public void onAddressSaved(int position) {
        adapterHolder.owner.notifyDataSetChanged();
    }
}
