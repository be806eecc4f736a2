/*
 * HTTP response handler for the home banner list. parseResponse turns the body into Banner objects
 * through Banner.parse. On success the fragment builds its banner pager from the list and
 * schedules a HeaderLayoutRunnable on the header. Failures leave the home screen unchanged.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.Banner;
import com.hike.libary.http.ResponseHandler;

class HomeFragmentFetchCallback extends ResponseHandler
{
	final HomeFragment fragment;

	HomeFragmentFetchCallback(HomeFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess ( int statusCode, Header[] headers, String response, Object result )
	{
		// The cast relies on parseList returning a Banner list.
		this.handleSuccess(statusCode, headers, response, (ArrayList<Banner>)result);
	}

	@Override
	public void onFailure ( int statusCode, Header[] headers, Throwable error, String response, Object result )
	{
		this.handleFailure(statusCode, headers, error, response, (ArrayList<Banner>)result);
	}

	@Override
	protected Object parseResponse ( String response )
			throws Throwable
	{
		return parseList(response);
	}

	public void handleFailure ( int statusCode, Header[] headers, Throwable error, String response, final ArrayList<Banner> result )
	{
	}

	public void handleSuccess ( int statusCode, Header[] headers, String response, final ArrayList<Banner> result )
	{
		// Skips all UI work when the fragment no longer has a main activity.
		if ( fragment.getMainActivity() == null )
			return;

		// The header offset is recomputed 100 ms later, once the header has been laid out with the
		// banner pager's new height.
		fragment.setupBanner(result);
		fragment.header.postDelayed(new HeaderLayoutRunnable(this), 100);
	}

	protected ArrayList<Banner> parseList ( String response )
			throws Throwable
	{
		return Banner.parse(response);
	}
};
