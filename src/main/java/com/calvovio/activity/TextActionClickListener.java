/*
 * Share-popup click handler that closes the activity's sharePopup and then shares the captured
 * atlas and bitmap through shareToWeibo.
 */
package com.calvovio.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.calvovio.model.Atlas2;

class TextActionClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	final String text;
	final Atlas2 atlas;
	final Bitmap bitmap;
	
	TextActionClickListener(MainActivity activity, String text, Atlas2 atlas, Bitmap bitmap) {
		 this.activity = activity;
		 this.text = text;
		 this.atlas = atlas;
		 this.bitmap = bitmap;
	}
	  
	@Override
	public void onClick(View view) {
		activity.sharePopup.dismiss();
	    // The text only gates the share: null or empty text ends the click after the popup closes,
	    // and it is never passed on.
	    if (text == null || text.equals("")) {
	       return;
	    }
	    
	    activity.shareToWeibo(atlas, bitmap);
	}

}
