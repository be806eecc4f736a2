/*
 * Runnable that shows the soft keyboard for the captured view with flags 0, fetching the input
 * method manager from the application instance each time it runs.
 */
package com.calvovio.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calvovio.activity.MyShowApplication;

final class SmileyPickerUtility$1 implements Runnable {
    
    final View val$contentView;
    
   SmileyPickerUtility$1(View view) {
       super();
       this.val$contentView = view;
   }
    
   @Override
   public void run() {
      final InputMethodManager inputMethodManager = ((InputMethodManager)MyShowApplication.getInstance().getSystemService("input_method"));
      inputMethodManager.showSoftInput(this.val$contentView, 0);
   }
	
}
