/*
 * HTTP response handler for one page of the home show list. parseResponse turns the body into
 * Atlas2 items through Atlas2.parse. A refresh request replaces items, and a load-more request
 * appends to them. After the request whose pageNo is 2, it chooses between the empty view and the
 * list view. onFinish clears whichever indicator started the request.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.Atlas2;
import com.hike.libary.http.ResponseHandler;

class HomeShowFetchCallback extends ResponseHandler{
	final HomeShowFragment fragment;
	/**
	 * true for a pull-to-refresh request and false for a load-more request. It chooses both how
	 * items change and which indicator onFinish clears.
	 */
	final boolean refresh;

	HomeShowFetchCallback(HomeShowFragment fragment, boolean refresh)
	{
		super();
		this.fragment = fragment;
		this.refresh = refresh;
	}
	@Override
	public void onSuccess ( int statusCode, Header[] headers, String response, Object result )
	{
		handleSuccess( statusCode, headers, response, (ArrayList<Atlas2>)result  );
	}
	@Override
	public void onFailure ( int statusCode, Header[] headers, Throwable error, String response, Object result )
	{
		handleFailure( statusCode, headers, error, response, (ArrayList<Atlas2>)result  );
	}
	@Override
	protected Object parseResponse ( String response )
		throws Throwable
	{
		return parseList(response);
	}
	
	public void handleFailure ( int statusCode, Header[] headers, Throwable error, String response, final ArrayList<Atlas2> result  )
	{
		if ( fragment.getMainActivity() == null )
			return;
	}
	
	public void handleSuccess ( int statusCode, Header[] headers, String response, final ArrayList<Atlas2> result )
	{
		// The finally block runs even after the early returns below, so an empty first page still
		// shows the empty view.
		try{
		if ( fragment.getMainActivity() == null )
			return;
		// An empty page marks the list end through the tag "false" and keeps existing items, even
		// on a refresh.
		if ( result == null || result.size() == 0 ){
			fragment.listView.setTag("false");
			return;
		}
		
		// Clearing only after a non-empty result means a refresh that returns nothing keeps the
		// old list.
		if(refresh){
			fragment.items.clear();
		}
		
		fragment.items.addAll(result);
		fragment.adapter.notifyDataSetChanged();
		
		
		}finally{
		// after the first page, switch between the empty view and the list
		if(fragment.pageNo ==2){
		if(fragment.items.size()==0){
			fragment.showEmptyView();
		}else{
			fragment.showListView();
		}}
		}
	}
	
	@Override
	public void onStart ( )
	{
		super.onStart( );
	}
	@Override
	public void onFinish ( )
	{
		// Refresh requests clear the refresh indicator, and load-more requests clear the loading
		// indicator.
		if(refresh){
			fragment.refreshLayout.setRefreshing(false);
		}else{
			fragment.refreshLayout.setLoading( false);
		}
		super.onFinish( );
	}
	
	protected ArrayList<Atlas2> parseList ( String response )
		throws Throwable
	{
		return Atlas2.parse(response);
	}
}
