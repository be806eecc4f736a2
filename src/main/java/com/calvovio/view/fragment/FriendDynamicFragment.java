/*
 * Shows a paged list of friends' news items inside a swipe-refresh layout, with a tip layout for
 * the empty case. initViews binds the widgets, initListeners attaches the scroll, refresh,
 * load-more and tip-button listeners, and initData creates the adapter over dataList and starts
 * the first load. loadData sends a request for currentPage and then increments it;
 * FriendDynamicResponseHandler fills dataList and sets the list's tag to "false" when a page comes
 * back empty. When that handler sees currentPage equal to 2, it chooses between the list and the
 * tip layout. The helper listeners read the package-private fields adapter, listView and
 * refreshLayout directly.
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.adapter.FeedAdapter;
import com.calvovio.model.FriendNews;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.ui.ScroolListView;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class FriendDynamicFragment extends BaseFragment2 {

	public static final String KEY = "key";
	/**
	 * Backing list shared with the adapter and changed only by the response handler, which clears
	 * it on a refresh and appends on load-more before notifying the adapter.
	 */
	protected final ArrayList<FriendNews> dataList = new ArrayList<FriendNews>();
	/**
	 * 数据适配器
	 */
	FeedAdapter adapter;
	protected ScroolListView listView;
	SwipeRefreshLayout refreshLayout;
	// 当前页
	protected int currentPage = 1;
	/**
	 * Image loads requested while F() returns false wait here, keyed by view; queuing the same
	 * view again keeps only its latest file.
	 */
	private final WeakHashMap<RecyclingImageView, ImageFile> imageTasks = new WeakHashMap<RecyclingImageView, ImageFile>();

	private RelativeLayout tipLayout;
	private Button tipButton;

	@Override
	public AbstractFragmentActivity getFragmentActivity() {
		return getMainActivity();
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
	}

	@Override
	public HttpApi getHttpApi() {
		return getMainActivity().getHttpApi();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getFragmentKey() {
		return null;
	}

	/**
	 * 获取视图
	 */
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_fdynamic, container, false);
	}

	/**
	 * 初始化数据等
	 */
	@Override
	public void initData() {

		adapter = new FeedAdapter(context, R.layout.fdynamic_item, dataList);
		listView.setAdapter(adapter);
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	protected void setupView(View v) {

	}

	@Override
	public void initListeners() {
		listView.setScroolListener(new FriendDynamicScrollListener(this));
		listView.setOnScrollListener(new FriendDynamicAbsScrollListener(this));
		refreshLayout.setOnRefreshListener(new FriendDynamicRefreshListener(this));
		refreshLayout.setOnLoadListener(new FriendDynamicLoadListener(this));
		tipButton.setOnClickListener(new FriendDynamicTipClickListener(this));
	}

	protected static final int PAGE_SIZE = 50;

	protected void loadData(final boolean refresh) {
		// With no current user, no request is sent; the list is emptied and the adapter notified,
		// so the feed shows nothing.
		if(getMainActivity().getApp().getCurrentUser()==null){
			dataList.clear();
			adapter.notifyDataSetChanged();
			return;
		}
		
		if (refresh) {
			currentPage = 1;
			// The tag "true" re-enables load-more; the response handler sets it to "false" on an
			// empty page, after which FriendDynamicLoadListener refuses further loads.
			listView.setTag("true");
		}
		// The page is formatted into the URL before the post-increment, so currentPage always
		// names the next page to fetch; e.g. a refresh requests page 1 and leaves currentPage at
		// 2.
		getHttpApi().request(getMainActivity(), String.format(ApiUrls.friendDynamicUrl(), currentPage++),new FriendDynamicResponseHandler(this, refresh));
	}

	/**
	 * 显示加载提示
	 */
	protected void showTip() {
		// Hides the whole refresh layout rather than only the list, so the tip layout and its
		// button take its place.
		tipLayout.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示列表
	 */
	protected void showList() {
		tipLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews(View v) {

		listView = (ScroolListView) v.findViewById(R.id.fdloadMoreListView);
		tipLayout = (RelativeLayout) v.findViewById(R.id.tip_lay);
		tipButton = (Button) v.findViewById(R.id.tip_btn);
		refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);

		refreshLayout.setColorScheme(R.color.blue_bright, R.color.green_light, R.color.orange_light,
				R.color.red_light);
		refreshLayout.setMode(SwipeRefreshLayout.b.BOTH);
		refreshLayout.setLoadNoFull(false);
	}

	@Override
	public void h(boolean visible) {
		if (visible) {
			// Image loads queued by loadImage are started here when the flag is true, before the
			// superclass handles it.
			flushImageTasks();
		}
		super.h(visible);
	}

	/**
	 * 加载图片
	 */
	private void loadImage(RecyclingImageView view, ImageFile imageFile) {
		// When F() returns true the image loads at once; otherwise the view and file are queued in
		// imageTasks until flushImageTasks runs.
		if (F()) {
			getMainActivity().getImageLoader().loadImage(imageFile, view);
		} else {
			imageTasks.put(view, imageFile);
		}
	}

	/**
	 * 开始加载图片
	 */
	private void flushImageTasks() {
		// Each queued view gets its latest file; the map is cleared afterwards, so a second flush
		// issues nothing.
		for (RecyclingImageView view : imageTasks.keySet()) {
			getMainActivity().getImageLoader().loadImage(imageTasks.get(view), view);
		}
		imageTasks.clear();
	}

	@Override
	public void K() {
		// Queued image loads are dropped before the superclass runs, so none survive K().
		imageTasks.clear();
		super.K();
	}

	@Override
	public void onChecked(int checkId) {

	}

	public void loadIfEmpty() {
		// Uses loadData(false), so it continues from currentPage instead of resetting to page 1.
		if (dataList.size() == 0) {
			loadData(false);
		}
	}

	@Override
	public void refresh() {
		// Shows the spinner first; the handler's onFinish hides it again with setRefreshing(false)
		// because this load is a refresh.
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent keyevent) {
		return false;
	}
}
