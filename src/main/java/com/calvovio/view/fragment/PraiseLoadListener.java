/*
 * Handles the load-more gesture: when the list's tag is "false" it stops the loading indicator and
 * shows a toast saying there are no more messages; otherwise it fetches the next page.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import com.calvovio.view.ui.SwipeRefreshLayout;

class PraiseLoadListener implements SwipeRefreshLayout.c {
	final PraiseFragment owner;

	PraiseLoadListener(PraiseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		if(owner.listView.getTag()!=null){
			if(owner.listView.getTag().equals("false")){
				owner.refreshLayout.setLoading(false);
				Toast.makeText(owner.context, "您没有更多消息了", Toast.LENGTH_LONG).show();
				return;
			}
		}
		owner.loadData(false);
	}
}
