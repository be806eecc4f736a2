/*
 * Runs MyWebFragment fetches from handler messages: what 10 calls fetchOrderDetail and what 11
 * calls fetchAddressList, each with msg.obj, which must be a String. Any other code is passed to
 * the base handler only.
 */
package com.calvovio.view.fragment;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler{
		
		final MyWebFragment owner;
		
		MessageHandler(MyWebFragment fragment){
			owner = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			String url = null;
			switch (msg.what) {
			case 10:
				url = (String) msg.obj;
				owner.fetchOrderDetail(url);
				break;
			case 11:
				url = (String) msg.obj;
				owner.fetchAddressList(url);
				break;
			}
			super.handleMessage(msg);
		}

	}
