/*
 * Shows a grid of kind labels that are fetched page by page. initViews finds the grid, the swipe
 * layout and the loading image, and initData attaches a CoverAdapter over kinds and starts the
 * first search. Each search builds a URL from the current page and hands the response to a
 * KindSearchHandler, which fills kinds and stops the indicators. The grid's tag holds "true" or
 * "false" to tell KindLoadListener whether more pages may exist.
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.adapter.CoverAdapter;
import com.calvovio.model.Label;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.ui.GridViewWithHeaderAndFooter;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

import java.util.ArrayList;

public class KindSearchFragment extends BaseFragment2
    implements com.calvovio.view.fragment.SearchHomeFragment.SearchListener
{

    @Override
    public AbstractFragmentActivity getFragmentActivity()
    {
        return getMainActivity();
    }

    public KindSearchFragment()
    {
        kinds = new ArrayList<Label>();
        pendingKinds = new ArrayList<Label>();
        page = 1;
        keyword = "";
    }

    @Override
    public void a(Bundle bundle)
    {
        // Reads the Label stored under "key", the key LabelItemClickListener uses when it opens
        // this fragment, and then delegates to the superclass.
        selectedLabel = (Label)n().getSerializable("key");
        super.a(bundle);
    }

    @Override
    public HttpApi getHttpClient()
    {
        return getMainActivity().getHttpClient();
    }

    public MainActivity getMainActivity()
    {
        return (MainActivity)q();
    }

    @Override
    public String getPageName()
    {
        return null;
    }

    @Override
    public View createView(LayoutInflater layoutinflater, ViewGroup viewgroup)
    {
        return inflater.inflate(R.layout.fg_search_newtag_pager, viewgroup, false);
    }

    @Override
    public void initData()
    {
        adapter = new CoverAdapter(getMainActivity(), R.layout.label_cover_item, kinds);
        listView.setAdapter(adapter);
        // A transparent ColorDrawable as selector removes the pressed highlight on grid cells.
        listView.setSelector(new ColorDrawable(0));
        // The first load counts as a refresh, so page restarts at 1 and the handler later stops
        // the spinner rather than the loader.
        refreshLayout.setRefreshing(true);
        search("", true);
    }

    @Override
    public void search(String s, boolean flag)
    {
        // flag marks a refresh: page goes back to 1, the tag "true" re-enables load-more, and the
        // loading image is shown (0 is View.VISIBLE).
        if(flag)
        {
            page = 1;
            listView.setTag("true");
            loadingView.setVisibility(0);
        }
        String s1;
        // page++ sends the current page and then advances it, so after a refresh the request asks
        // for page 1 and the next load-more asks for page 2. The label type sent is always
        // "kind_label".
        if(TextUtils.isEmpty(s))
            s1 = String.format(ApiUrls.getLabelListUrl(), new Object[] {
                Integer.valueOf(page++), Integer.valueOf(2), "kind_label"
            });
        else
            s1 = String.format(ApiUrls.getLabelSearchUrl(), new Object[] {
                s, Integer.valueOf(page++), Integer.valueOf(2), "kind_label"
            });
        // The handler keeps flag and s so that the response can decide whether it replaces or
        // extends kinds.
        getHttpClient().get(getMainActivity(), s1, new KindSearchHandler(this, flag, s));
    }

    @Override
    protected void onPostView(View view)
    {
    }

    @Override
    public void bindListeners()
    {
        refreshLayout.setOnLoadListener(new KindLoadListener(this));
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void initViews(View view)
    {
        listView = (GridViewWithHeaderAndFooter)view.findViewById(R.id.homeloadMoreListView);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.blue_bright, R.color.green_light, R.color.orange_light, R.color.red_light);
        // Only pulling from the end is set, and bindListeners registers a load listener but no
        // refresh listener.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setLoadNoFull(false);
        headerView = (LinearLayout)getMainActivity().getLayoutInflater().inflate(R.layout.pinleibrandhead, null);
        listView.addHeaderView(headerView);
        loadingView = (ImageView)view.findViewById(R.id.default_loading);
    }

    @Override
    public boolean onKey(int i, KeyEvent keyevent)
    {
        return false;
    }

    @Override
    public void onScrollState(int i)
    {
    }

    @Override
    public void refresh()
    {
        refreshLayout.setRefreshing(true);
        // Repeats the keyword of the last applied results from page 1; resetSearch goes through
        // here too.
        search(keyword, true);
    }

    @Override
    public void resetSearch()
    {
        refresh();
    }

    CoverAdapter adapter;
    ArrayList<Label> kinds;
    String keyword;
    ImageView loadingView;
    GridViewWithHeaderAndFooter listView;
    private LinearLayout headerView;
    private int page;
    private ArrayList<Label> pendingKinds;
    private Label selectedLabel;
    SwipeRefreshLayout refreshLayout;
}
