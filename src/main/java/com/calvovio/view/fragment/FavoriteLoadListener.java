/*
 * Load-more handler for the favorites list. It requests the next page unless the list view's tag
 * is "false", and in that case it only stops the loading indicator.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class FavoriteLoadListener implements SwipeRefreshLayout.LoadListener{
	
	   FavoriteLoadListener(FavoriteUsersFragment owner){
		   this.owner = owner;
	   }
	   
	final FavoriteUsersFragment owner;
	
	@Override
	public void onLoadMore() {
		// FavoriteUsersResponseHandler sets the tag to "false" after an empty page. The null check
		// lets an untagged list keep loading.
		if (owner.listView.getTag() != null && owner.listView.getTag().equals("false")) {
			owner.refreshLayout.setLoading(false);
		}else{
			owner.requestList();
		}
	}
}
