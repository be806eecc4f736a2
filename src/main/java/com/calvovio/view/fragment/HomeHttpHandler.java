/*
 * Receives the response for one page of the home list. parseResponse turns the body into Atlas2
 * items through Atlas2.parse, and onSuccess casts that result and passes it to handleSuccess.
 * handleSuccess replaces or extends the fragment's shared items list and notifies the adapter. The
 * refresh flag is fixed at construction and decides two things: whether the list is cleared first,
 * and which indicator onFinish stops. An empty page sets the list view's tag to "false", which
 * makes later load-more calls stop.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import android.view.View;

import com.calvovio.model.Atlas2;
import com.hike.libary.http.ResponseHandler;

/**
 * 首页列表的网络回调：解析数据、刷新列表，并结束刷新或加载状态
 */
class HomeHttpHandler extends ResponseHandler {
    final HomePagerFragment owner;
    final boolean refresh;

    HomeHttpHandler(HomePagerFragment homepagerfragment, boolean flag) {
        owner = homepagerfragment;
        refresh = flag;
    }

    public void handleSuccess(int arg0, Header[] arg1, String arg2, ArrayList<Atlas2> arg3) {

        // All list work is skipped when the fragment has no activity.
        if (null != owner.getMainActivity()) {
            try {
                ArrayList<Atlas2> items = arg3;
                // An empty or null page counts as the end of the data, and the finally block below
                // still runs after this return.
                if (items == null || items.size() == 0) {
                    owner.listView.setTag("false");
                    return;
                }

                System.out.println("arg2---->"+arg2);
                // A reload drops the old rows only once new rows have arrived, so an empty reply
                // keeps the current list.
                if (refresh) {
                    owner.items.clear();
                }
                owner.items.addAll(items);
                owner.adapter.notifyDataSetChanged();
                // Schedules the delayed refresh of visible items now that new rows exist.
                owner.scheduleRefresh(true);

            } finally {
                // A page value of 2 means this reply was for page 1, because loadPage(true) set
                // page to 1 and getPageUrl then advanced it to 2. In that case onEmpty or
                // onLoadedMore runs, even after the early return above.
                if (owner.page == 2) {
                    if (owner.items.size() == 0) {
                        owner.onEmpty();
                    } else {
                        owner.onLoadedMore();
                    }
                }
            }

        }

    }

    public void handleFailure(int arg0, Header[] arg1, Throwable arg2, String arg3, ArrayList<Atlas2> arg4)
    {
        if (null == owner.getMainActivity())
        {
            return;
        }

    }

    /**
     * Runs before onSuccess, so onSuccess receives the parsed list as its last argument.
     */
    @Override
    protected Object parseResponse(String arg0) throws Throwable
    {
        return parseList(arg0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int arg0, Header[] arg1, String arg2, Object arg3)
    {
        handleSuccess(arg0, arg1, arg2,(ArrayList<Atlas2>)arg3);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3, Object arg4)
    {
        handleFailure(arg0, arg1, arg2, arg3, (ArrayList<Atlas2>)arg4);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onFinish()
    {
        // Hides the loading image and stops the indicator that matches how the load began:
        // pull-to-refresh for a reload, load-more for an append.
        owner.loadingView.setVisibility(View.GONE);
        if (refresh)
        {
            owner.refreshLayout.setRefreshing(false);
        } else
        {
            owner.refreshLayout.setLoading(false);
        }
        super.onFinish();
    }

    /**
     * Protected so a subclass can parse the body in a different way.
     */
    protected ArrayList<Atlas2> parseList(String data) throws Throwable
    {
        return Atlas2.parse(data);
    }


}
