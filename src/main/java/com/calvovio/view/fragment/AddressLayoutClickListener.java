/*
 * Does the same as AddressEntryClickListener, but bindListeners attaches it to the address layout,
 * so each click opens the address selector.
 */
package com.calvovio.view.fragment;

import android.view.View;

/** 地址条目点击事件**/
 class AddressLayoutClickListener implements View.OnClickListener {
   final OrderDetailsFragment fragment;
   AddressLayoutClickListener(OrderDetailsFragment fragment){
      this.fragment=fragment;
   }
   @Override
   public void onClick(View v) {
      fragment.showAddressSelector();
   }
}
