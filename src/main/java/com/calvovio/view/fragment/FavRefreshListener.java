/*
 * Load-more listener for the favorites grid: a grid tag of "false", set by FavLoadHandler on an
 * empty page, stops the loading spinner; otherwise the next page is requested.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class FavRefreshListener implements SwipeRefreshLayout.LoadListener
{
	final OtherUserFavFragment fragment;

	FavRefreshListener(OtherUserFavFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLoad()
	{
		if (fragment.gridView.getTag() != null && fragment.gridView.getTag().equals("false"))
			fragment.refreshLayout.setLoading(false);
		else
			fragment.loadData(false);
	}
}
