/*
 * Share callback with the same codes as ShareUiListenerTen: cancel sends 0, error 1 and completion
 * 2 to the owner's handler.
 */
package com.calvovio.activity;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareUiListenerTwelve implements IUiListener {
	
	final AbstractActivity owner;
	Message message;
	
	ShareUiListenerTwelve(AbstractActivity owner) {
		 this.owner = owner;
	 	 // The Message is obtained once per listener and sent by the first callback to fire, so
	 	 // each share needs its own listener.
	 	 message = owner.handler.obtainMessage();
	}
	 
	 @Override
	 public void onCancel() {
		//取消分享
		message.what = 0;
		owner.handler.sendMessage(message);
	 }

	 @Override
	 public void onError(UiError error) {
		 //分享失败
		 message.what = 1;
	     owner.handler.sendMessage(message);
	 }

	 @Override
	 public void onComplete(Object obj) {
		//分享成功
		message.what = 2;
		owner.handler.sendMessage(message);
	 }
 
}
