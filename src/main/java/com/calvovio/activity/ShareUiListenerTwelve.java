package com.calvovio.activity;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareUiListenerTwelve implements IUiListener {
	
	final AbstractActivity$12 owner;
	Message message;
	
	ShareUiListenerTwelve(AbstractActivity$12 owner) {
		 this.owner = owner;
	 	 message = owner.activity.handler.obtainMessage();
	}
	 
	 @Override
	 public void onCancel() {
		//取消分享
		message.what = 0;
		owner.activity.handler.sendMessage(message);
	 }

	 @Override
	 public void onError(UiError error) {
		 //分享失败
		 message.what = 1;
	     owner.activity.handler.sendMessage(message);
	 }

	 @Override
	 public void onComplete(Object obj) {
		//分享成功
		message.what = 2;
		owner.activity.handler.sendMessage(message);
	 }
 
}
