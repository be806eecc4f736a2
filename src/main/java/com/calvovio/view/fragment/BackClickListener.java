/*
 * Click handler that leaves the order screen by calling goBack on the host activity of the given
 * fragment.
 */
package com.calvovio.view.fragment;

import android.view.View;

 class BackClickListener implements View.OnClickListener {
   final OrderDetailsFragment fragment;
   BackClickListener(OrderDetailsFragment fragment){
      this.fragment=fragment;
   }
   @Override
   public void onClick(View v) {
      fragment.getHostActivity().goBack();
   }
}
