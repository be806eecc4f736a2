/*
 * Handles the response to MyWebFragment.fetchOrderDetail by parsing it with User.parseLogin. On
 * success it pushes an OtherUserCenterFragment carrying that user under "key" into main_root with
 * slide animations. It hides progressBar when the request starts and shows it when it ends.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.calvovio.R;
import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class OrderDetailCallback extends ResponseHandler<User> {

	final MyWebFragment owner;
	
	OrderDetailCallback(MyWebFragment fragment){
		owner = fragment;
	}

	@Override
	public void onStart() {
		owner.progressBar.setVisibility(View.GONE);
		super.onStart();
	}

	@Override
	public void onFinish() {
		owner.progressBar.setVisibility(View.VISIBLE);
		super.onFinish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString, User object) {
		// The fragment is not added when the owner has no MainActivity.
		if (owner.getMainActivity() != null) {
			OtherUserCenterFragment userCenter = new OtherUserCenterFragment();
			Bundle args = new Bundle();
			args.putSerializable("key", object);
			userCenter.setArguments(args);
			owner.getMainActivity().addFragment(userCenter, R.id.main_root,
					R.anim.push_left_in, R.anim.push_left_out,
					R.anim.in_righttoleft, R.anim.out_lefttoright);

		}
	}

	/**
	 * Failures are ignored, and nothing is shown.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String content, User object) {
	}

	@Override
	protected User parseResponse(String rawJsonData) throws Throwable {
		return parseOrderDetail(rawJsonData);
	}

	protected User parseOrderDetail(String source) throws Throwable {
		return User.parseLogin(source);
	}

}
