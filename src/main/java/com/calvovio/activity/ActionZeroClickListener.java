/*
 * Share-popup click handler: it dismisses the activity's sharePopup, then calls shareToWeChat with
 * 0 and the captured atlas and bitmap, but only when that bitmap is not null.
 */
package com.calvovio.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.calvovio.model.Atlas2;

class ActionZeroClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	final Atlas2 atlas;
	final Bitmap bitmap;
	
	ActionZeroClickListener(MainActivity activity, Bitmap bitmap, Atlas2 atlas) {
			this.activity = activity;
			this.bitmap = bitmap;
			this.atlas = atlas;
	}
	  
	 @Override
	 public void onClick(View view) {
		 activity.sharePopup.dismiss();
	     if (bitmap != null) {
	    	 activity.shareToWeChat(0, atlas, bitmap);
	     }
	 }
}
