/*
 * Handles messages whose what is 100 by reading an Atlas2 item and a praiseNum string; every
 * message then reaches Handler's default handling.
 */
package com.calvovio.adapter;

import android.os.Handler;
import android.os.Message;

import com.calvovio.model.Atlas2;

final class FeedMessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			final Atlas2 item = (Atlas2) msg.obj;
			final String newPraiseNum = msg.getData().getString("praiseNum");
		}
		super.handleMessage(msg);
	}
}
