/*
 * Click handler for the crop screen's back button; it cancels cropping by calling goBack on the
 * fragment's MainActivity.
 */
package com.calvovio.view.fragment;

import android.view.View;

 class CropBackClickListener implements View.OnClickListener {
   final CropImageFragment fragment;
   CropBackClickListener(CropImageFragment fragment){
      this.fragment=fragment;
   }
   @Override
   public void onClick(View v) {
      fragment.getMainActivity().goBack();
   }
}
