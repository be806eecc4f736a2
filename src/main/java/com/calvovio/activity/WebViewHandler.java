/*
 * Handler that adds one to MyWebViewActivity's loadedCount for each message with what 0; other
 * codes only reach the base handleMessage.
 */
package com.calvovio.activity;

import android.os.Handler;
import android.os.Message;

class WebViewHandler extends Handler {
	
	final MyWebViewActivity activity;
	
	WebViewHandler(MyWebViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loadedCount++;
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
