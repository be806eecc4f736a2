/*
 * Load-more listener for the favorites list. It fetches the next page unless the list view's tag
 * says the last page was empty.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class FavoriteLoadMoreListener implements SwipeRefreshLayout.c
{
	final FavoriteListFragment fragment;

	FavoriteLoadMoreListener(FavoriteListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override public void a()
	{
		// The tag "false" is set by FavoriteFetchCallback on an empty page. In that case only the
		// loading indicator is cleared.
		if(fragment.listView.getTag()!=null&&fragment.listView.getTag().equals("false")){
			fragment.swipeRefreshLayout.setLoading(false);
		}else{
			fragment.loadPage();
		}
	};
	
}
