/*
 * Handles the load-more gesture: when the list's tag is "false" it stops the loading indicator and
 * shows a toast saying friends have no more news; otherwise it requests the next page.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import com.calvovio.view.ui.SwipeRefreshLayout;

class FriendDynamicLoadListener implements SwipeRefreshLayout.c {
	final FriendDynamicFragment owner;

	FriendDynamicLoadListener(FriendDynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		if(owner.listView.getTag()!=null){
			if(owner.listView.getTag().equals("false")){
				owner.refreshLayout.setLoading(false);
				Toast.makeText(owner.context, "您的好友沒有更多动态了", Toast.LENGTH_LONG).show();
				return;
			}
		}
		owner.loadData(false);
	}
}
