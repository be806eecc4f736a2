/*
 * Shows label covers in a grid with a header, and serves as the search target for the search
 * screens. search builds a paged URL, for all labels when the keyword is empty and for a keyword
 * search otherwise, and hands the reply to LabelListHandler, which fills items and the header.
 * Pulling at the end of the grid loads the next page through LoadMoreListener2, and refresh3
 * starts the current keyword over from the first page.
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
import com.calvovio.util.AppConstants;
import com.calvovio.view.ui.GridViewWithHeaderAndFooter;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

import java.util.ArrayList;

public class SearchResultFragment extends BaseFragment2 implements SearchHomeFragment.SearchListener{

	GridViewWithHeaderAndFooter gridView;
	/**
	 * Filled by LabelListHandler with the first four labels of each new result set.
	 */
	LinearLayout headerLayout;
	CoverAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	ImageView loadingView;
	/**
	 * Backs the grid adapter; LabelListHandler changes it and then notifies the adapter.
	 */
	ArrayList<Label> items = new ArrayList<Label>();
	private ArrayList<Label> cachedItems = new ArrayList<Label>();
	/**
	 * Next page to request; it is reset to 1 on refresh and advanced by each search.
	 */
	private int page = 1;

	
	/**
	 * Last keyword that returned results, set by LabelListHandler; the empty string lists all
	 * labels.
	 */
	String keyword = "";
	
	
	@Override
	public AbstractFragmentActivity getFragmentActivity() {
		return this.getMainActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	@Override
	public void onScrollState(int scrollState) {
		
	}


	@Override
	public void refresh3() {
		// The spinner is turned off again in LabelListHandler.onFinish.
		refreshLayout.setRefreshing(true);
		search(keyword, true);
	}

	@Override
	public boolean onKey(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public HttpApi getApi() {
		return getMainActivity().getApi();
	
	}
	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}
	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		
		View view = layoutInflater.inflate(R.layout.fg_search_newtag_pager,container, false);
		
		return view;
	}
	
	
	@Override
	public void initData() {
		
		adapter = new CoverAdapter(getMainActivity(), R.layout.label_cover_item, items);
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(0));
		// The first load is a refresh with an empty keyword, so the grid opens with all labels
		// from page one.
		refreshLayout.setRefreshing(true);
		search("",true);
	}

	@Override
	public void refresh() {
		refresh3();
	}
	
	@Override
	public void search(String keyword, boolean refresh) {
		if (refresh) {
			// Starting over resets paging, marks the grid as able to load more, and shows the
			// loading image.
			this.page = 1;
			gridView.setTag("true");
			loadingView.setVisibility(View.VISIBLE);
		}
		// The page is post-incremented: after a refresh the URL asks for page 1 and the next
		// load-more asks for page 2.
		String url = TextUtils.isEmpty(keyword) ? String.format(AppConstants.ApiUrls.labelsUrl(), page++, 1) : String
				.format(AppConstants.ApiUrls.searchUrl(), keyword, page++,
						1);
		// The handler carries the refresh flag and keyword, so a late reply can still tell whether
		// to append or replace.
		getApi().get(getMainActivity(), url,
				new LabelListHandler(this, refresh, keyword));
	}

	@Override
	protected void onPrepare(View dview) {
	}

	@Override
	public void bindListeners() {
		refreshLayout.setOnLoadListener(new LoadMoreListener2(this));
		
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews(View dview) {
		gridView= (GridViewWithHeaderAndFooter)dview.findViewById(R.id.homeloadMoreListView);
		refreshLayout = (SwipeRefreshLayout) dview.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorScheme(
				R.color.blue_bright, R.color.green_light, R.color.orange_light,
				R.color.red_light);
		// Loading happens when the grid is pulled at its end, through the listener set in
		// bindListeners.
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);
		headerLayout = (LinearLayout)getMainActivity().getLayoutInflater().inflate(R.layout.brandhead, null);
		// The header is attached when the views are set up, before initData sets the adapter, and
		// LabelListHandler refills it later.
		gridView.addHeaderView(headerLayout);
		loadingView = (ImageView)dview.findViewById(R.id.default_loading);
	}

	

}
