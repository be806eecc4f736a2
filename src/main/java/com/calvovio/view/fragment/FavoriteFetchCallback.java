/*
 * HTTP response handler for one page of the favorites list. parseResponse turns the body into a
 * list of User through User.parseList. The success path appends that page to the fragment's
 * favorites list and refreshes the adapter. An empty page sets the list view's tag to "false",
 * which FavoriteLoadMoreListener reads to stop paging. onFinish clears both the refresh and
 * load-more indicators.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

class FavoriteFetchCallback extends ResponseHandler
{
	final FavoriteListFragment fragment;

	FavoriteFetchCallback(FavoriteListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	
	@Override
	public void onSuccess ( int statusCode, Header[] headers, String response, Object result )
	{
		// result is the object returned by parseResponse, so this cast relies on parseFavorites
		// returning a User list.
		this.handleSuccess(statusCode, headers, response, (ArrayList<User>)result);
	}
	
	@Override
	public void onFailure ( int statusCode, Header[] headers, Throwable error, String response, Object result )
	{
		this.handleFailure(statusCode, headers, error, response, (ArrayList<User>)result);
	}
	
	@Override
	protected Object parseResponse ( String response )
		throws Throwable
	{
		return parseFavorites(response);
	}
	
	public void handleFailure ( int statusCode, Header[] headers, Throwable error, String response, final ArrayList<User> result )
	{
		// Returns early when the fragment has no main activity. Otherwise a failure changes
		// nothing.
		if ( fragment.getMainActivity() == null )
			return;
		
	}
	
	public void handleSuccess ( int statusCode, Header[] headers, String response, final ArrayList<User> result )
	{
		if ( fragment.getMainActivity() == null )
			return;
		
		// A null or empty page marks the end of the list, and favorites is left unchanged.
		if ( result == null || result.size() == 0 ){
			fragment.listView.setTag("false");
			return;
		}
		
		// Appends rather than replaces, so pages build up in the order they arrive.
		fragment.favorites.addAll(result);
		fragment.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onFinish ( )
	{
		// Both indicators are cleared after success or failure, whichever one started the request.
		fragment.swipeRefreshLayout.setRefreshing(false);
		fragment.swipeRefreshLayout.setLoading( false);
		super.onFinish( );
	}
	
	@Override
	public void onStart ( )
	{
		super.onStart( );
	}
	
	protected ArrayList<User> parseFavorites ( String response )
		throws Throwable
	{
		return User.parseList(response);
	}
};
