/*
 * Click handler for the submit button; it calls submitOrder, which checks the address and posts
 * the order.
 */
package com.calvovio.view.fragment;

import android.view.View;

/** 提交信息**/
 class SubmitClickListener implements View.OnClickListener {
   final OrderDetailsFragment fragment;
   SubmitClickListener(OrderDetailsFragment fragment){
      this.fragment=fragment;
   }
   @Override
   public void onClick(View v) {
      fragment.submitOrder();
   }
}
