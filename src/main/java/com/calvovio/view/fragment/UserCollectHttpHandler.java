/*
 * Parses one page of collected atlases and merges it into the host grid's list. A refresh replaces
 * the list and a load-more appends to it. When the request ends, the host's refresh or load
 * spinner is stopped, matching the request kind.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.Atlas;
import com.hike.libary.http.ParsedResponseHandler;

class UserCollectHttpHandler extends ParsedResponseHandler<ArrayList<Atlas>> {

	final UserCollectFragment host;
	final boolean isRefresh;

	UserCollectHttpHandler(UserCollectFragment host, boolean isRefresh) {
		this.host = host;
		this.isRefresh = isRefresh;
	}

	@Override
	protected ArrayList<Atlas> parseList(String text) throws Throwable {
		return Atlas.parseList(text);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void handleFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString,
			ArrayList<Atlas> result) {
		if (host.getMainActivity() == null) {
			return;
		}
	}

	@Override
	public void handleSuccess(int statusCode, Header[] headers, String responseString,
			ArrayList<Atlas> result) {
		try {
			if (host.getMainActivity() == null) {
				return;
			}
			// An empty or null page tags the grid "false", which UserCollectRefreshListener reads
			// to stop further load-more requests.
			if (result == null || result.size() == 0) {
				host.gridView.setTag("false");
				return;
			}
			System.out.println("arg2--->" + responseString);
			if (isRefresh) {
				host.items.clear();
			}
			host.items.addAll(result);
			host.adapter.notifyDataSetChanged();
		} finally {
			// This runs even after the early returns. Only when the host's page is 2 does it show
			// or hide the empty view, based on the list size.
			if(host.page == 2){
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
