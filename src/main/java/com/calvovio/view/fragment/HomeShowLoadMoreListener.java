/*
 * Load-more listener for the home show list. It requests the next page unless the last page came
 * back empty.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class HomeShowLoadMoreListener implements SwipeRefreshLayout.c
{
	final HomeShowFragment fragment;

	HomeShowLoadMoreListener(HomeShowFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void a ( )
	{
		// The tag "false" comes from HomeShowFetchCallback on an empty page. In that case only the
		// loading indicator is cleared.
		if(fragment.listView.getTag()!=null&&fragment.listView.getTag().equals("false")){
			fragment.refreshLayout.setLoading(false);
		}else{
			fragment.loadPage(false);
		}
	}
};
