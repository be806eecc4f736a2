/*
 * Turns share result codes into short toasts on the activity's context: what 0 is cancel, 1
 * failure and 2 success, the codes set by the share UI listeners; any other code shows nothing.
 */
package com.calvovio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareResultHandler extends Handler {
	
	final AbstractActivity activity;
	
	ShareResultHandler(AbstractActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {// 取消回调
			Toast.makeText(activity.context, "分享取消", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 1) {// 失败回调
			Toast.makeText(activity.context, "分享失败", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 2) {// 成功回调
			Toast.makeText(activity.context, "分享成功", Toast.LENGTH_SHORT).show();
		}
	}

}
