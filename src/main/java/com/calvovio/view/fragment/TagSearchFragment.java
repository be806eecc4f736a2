/*
 * Shows a grid of labels of the picked label's type, fetched page by page. initViews finds the
 * grid, the swipe layout and the loading image and adds a brand header, and initData attaches a
 * CoverAdapter over brands and starts the first search. Each search formats a URL from page and
 * the selected label's type and hands the response to a TagSearchHandler, which fills brands and
 * stops the indicators. The grid's tag "true" or "false" tells TagLoadListener whether more pages
 * may exist.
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

public class TagSearchFragment extends BaseFragment2
    implements com.calvovio.view.fragment.SearchHomeFragment.SearchListener
{

    @Override
    public AbstractFragmentActivity getFragmentActivity()
    {
        return getMainActivity();
    }

    public TagSearchFragment()
    {
        brands = new ArrayList<Label>();
        pendingBrands = new ArrayList<Label>();
        page = 1;
        keyword = "";
    }

    @Override
    public void a(Bundle bundle)
    {
        // Keeps the Label put under "key" by LabelItemClickListener. search reads its labelType,
        // so this label must be set before any search runs.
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
        adapter = new CoverAdapter(getMainActivity(), R.layout.label_cover_item, brands);
        listView.setAdapter(adapter);
        // A transparent ColorDrawable selector hides the pressed highlight on cells.
        listView.setSelector(new ColorDrawable(0));
        // The first load is run as a refresh from page 1, so TagSearchHandler will stop the
        // spinner when it finishes.
        refreshLayout.setRefreshing(true);
        search("", true);
    }

    @Override
    public void search(String s, boolean flag)
    {
        // A refresh resets page to 1, marks the grid "true" so paging may continue, and shows the
        // loading image (0 is View.VISIBLE).
        if(flag)
        {
            page = 1;
            listView.setTag("true");
            loadingView.setVisibility(0);
        }
        String s1;
        // The format arguments use page before incrementing it: a refresh asks for page 1 and
        // leaves page at 2 for the next load-more. The type comes from selectedLabel.labelType,
        // not from a fixed string.
        if(TextUtils.isEmpty(s))
            s1 = String.format(ApiUrls.getLabelListUrl(), new Object[] {
                Integer.valueOf(page++), Integer.valueOf(2), selectedLabel.labelType
            });
        else
            s1 = String.format(ApiUrls.getLabelSearchUrl(), new Object[] {
                s, Integer.valueOf(page++), Integer.valueOf(2), selectedLabel.labelType
            });
        // flag and s travel with the handler so the response knows whether it should clear brands
        // first.
        getHttpClient().get(getMainActivity(), s1, new TagSearchHandler(this, flag, s));
    }

    @Override
    protected void onPostView(View view)
    {
    }

    @Override
    public void bindListeners()
    {
        refreshLayout.setOnLoadListener(new TagLoadListener(this));
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void initViews(View view)
    {
        listView = (GridViewWithHeaderAndFooter)view.findViewById(R.id.homeloadMoreListView);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.blue_bright, R.color.green_light, R.color.orange_light, R.color.red_light);
        // Loading is only from the end; bindListeners registers a load listener and no refresh
        // listener.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setLoadNoFull(false);
        headerView = (LinearLayout)getMainActivity().getLayoutInflater().inflate(R.layout.brandhead, null);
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
        // Reloads from page 1 with the keyword of the last applied results; resetSearch calls this
        // too.
        search(keyword, true);
    }

    @Override
    public void resetSearch()
    {
        refresh();
    }

    CoverAdapter adapter;
    ArrayList<Label> brands;
    String keyword;
    ImageView loadingView;
    GridViewWithHeaderAndFooter listView;
    private LinearLayout headerView;
    private int page;
    private ArrayList<Label> pendingBrands;
    private Label selectedLabel;
    SwipeRefreshLayout refreshLayout;
}
