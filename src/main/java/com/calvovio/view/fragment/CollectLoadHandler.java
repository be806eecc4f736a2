/*
 * Handles one page request for the collect grid. The response is parsed into a list of Atlas and
 * appended to the fragment's items, which are cleared first when the constructor's refresh flag is
 * set. The same flag decides which spinner is stopped when the request finishes: refreshing for a
 * refresh, loading for a load-more. An empty page tags the grid "false", which
 * CollectRefreshListener reads to stop further loads.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.Atlas;

class CollectLoadHandler extends com.hike.libary.http.ResponseHandler
{
	final OtherUserCollectFragment fragment;
	final boolean refresh;

	CollectLoadHandler(OtherUserCollectFragment other, boolean refresh)
	{
		super();
		fragment = other;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(int statuscode, Header headers[], String response, Object obj)
	{
		onLoadSuccess(statuscode, headers, response, (ArrayList<Atlas>) obj);
	}

	@Override
	public void onFailure(int statuscode, Header headers[], Throwable throwable, String response, Object obj)
	{
		onLoadError(
				statuscode,
				headers,
				throwable,
				response,
				(ArrayList<Atlas>) obj);
	}

	@Override
	protected Object parseResponse(String s) throws Throwable
	{
		return parseCollectList(s);
	}

	public void onLoadError(int i, Header aheader[], Throwable throwable, String s,
			ArrayList<Atlas> alist)
	{
		// A fragment that has lost its activity is left untouched; a failure updates nothing else.
		if (fragment.getMainActivity() == null)
			return;
	}

	public void onLoadSuccess(int i, Header aheader[], String s, ArrayList<Atlas> alist)
	{
		try
		{
			if (fragment.getMainActivity() == null)
				return;
			if (alist == null || alist.size() == 0)
			{
				// A null or empty page adds nothing and tags the grid, so later load-more calls
				// stop the spinner instead of requesting again.
				fragment.gridView.setTag("false");
				return;
			}
			if (refresh)
			{
				fragment.items.clear();
			}
			fragment.items.addAll(alist);
			fragment.adapter.notifyDataSetChanged();
		} finally
		{
			// Runs on every path, including after the early returns; only when the fragment's page
			// is 2 does it choose between the empty view (no items) and the content.
			if (fragment.page == 2)
				if (fragment.items.size() == 0)
				{
					fragment.showEmptyView();
				} else
				{
					fragment.showContent();
				}
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onFinish()
	{
		if (refresh)
			fragment.refreshLayout.setRefreshing(false);
		else
			fragment.refreshLayout.setLoading(false);
		super.onFinish();
	}

	protected ArrayList<Atlas> parseCollectList(String s) throws Throwable
	{
		return Atlas.parseList(s);
	}

}
