/*
 * Raises the order quantity by one, with no upper limit, and recomputes the total as the new
 * quantity times unit price.
 */
package com.calvovio.view.fragment;

import android.view.View;

import java.math.BigDecimal;

 class IncreaseClickListener implements View.OnClickListener {
   final OrderDetailsFragment fragment;
   IncreaseClickListener(OrderDetailsFragment fragment){
      this.fragment=fragment;
   }
   @Override
   public void onClick(View v) {
      // The quantity text must hold an integer, or parseInt throws NumberFormatException.
      int number=Integer.parseInt(fragment.quantityText.getText().toString().trim())+1;
      fragment.quantityText.setText(String.valueOf(number));
      fragment.totalPriceText.setText(String.valueOf(BigDecimal.valueOf(number*fragment.commodityInfo.price)));
   }
}
