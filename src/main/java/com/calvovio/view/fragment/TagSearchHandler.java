/*
 * Handles the response to one TagSearchFragment request. parseResponse turns the body into Labels,
 * onSuccess adds them to the fragment's brands, and onFinish hides the loading image and stops the
 * spinner or the loader, depending on the refresh flag captured at request time. The keyword
 * captured with it decides whether results replace or extend the list.
 */
package com.calvovio.view.fragment;

import com.calvovio.model.Label;
import com.hike.libary.http.ResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class TagSearchHandler extends ResponseHandler
{

    public void handleFailure(int i, Header aheader[], Throwable throwable, String s, ArrayList<Label> arraylist)
    {
        if(fragment.getMainActivity() == null);
    }

    protected ArrayList<Label> parseBrands(String s)
        throws Throwable
    {
        return Label.parse(s);
    }

    @Override
    protected Object parseResponse(String s)
        throws Throwable
    {
        return parseBrands(s);
    }

    public void handleSuccess(int i, Header aheader[], String s, ArrayList<Label> arraylist)
    {
        if(fragment.getMainActivity() != null)
        {
            // Updates are skipped when getMainActivity() returns null. A null or empty page marks
            // the grid "false" so TagLoadListener stops paging, and the current brands are kept.
            if(arraylist == null || arraylist.size() == 0)
            {
                fragment.listView.setTag("false");
            } else
            {
                // Results replace the list on refresh or when the keyword changed. For example, a
                // stored keyword "a" with this handler's "" clears the list before adding.
                if(!fragment.keyword.equals(keyword) || refresh)
                    fragment.brands.clear();
                fragment.brands.addAll(arraylist);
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
        // 8 is View.GONE. A refresh started the spinner and a load-more started the loader, so
        // only the matching one is reset.
        fragment.loadingView.setVisibility(8);
        if(refresh)
            fragment.refreshLayout.setRefreshing(false);
        else
            fragment.refreshLayout.setLoading(false);
        super.onFinish();
    }

    final boolean refresh;
    final TagSearchFragment fragment;
    final String keyword;

    TagSearchHandler(TagSearchFragment tagsearchfragment, boolean flag, String s)
    {
        fragment = tagsearchfragment;
        refresh = flag;
        keyword = s;
    }
}
