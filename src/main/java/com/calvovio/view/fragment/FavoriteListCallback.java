/*
 * Handles the response for one page of followed users in FavoriteListFragment2. parseResponse
 * turns the body into a User list, and onSuccess passes it to showFavorites, which replaces the
 * fragment's users and refreshes the adapter. onFinish stops both spinners after every request. An
 * empty or null page instead sets the list view's tag to "false", which LoadMoreListener4 checks
 * to stop paging.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

class FavoriteListCallback extends ResponseHandler
{
    final FavoriteListFragment2 fragment;

    @Override
    public void onSuccess(int statusCode, Header headers[], String content, Object result)
    {
        showFavorites(statusCode, headers, content, (ArrayList) result);
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable e, String content, Object result)
    {
        onLoadFailed(statusCode, headers, e, content, (ArrayList) result);
    }

    @Override
    protected Object parseResponse(String content)
        throws Throwable
    {
        return parseUsers(content);
    }

    public void onLoadFailed(int statusCode, Header headers[], Throwable e, String content, ArrayList<User> users)
    {
        if(fragment.getMainActivity() == null)
            return;
    }

    public void showFavorites(int statusCode, Header[] headers, String content, ArrayList<User> favorites)
    {
        // Both handlers return early once the fragment has no activity.
        if(fragment.getMainActivity() == null)
            return;
        if(favorites == null || favorites.size() == 0)
            fragment.listView.setTag("false");
        else
        {
            // A non-empty result replaces the list contents rather than appending, so only the
            // latest page returned is shown.
            fragment.users.clear();
            fragment.users.addAll(favorites);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    protected ArrayList<User> parseUsers(String content)
        throws Throwable
    {
        return User.parseList(content);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onFinish()
    {
    	// Both the load-more and the refresh indicators are reset here, whichever handler ran.
    	fragment.refreshLayout.setLoading(false);
    	fragment.refreshLayout.setRefreshing(false);
        super.onFinish();
    }

   FavoriteListCallback(FavoriteListFragment2 owner)
    {
        super();
        fragment = owner;
    }
}
