/*
 * Load-more listener for the uploads list: a "false" tag, set by UploadLoadHandler on an empty
 * page, stops the loading spinner; otherwise the next page is requested.
 */
package com.calvovio.view.fragment;

import com.calvovio.view.ui.SwipeRefreshLayout;

class UploadRefreshListener implements SwipeRefreshLayout.LoadListener
{
	final OtherUserUploadFragment fragment;

	UploadRefreshListener(OtherUserUploadFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLoad()
	{
		if (fragment.listView.getTag() != null && fragment.listView.getTag().equals("false"))
			fragment.refreshLayout.setLoading(false);
		else
			fragment.loadData(false);
	}
}
