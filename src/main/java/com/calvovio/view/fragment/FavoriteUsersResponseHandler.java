/*
 * Handles the favorite-users HTTP response for FavoriteUsersFragment. The body is parsed into a
 * User list, and each non-empty list is appended to the fragment's users and shown. An empty or
 * missing list marks the end of paging.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

class FavoriteUsersResponseHandler extends ResponseHandler<ArrayList<User>> {

	 FavoriteUsersResponseHandler(FavoriteUsersFragment owner){
		 this.owner = owner;
	 }
	final FavoriteUsersFragment owner;

	@Override
	protected ArrayList<User> parseResponse(String response) throws Throwable {
		return User.parseList(response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, ArrayList<User> list) {
		// getActivity returns null once the fragment is detached, and in that case the result is
		// dropped without touching the views.
		if (owner.getMainActivity() != null) {
			if (list != null && list.size() != 0) {
				owner.users.addAll(list);
				owner.adapter.notifyDataSetChanged();
			} else {
				// The string tag "false" is the end-of-data marker that FavoriteLoadListener
				// compares against to stop requesting pages.
				owner.listView.setTag("false");
			}
		}	
	}

	@Override
	public void onFinish() {
		// Both the load-more and the refresh indicators are stopped before the superclass finish
		// handling runs.
		owner.refreshLayout.setLoading(false);
		owner.refreshLayout.setRefreshing(false);
		super.onFinish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String response, ArrayList<User> list) {
		
	}
}
