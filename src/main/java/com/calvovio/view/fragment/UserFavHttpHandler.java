/*
 * Loads one page of favourites, parsed by Atlas2.parse, into the host grid. A refresh clears the
 * list first and a load-more appends. onFinish stops whichever spinner matches the request kind.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.Atlas2;
import com.hike.libary.http.ParsedResponseHandler;

class UserFavHttpHandler extends ParsedResponseHandler<ArrayList<Atlas2>> {

	final boolean isRefresh;
	final UserFavFragment host;
	
	UserFavHttpHandler(UserFavFragment host,boolean refresh){
		this.host = host;
		this.isRefresh = refresh;
	}

	@Override
	protected ArrayList<Atlas2> parseList(String text) throws Throwable {
		return Atlas2.parse(text);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Failures only check for a missing activity and show nothing.
	 */
	@Override
	public void handleFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString,
			ArrayList<Atlas2> result) {
		if (host.getMainActivity() == null) {
			return;
		}
	}

	@Override
	public void handleSuccess(int statusCode, Header[] headers, String responseString,
			ArrayList<Atlas2> result) {
		try {
			if (host.getMainActivity() == null) {
				return;
			}
			// An empty or null page marks the grid "false", so UserFavRefreshListener stops asking
			// for more.
			if (result == null || result.size() == 0) {
				host.gridView.setTag("false");
				return;
			}
			if (isRefresh) {
				host.items.clear();
			}
			host.items.addAll(result);
			host.adapter.notifyDataSetChanged();
		} finally {
			// This also runs after the early returns; the empty view is toggled only when page is
			// 2.
			if(host.page==2){
				if(host.items.size()==0){
					host.showEmpty();
				}else{
					host.hideEmpty();
				}
			}
		}
	}

	@Override
	public void onFinish() {
		if (isRefresh) {
			host.refreshLayout.setRefreshing(false);
		} else {
			host.refreshLayout.setLoading(false);
		}
		super.onFinish();
	}
}
