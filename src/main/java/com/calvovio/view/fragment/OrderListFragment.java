/*
 * Order list screen. initData builds an OrderListAdapter over the shared orders list, registers
 * itself for order changes and loads the first page. loadOrders posts a page parameter to the
 * order list URL with OrderListCallback as the callback. Normally it sends page and then
 * increments it; when onOrderChanged has set the reload flag, it clears the list and starts again
 * at page 1. Loading the next page is driven by the load listener bound in bindListeners.
 */
package com.calvovio.view.fragment;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.adapter.OrderListAdapter;
import com.calvovio.model.Atlas2;
import com.calvovio.model.Order;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment2 implements
		OrderListAdapter.OnOrderChangedListener {
	private TextView titleText;
	private ImageView backButton;
	SwipeRefreshLayout refreshLayout;
	ListView listView;
	OrderListAdapter adapter;
	@Override
	public AbstractFragmentActivity getFragmentActivity() {
		// The activity from q() is cast to MainActivity, and getHttpClient relies on that cast.
		return (MainActivity) q();
	}

	@Override
	public void onScrollState(int scrollState) {

	}

	@Override
	public void refresh2() {

	}

	@Override
	public boolean onKey(int arg0, KeyEvent arg1) {
		return false;
	}

	@Override
	public HttpApi getHttpClient() {
		return getFragmentActivity().getHttpApi();
	}

	private Atlas2 atlas;
	/**
	 * Number of the next page to request.
	 */
	private int page = 1;
	/**
	 * Shared with the adapter; loadOrders clears it in place on a reload.
	 */
	List<Order> orders = new ArrayList<Order>();

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fragment_order_list, container, false);
	}

	@Override
	public void initData() {
		// Shows the indicator before the first request is sent.
		refreshLayout.setRefreshing(true);
		titleText.setText("我的订单");
		adapter = new OrderListAdapter(getFragmentActivity(), orders, atlas);
		listView.setAdapter(adapter);
		adapter.setOnOrderChangedListener(this);
		loadOrders();
	}

	/**
	 * Set by onOrderChanged, then read and cleared by the next loadOrders call.
	 */
	boolean reload = false;

	public void loadOrders() {
		RequestParams param = new RequestParams();
		// A reload sends page 1 and sets page to 2, so the next load-more asks for 2. A normal
		// call sends the current value and then increments it, so the sequence is 1, 2, 3 and so
		// on.
		if (reload) {
			orders.clear();
			page =2;
			param.put("page", "1");
			reload = false;
		} else
			param.put("page", String.valueOf(page++));
		getHttpClient().requestWithParams(activity, ApiUrls.orderListUrl(), param,
				new OrderListCallback(this));
	}

	@Override
	protected void onPostView(View view) {

	}

	@Override
	public void bindListeners() {
		// Only a load listener is bound, so new data comes from the list's end and from
		// onOrderChanged.
		refreshLayout.setOnLoadListener(new RefreshListener(this));
		backButton.setOnClickListener(new BackClickListener4(this));
		listView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	@Override
	public void initViews(View v) {
		refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout); // 刷新控件
		refreshLayout.setColorScheme(R.color.blue_bright, R.color.green_light,
				R.color.orange_light, R.color.red_light);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);
		listView = (ListView) v.findViewById(R.id.order_list_lv);
		titleText = (TextView) v.findViewById(R.id.title_txt);
		backButton = (ImageView) v.findViewById(R.id.title_left);
	}

	@Override
	public void onOrderChanged() {
		// Duration 0 is Toast.LENGTH_SHORT. The list then reloads from page 1, and its tag is
		// reset to "true".
		Toast.makeText(getFragmentActivity(), "操作成功", 0).show();
		reload = true;
		listView.setTag("true");
		loadOrders();
	}
}
