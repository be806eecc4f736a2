/*
 * Handles the default-address response. Parsing stores the Address straight into the fragment's
 * defaultAddress field, and onSuccess then reads that field, not its address argument, to fill the
 * name, phone and address views. The same field is read later by submitOrder when no address was
 * picked.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.model.Address;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

/** 地址请求回调**/
 class AddressRequestCallback extends ResponseHandler<Address> {
   final OrderDetailsFragment orderFragment;
   AddressRequestCallback(OrderDetailsFragment orderFragment){
      this.orderFragment=orderFragment;
   }
   @Override
   protected Address parseResponse(String asString) throws Throwable {
      return parseDefaultAddress(asString);
   }

   /**
    * Any failed request shows the default-address layout instead of filling the address fields.
    */
   @Override
   public void onFailure(int statusCode, Header[] header, Throwable throwable, String s, Address address) {
      orderFragment.defaultAddressLayout.setVisibility(View.VISIBLE);
   }

   @Override
   public void onSuccess(int arg0, Header[] arg1, String arg2,Address address) {
      String state=orderFragment.defaultAddress.getCode();
      // Only code "20000" updates the views; any other code leaves them as they are.
      if ("20000".equals(state)) {
         if(orderFragment.nameText!=null){
            orderFragment.defaultAddressLayout.setVisibility(View.GONE);
            orderFragment.nameText.setText(orderFragment.defaultAddress.getBuyerName());
            orderFragment.phoneText.setText(orderFragment.defaultAddress.getPhone());
            orderFragment.addressText.setText(orderFragment.defaultAddress.getAddress());
         }else {
            orderFragment.defaultAddressLayout.setVisibility(View.VISIBLE);
         }
      }
   }


   protected Address parseDefaultAddress(String content) throws Throwable {
      System.out.println("DefaultAddressBean....." + content);
      orderFragment.defaultAddress = new Address();
      orderFragment.defaultAddress = orderFragment.defaultAddress.parse(content);
      return orderFragment.defaultAddress;
   }
}
