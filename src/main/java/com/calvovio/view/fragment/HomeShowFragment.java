/*
 * Shows one channel's items in a multi-column list that loads more when pulled from the end,
 * fetching pages by pageNo and channel.type through HomeShowFetchCallback. newInstance puts the
 * channel into the arguments, a reads it back, and setupViews attaches the adapter and loads page
 * 1. Image loads requested while F() is false are queued in imageRequests and flushed when h(true)
 * arrives.
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.adapter.HomeShowAdapter;
import com.calvovio.model.Atlas2;
import com.calvovio.model.Label;
import com.calvovio.util.AppConstants;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.calvovio.view.ui.pla.MultiColumnListView;
import com.calvovio.view.ui.viewpagerheaderscroll.HeaderScrollHelper;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * 首页瀑布流fragment
**/
public class HomeShowFragment extends BaseScrollFragment{
	/**
	 * Argument key under which newInstance stores the channel Label.
	 */
	public static final String KEY_CHANNEL="key";
	protected static final int PAGE_SIZE = 100;

	protected  MultiColumnListView  listView;
	protected  HomeShowAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Backing list handed to HomeShowAdapter in setupViews.
	 */
	protected final ArrayList<Atlas2> items = new ArrayList<Atlas2>();
	/**
	 * Next page to request; nextPageParams reads it and then advances it.
	 */
	protected int pageNo = 1;
	private String uid = null;
	private Label channel;
	//增加一个数据为空 显示空页面的控件
	private RelativeLayout noDataLayout;
	/** 缓存 */
	private final WeakHashMap<RecyclingImageView, ImageFile> imageRequests = new WeakHashMap<RecyclingImageView, ImageFile>();
	
	private HeaderScrollHelper scrollHelper = new HeaderScrollHelper();
	
    private  ReceiveBroadCast receiver=null;
	 public class ReceiveBroadCast extends  BroadcastReceiver{
		/**
		 * On "myupload-fresh", reloads from page 1.
		 */
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			onRefresh();
			
		}
	 }
	public AbstractFragmentActivity getBaseActivity() {
		return getMainActivity();
	}

	public static HomeShowFragment newInstance(Label channel,int position) {
		HomeShowFragment fragment = new HomeShowFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_CHANNEL, channel);		
		bundle.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX",position);
		fragment.g(bundle);
		return fragment;
	}
	
	@Override
	public void a(Bundle savedInstanceState) {
		// The channel must be read here, since setupViews and nextPageParams both use
		// channel.type.
		Bundle args = n();
		if (args != null) {
			uid = args.getString("uid");
			channel = (Label)args.getSerializable(KEY_CHANNEL);
		}
		super.a(savedInstanceState);
	}

	public HttpApi getHttpHelper() {
		return getMainActivity().getHttpApi();
	}
	
	/**
	 * 返回拥有该fragment的mainActivity
	 * @return
	 */
	public MainActivity getMainActivity(){
		return (MainActivity) q();
	}

	@Override
	public String getPageTitle() {
		return null;
	}

	@Override
	public View createView(LayoutInflater layoutInflater, ViewGroup container) {
		return inflater.inflate(R.layout.fg_home_show_pager, container,false);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews(View mainView) {
		listView = (MultiColumnListView)mainView.findViewById(R.id.homeloadMoreListView);
		refreshLayout = (SwipeRefreshLayout)mainView.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorScheme(R.color.blue_bright, R.color.green_light, R.color.orange_light, R.color.red_light);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);
		noDataLayout = (RelativeLayout)mainView.findViewById(R.id.nodata_tip_layout);
	}

	@Override
	public void setupViews() {
		adapter = new HomeShowAdapter(activity, R.layout.home_show_item, items);
		listView.setAdapter(adapter);
		listView.setSelector(new ColorDrawable(0));
		refreshLayout.setRefreshing(true);
		// Type 4, the SHOW tab, gets no upload receiver and a collapsed adapter; every other type
		// registers for "myupload-fresh" and expands.
		if(channel.type!=4){
			receiver = new ReceiveBroadCast();
			IntentFilter filter = new IntentFilter();
			filter.addAction("myupload-fresh");
			getMainActivity().registerReceiver(receiver, filter);
			adapter.setExpanded(true);
		}else{			
			adapter.setExpanded(false);
		}
		loadPage(true);
	}

	@Override
	protected void onViewReady(View mainView) {
	}

	@Override
	public void j() {
		try {
			if (receiver != null)
				getMainActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.j();
	}

	@Override
	public void bindListeners() {
		adapter.setItemListener(new HomeShowAdapterListener(this));
		refreshLayout.setOnLoadListener(new HomeShowLoadMoreListener(this));
	}

	public String nextPageParams() {
		// Post-increment: the request uses the current page, e.g. 1, and leaves pageNo at 2 for
		// the next call. Format arguments are the page, then the channel type.
		return String.format(AppConstants.ApiUrls.homeShowListFormat(), pageNo++,channel.type);
	}
	
	/**
	 * 加载fragment内容<br>
	 * @param replace
	 */
	protected void loadPage(boolean replace) {
		// replace restarts at page 1 and tags listView "true"; HomeShowFetchCallback receives the
		// same flag.
		if(replace) {
			pageNo = 1;
			listView.setTag("true");
		}
		getHttpHelper()
		.get(getMainActivity(), nextPageParams(),new HomeShowFetchCallback(this,replace));
	}
	
	/**
	 * 没有数据时的显示界面
	 */
	protected void showEmptyView() {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 有数据时的显示界面
	 */
	protected void showListView() {
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	@Override
	public void loadMore() {
		
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public void h(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			flushPendingImages();
		}
		super.h(isVisibleToUser);
	}

	final void loadOrDefer(RecyclingImageView photo, ImageFile imagefile) {
		if (F()) {
			// Shows the image now when F() is true and imagefile, photo and MainActivity all
			// exist; otherwise queues it, and a later request for the same view replaces the
			// earlier one.
			if(imagefile!=null && photo!=null &&getMainActivity()!=null)
				showImage(imagefile, photo);
		} else {
			imageRequests.put(photo, imagefile);
		}
	}

	private void flushPendingImages() {
		// Loads every queued image, then empties the queue.
		for (final RecyclingImageView photo : imageRequests.keySet()) {
			final ImageFile imagefile = imageRequests.get(photo);
			showImage(imagefile, photo);
		}
		imageRequests.clear();
	}

	@Override
	public void K() {
		// Drops queued image requests before super.K.
		imageRequests.clear();
		super.K();
	}
	public void showImage(ImageFile imageFile, RecyclingImageView photo) {
		getMainActivity().getImageLoader().loadImage(imageFile, photo);
	}
	
	@Override
	public void onIndexChanged(int index) {
		
	}

	@Override
	public void onRefresh() {
		refreshLayout.setRefreshing(true);
		loadPage(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onInterceptTouch(MotionEvent ev) {
		// HeaderScrollHelper decides from listView and the event whether the list is being
		// dragged.
		return scrollHelper.isViewBeingDragged(ev, listView);
	}

}
