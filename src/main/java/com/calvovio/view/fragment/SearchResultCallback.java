/*
 * Handles the HTTP response for one page of user results in UserSearchFragment2. parseResponse
 * turns the body into a list of User through User.parseList. The success path casts that list back
 * and merges it into the fragment's items and adapter. onFinish stops both the load-more footer
 * and the pull-to-refresh indicator.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import com.calvovio.model.User;
import com.hike.libary.http.ResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class SearchResultCallback extends ResponseHandler {
    final UserSearchFragment2 fragment;
    /**
     * True for a first-page load, so the new page replaces items instead of being appended.
     */
    final boolean refresh;

    SearchResultCallback(UserSearchFragment2 f, boolean b) {
        this.fragment = f;
        this.refresh = b;
    }
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Header[] headers, String content,
                          Object parsed) {
        onSuccessList(statusCode, headers, content, (ArrayList<User>)parsed);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable arg2,
                          String content, Object parsed) {
        onFailureList(statusCode, headers, arg2, content,
                (ArrayList<User>) parsed);
    }

    public void onFailureList(int statusCode, Header[] headers, Throwable arg2,
                              String content, ArrayList<User> parsed) {

    }

    @Override
    public void onFinish() {
        fragment.listView.onLoadMoreComplete();
        fragment.refreshLayout.onRefreshComplete();
        super.onFinish();
    }

    @Override
    protected Object parseResponse(String responseBody) throws Throwable {
        return parseList(responseBody);
    }

    public void onSuccessList(int statusCode, Header[] headers, String content,
                              ArrayList<User> parsed) {
        // The fragment may have lost its activity by the time the response arrives; nothing is
        // touched then.
        if (fragment.getMainActivity() ==  null) {
            return;
        }
        // Returns before the clear below, so an empty page leaves the shown users as they are,
        // even on a refresh.
        if (parsed == null || parsed.size() == 0) {
            // an empty page marks the end of the list
            fragment.listView.setTag("false");
            Toast.makeText(fragment.getMainActivity(), "没有找到" + fragment.keyword, Toast.LENGTH_SHORT).show();

            return;
        }
        if (refresh) {
            fragment.items.clear();
        }
        fragment.items.addAll(parsed);
        fragment.adapter.notifyDataSetChanged();
    }

    protected ArrayList<User> parseList(String content)
            throws Throwable {
        return User.parseList(content);
    }
}
