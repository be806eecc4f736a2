/*
 * Handles the response to one KindSearchFragment request. parseResponse turns the body into
 * Labels, onSuccess merges them into the fragment's kinds, and onFinish hides the loading image
 * and stops the indicator that the request used. The refresh flag and keyword are captured when
 * the request is made.
 */
package com.calvovio.view.fragment;

import com.calvovio.model.Label;
import com.hike.libary.http.ResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class KindSearchHandler extends ResponseHandler
{

    public void handleFailure(int i, Header aheader[], Throwable throwable, String s, ArrayList<Label> arraylist)
    {
        if(fragment.getMainActivity() == null);
    }

    @Override
    protected Object parseResponse(String s)
        throws Throwable
    {
        return parseKinds(s);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onFailure(int i, Header aheader[], Throwable throwable, String s, Object obj)
    {
        handleFailure(i, aheader, throwable, s, (ArrayList)obj);
    }

    @Override
    public void onFinish()
    {
        // 8 is View.GONE. refresh picks the indicator: a refresh ran the spinner and a load-more
        // ran the loader.
        fragment.loadingView.setVisibility(8);
        if(refresh)
            fragment.refreshLayout.setRefreshing(false);
        else
            fragment.refreshLayout.setLoading(false);
        super.onFinish();
    }

    protected ArrayList<Label> parseKinds(String s)
        throws Throwable
    {
        return Label.parse(s);
    }

    public void handleSuccess(int i, Header aheader[], String s, ArrayList<Label> arraylist)
    {
        if(fragment.getMainActivity() != null)
        {
            // Nothing is applied once getMainActivity() returns null. A null or empty page sets
            // the tag "false" so KindLoadListener stops paging, and the kinds already shown stay.
            if(arraylist == null || arraylist.size() == 0)
            {
                fragment.listView.setTag("false");
            } else
            {
                // Results replace the list when the keyword differs from the stored one or on
                // refresh. For example, with a stored "" and a load-more for "", the page is
                // appended.
                if(!fragment.keyword.equals(keyword) || refresh)
                    fragment.kinds.clear();
                fragment.kinds.addAll(arraylist);
                fragment.keyword = keyword;
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(int i, Header aheader[], String s, Object obj)
    {
        handleSuccess(i, aheader, s, (ArrayList)obj);
    }

    final boolean refresh;
    final KindSearchFragment fragment;
    final String keyword;

    KindSearchHandler(KindSearchFragment kindsearchfragment, boolean flag, String s)
    {
        fragment = kindsearchfragment;
        refresh = flag;
        keyword = s;
    }
}
