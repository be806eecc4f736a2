/*
 * Opens the sender's profile screen when the avatar is tapped, or the name through
 * ImageClickRelay.
 */
package com.calvovio.adapter;

import android.os.Bundle;
import android.view.View;

import com.calvovio.model.MyMessage;
import com.calvovio.view.fragment.OtherUserCenterFragment;

final class ProfileClickListener implements View.OnClickListener {
	
	final MessageAdapter adapter;
	final MyMessage item;
	
	ProfileClickListener(MessageAdapter adapter, MyMessage item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		// 跳转个人中心
		Bundle bundle = new Bundle();
		// The sender's User goes into the bundle under bundle-key, so that type must be
		// Serializable.
		bundle.putSerializable("bundle-key", item.user);
		OtherUserCenterFragment.show(adapter.activity, bundle);
	}
}
