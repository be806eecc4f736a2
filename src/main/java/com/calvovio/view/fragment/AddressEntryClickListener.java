/*
 * Click handler that opens the address selector of the given OrderDetailsFragment by calling its
 * showAddressSelector.
 */
package com.calvovio.view.fragment;

import android.view.View;

 class AddressEntryClickListener implements View.OnClickListener {
   final OrderDetailsFragment fragment;
   AddressEntryClickListener(OrderDetailsFragment fragment){
      this.fragment=fragment;
   }
   @Override
   public void onClick(View v) {
      fragment.showAddressSelector();
   }
}
