/*
 * Load-more listener for the collect grid's refresh layout: depending on the grid's tag, it either
 * stops the loading spinner or asks the fragment for the next page.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class CollectRefreshListener
	implements SwipeRefreshLayout.LoadListener
{

	final OtherUserCollectFragment fragment;

	CollectRefreshListener(OtherUserCollectFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLoad()
	{
		// the "false" tag marks that no more pages are left
		if (fragment.gridView.getTag() != null && fragment.gridView.getTag().equals("false"))
			fragment.refreshLayout.setLoading(false);
		else
			fragment.loadData(false);
	}
}
