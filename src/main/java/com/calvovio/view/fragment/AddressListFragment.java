/*
 * Shows the user's shipping addresses in a paged grid with refresh and load-more, and lets the
 * user add an address or, with enter type 1, pick one. findViews binds the views, initContent
 * builds the adapter over addressData.list and fetches page 1, and bindListeners attaches the
 * helper listener classes. Each page request goes from loadAddresses to AddressResponseHandler,
 * which merges the result into addressData.list. The paging state shared with that handler and
 * with LoadMoreListener3 is pageIndex plus the grid's tag, "true" or "false".
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.adapter.AddressAdapter;
import com.calvovio.model.PageInfo;
import com.calvovio.model.ShippingAddress;
import com.calvovio.util.AppConstants;
import com.calvovio.view.ui.GridViewWithHeaderAndFooter;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

public class AddressListFragment extends BaseFragment2 {

	GridViewWithHeaderAndFooter addressList;
	AddressAdapter adapter;
	/**
	 * Holds every address loaded so far; initContent hands its list to the adapter, and
	 * AddressResponseHandler clears or appends to that list in place before notifying the adapter.
	 */
	PageInfo addressData = new PageInfo();
	/**
	 * Stays null unless setSelectListener is called.
	 */
	AddressSelectListener selectListener;

	SwipeRefreshLayout refreshLayout;

	private ImageButton backButton;
	private TextView title;
	private TextView submitButton;
	/**
	 * Number of the next page to request; buildPageUrl reads and then increments it, and a refresh
	 * resets it to 1.
	 */
	int pageIndex = 1;

	ImageView loadingView;
	
	/**
	 * Read from the "enter" argument; 1 enables picking an address by tapping it, while any other
	 * value, including 0 when the argument is absent, leaves item taps unhandled.
	 */
	private int enterType;

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public void loadArguments(Bundle savedInstanceState) {
		super.loadArguments(savedInstanceState);
	}

	public AddressSelectListener getSelectListener() {
		return selectListener;
	}

	public void setSelectListener(AddressSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	@Override
	public HttpApi getHttpHelper() {
		return getMainActivity().getHttpApi();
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
		enterType = getArguments().getInt("enter");
		View view = layoutInflater.inflate(R.layout.fg_adress_pager, container,
				false);
		return view;
	}

	@Override
	public void initContent() {
		
		// Runs on first load and again after an address is added; each call builds a new adapter
		// over the same list and restarts from page 1.
		adapter = new AddressAdapter(getMainActivity(),
				R.layout.user_adress_item, addressData.list,enterType);
		addressList.setAdapter(adapter);

		addressList.setSelector(new ColorDrawable(Color.TRANSPARENT));

		refreshLayout.setRefreshing(true);
		loadAddresses(true);
	}

	/**
	 * A refresh resets paging to page 1, marks the grid as having more pages and shows
	 * loadingView; a load-more keeps pageIndex as the previous request left it.
	 */
	public void loadAddresses(boolean refresh) {
		if (refresh) {
			pageIndex = 1;
			addressList.setTag("true");
			loadingView.setVisibility(View.VISIBLE);
		}
		getHttpHelper().get(getMainActivity(), buildPageUrl(),
				new AddressResponseHandler(this, refresh));
	}

	/**
	 * Chosen when the first page arrives with no addresses: the refresh layout is hidden and
	 * loadingView takes its place.
	 */
	protected void showEmptyView() {
		refreshLayout.setVisibility(View.GONE);	
		loadingView.setVisibility(View.VISIBLE);
	}

	protected void showListView() {
		refreshLayout.setVisibility(View.VISIBLE);	
		loadingView.setVisibility(View.GONE);
	}
	
	/**
	 * Formats pageIndex into the address-list URL and post-increments it, so after a refresh the
	 * request asks for page 1 and leaves pageIndex at 2, and the next load-more asks for page 2.
	 */
	public String buildPageUrl() {
		return String.format(AppConstants.ApiUrls.getAddressListUrl(),
				pageIndex++);
	}

	@Override
	protected void onInitView(View v) {

	}

	@Override
	public void bindListeners() {
		if (enterType == 1) {
			//点击收货地址时把这个收货地址交给选择监听。
			addressList.setOnItemClickListener(new AddressItemClickListener(this));
		}
		// Needs adapter, so bindListeners only works after initContent has created it.
		adapter.setSelectListener(new AddressAdapterListener(this));
		submitButton.setOnClickListener(new AddAddressClickListener(this));
		backButton.setOnClickListener(new BackClickListener9(this));
		refreshLayout.setOnLoadListener(new LoadMoreListener3(this));
	}

	@SuppressLint("ResourceAsColor") @Override
	public void findViews(View v) {
		backButton = (ImageButton) v.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.fms_title_back);
		submitButton = (TextView) v.findViewById(R.id.title_right);
		submitButton.setText("添加");
		title = (TextView) v.findViewById(R.id.title_txt);
		title.setText("管理收货地址");
		
		addressList = (GridViewWithHeaderAndFooter) v
				.findViewById(R.id.homeloadMoreListView);

		refreshLayout = (SwipeRefreshLayout) v
				.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemes(R.color.blue_bright,
				R.color.green_light, R.color.orange_light, R.color.red_light);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);

		// Serves as the loading indicator and, through showEmptyView, as the placeholder when
		// there are no addresses.
		loadingView = (ImageView) v.findViewById(R.id.default_loading);
	}

	@Override
	public void onIndexChanged(int index) {
	}

	@Override
	public void onRefresh() {
		// Same steps as the end of initContent without rebuilding the adapter: show the spinner
		// and fetch page 1 again, replacing the list.
		refreshLayout.setRefreshing(true);
		loadAddresses(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public static interface AddressSelectListener {
		void onPositionSelected(int position);

		void onAddressSelected(ShippingAddress address);
	}
}
