/*
 * Share-popup click handler that closes the activity's sharePopup and then shares the captured
 * atlas and text through shareToQQ.
 */
package com.calvovio.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.calvovio.model.Atlas2;

class BitmapActionClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	final Bitmap bitmap;
	final Atlas2 atlas;
	final String text;
	
	 BitmapActionClickListener(MainActivity activity, Bitmap bitmap, Atlas2 atlas, String text) {
	       this.activity = activity;
	       this.bitmap = bitmap;
	       this.atlas = atlas;
	       this.text = text;
	 }
	  
	 @Override
	 public void onClick(View view) {
		 activity.sharePopup.dismiss();
	 
	     // The bitmap only gates the share: when it is null the click ends once the popup closes,
	     // and it is never passed on.
	     if (bitmap == null) {
	    	return;
	     }
     
	    activity.shareToQQ(atlas, text);
	}

}
