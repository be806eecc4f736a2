/*
 * Lowers the order quantity by one and recomputes the total as quantity times unit price.
 */
package com.calvovio.view.fragment;

import android.view.View;

import java.math.BigDecimal;

/** 减少数量**/
 class DecreaseClickListener implements View.OnClickListener {
   final OrderDetailsFragment fragment;
   DecreaseClickListener(OrderDetailsFragment fragment){
      this.fragment=fragment;
   }
   @Override
   public void onClick(View v) {
      int number=Integer.parseInt(fragment.quantityText.getText().toString().trim());
      // The quantity never drops below 1 here: at 1 a click does nothing, and at 3 it becomes 2
      // with a total of 2 times the price.
      if(number>1){
         --number;
         fragment.quantityText.setText(String.valueOf(number));
         fragment.totalPriceText.setText(String.valueOf(BigDecimal.valueOf(number*fragment.commodityInfo.price)));
      }

   }
}
