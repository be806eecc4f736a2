/*
 * Handles one page request for the favorites grid. The response is parsed with Atlas2.parse and
 * appended to the fragment's items, which are cleared first when refresh is set. On finish the
 * flag also decides whether the refreshing or the loading spinner stops. An empty page tags the
 * grid "false" for FavRefreshListener.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.Atlas2;

class FavLoadHandler extends com.hike.libary.http.ResponseHandler
{
	final OtherUserFavFragment fragment;
	final boolean refresh;

	FavLoadHandler(OtherUserFavFragment fragment, boolean refresh)
	{
		super();
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(int i, Header aheader[], String s, Object obj)
	{
		onLoadSuccess(i, aheader, s, (ArrayList<Atlas2>) obj);
	}

	@Override
	public void onFailure(int i, Header aheader[], Throwable throwable, String s,
			Object obj)
	{
		onLoadError(i, aheader, throwable, s, (ArrayList<Atlas2>) obj);
	}

	@Override
	protected Object parseResponse(String s) throws Throwable
	{
		return parseFavList(s);
	}

	public void onLoadError(int i, Header aheader[], Throwable throwable, String s,
			ArrayList<Atlas2> alist)
	{
		// A fragment without its activity is skipped; failure changes nothing else.
		if (fragment.getMainActivity() == null)
			return;
	}

	public void onLoadSuccess(int i, Header aheader[], String s,
			ArrayList<Atlas2> alist)
	{
		try
		{
			if (fragment.getMainActivity() == null)
				return;
			if (alist == null || alist.size() == 0)
			{
				// A null or empty result marks the grid, so the next load-more only stops the
				// spinner.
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
			// Runs on every path, early returns included; at page 2 it shows the empty view when
			// there are no items, and otherwise the content.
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

	protected ArrayList<Atlas2> parseFavList(String s) throws Throwable
	{
		return Atlas2.parse(s);
	}

}
