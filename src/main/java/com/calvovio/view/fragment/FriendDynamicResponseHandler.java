/*
 * Handles one friend-feed page request. parseResponse turns the body into FriendNews items, and
 * onSuccess and onFailure cast that result and forward it. onFinish stops whichever indicator the
 * request used, chosen by the refresh flag given at construction.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.FriendNews;
import com.hike.libary.http.ResponseHandler;

class FriendDynamicResponseHandler extends ResponseHandler {
	final FriendDynamicFragment owner;
	/**
	 * True for a page-1 reload (clear, then append, then stop the refresh spinner); false for
	 * load-more (append only, then stop the loading indicator).
	 */
	final boolean refresh;

	FriendDynamicResponseHandler(FriendDynamicFragment owner, boolean refresh) {
		this.owner = owner;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2, Object arg3) {
		this.handleSuccess(arg0, arg1, arg2, (ArrayList<FriendNews>) arg3);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3, Object arg4) {
		this.handleFailure(arg0, arg1, arg2, arg3, (ArrayList<FriendNews>) arg4);
	}

	@Override
	protected Object parseResponse(String content) throws Throwable {
		return this.parseList(content);
	}

	@Override
	public void onFinish() {
		if (refresh) {
			owner.refreshLayout.setRefreshing(false);
		} else {
			owner.refreshLayout.setLoading(false);
		}
		super.onFinish();
	}

	public void handleFailure(int arg0, Header[] arg1, Throwable arg2, String arg3,
			ArrayList<FriendNews> list) {
		// Returns early when the fragment has no activity; no other failure handling is done.
		if (owner.getMainActivity() == null) {
			return;
		}
	}

	public void handleSuccess(int arg0, Header[] arg1, String arg2, ArrayList<FriendNews> list) {
		try {
			if (owner.getMainActivity() == null) {
				return;
			}
			// An empty or missing page sets the list tag to "false", so the load-more listener
			// shows its toast instead of requesting again; dataList stays unchanged.
			if(list==null || list.size()==0){
				owner.listView.setTag("false");
				return;
			}
			if (refresh) {
				owner.dataList.clear();
			}
			owner.dataList.addAll(list);
			owner.adapter.notifyDataSetChanged();
		} finally {
			// currentPage equals 2 when the last request sent was for page 1, because loadData
			// increments after formatting the URL. Only then does this finally block choose tip or
			// list, and it also runs after the early returns above.
			if (owner.currentPage == 2) {
				if (owner.dataList.size() == 0) {
					owner.showTip();
				} else {
					owner.showList();
				}
			}
		}

	}

	/**
	 * 子类可实现的该方法来解析数据
	 */
	protected ArrayList<FriendNews> parseList(String content) throws Throwable {
		System.out.println("arg2---->"+content);
		return FriendNews.parse(content);
	}
}
