/*
 * Receives choices from AddressListFragment and writes them back into OrderDetailsFragment's
 * shared fields and views.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.model.Address;
import com.calvovio.model.ShippingAddress;

 class AddressSelectCallback implements AddressListFragment.AddressSelectListener {
   final OrderDetailsFragment fragment;
   AddressSelectCallback(OrderDetailsFragment fragment){
      this.fragment=fragment;
   }
   @Override
   public void onAddressSelected(ShippingAddress shippingAddress) {
      fragment.defaultAddressLayout.setVisibility(View.GONE);
      // A stored selection with a non-empty id takes priority over defaultAddress in submitOrder.
      fragment.selectedAddress=shippingAddress;
      fragment.nameText.setText(fragment.selectedAddress.buyerName);
      fragment.phoneText.setText(fragment.selectedAddress.phone);
      fragment.addressText.setText(fragment.selectedAddress.address);
   }

   @Override
   public void onPositionSelected(int position) {
      // Positions below 1, such as 0, discard both the selection and the default address and show
      // the default-address layout again; positions 1 and up change nothing.
      if(position<1){
         fragment.selectedAddress=new ShippingAddress();
         fragment.defaultAddress=new Address();
         fragment.defaultAddressLayout.setVisibility(View.VISIBLE);
      }
   }

}
