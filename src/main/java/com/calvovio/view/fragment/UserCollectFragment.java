/*
 * Shows a user's collected items as a paged grid, with pull-from-end loading and an empty-state
 * panel. initViews finds the views, initData builds the adapter over items and requests page 1,
 * and setListeners then wires the item and load callbacks. loadData formats the page URL from uid
 * and page and passes the reply to UserCollectHttpHandler. Images requested while the page is not
 * visible are queued and shown once it is.
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.calvovio.adapter.CollectAdapter;
import com.calvovio.model.Atlas;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.ui.GridViewWithHeaderAndFooter;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.calvovio.view.ui.viewpagerheaderscroll.HeaderScrollHelper;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class UserCollectFragment extends BaseScrollFragment {

	public static final String KEY = "key";

	protected GridViewWithHeaderAndFooter gridView;

	protected CollectAdapter adapter;

	protected ArrayList<Atlas> items = new ArrayList<Atlas>();

	protected final static int PAGE_LIMIT = 100;

	/**
	 * This is the next page to request; a refresh resets it to 1, and each buildUrl call advances
	 * it.
	 */
	protected int page = 1;

	private RelativeLayout emptyTipLayout;

	private String uid = null;

	/**
	 * Holds images asked for while the page is hidden, keyed by target view. Weak keys let an
	 * entry go once its view is collected, and a second request for the same view replaces the
	 * first.
	 */
	private final WeakHashMap<RecyclingImageView, ImageFile> pendingImages = new WeakHashMap<RecyclingImageView, ImageFile>();

	private HeaderScrollHelper scrollHelper = new HeaderScrollHelper();

	SwipeRefreshLayout refreshLayout;

	public static UserCollectFragment newInstance(String username, int index) {
		UserCollectFragment pageFragment = new UserCollectFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", username);
		bundle.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", index);
		pageFragment.setArguments(bundle);
		return pageFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// uid is set before super.onCreate, so anything the base class does in onCreate
			// already sees it.
			uid = bundle.getString("uid");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public HttpApi getApi() {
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_usercenter_collect_pager, container, false);
	}

	@Override
	protected void onInitView(View self) {
	}

	@Override
	public void initData() {
		adapter = new CollectAdapter(context, R.layout.usercenter_collect_item,
				items);
		gridView.setAdapter(adapter);
		// Color 0 is fully transparent, so pressed items show no selector highlight.
		gridView.setSelector(new ColorDrawable(0));
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	public void setListeners() {
		// This dereferences adapter, so it must run after initData has built it.
		adapter.setListener(new UserCollectItemListener(this));

		refreshLayout.setOnLoadListener(new UserCollectRefreshListener(this));
	}

	public String buildUrl() {
		// The increment comes after the read. Right after a refresh, page is 1, so the URL is
		// formatted with uid and 1, and page becomes 2 for the next load.
		return String.format(ApiUrls.userCollectUrl(), uid, page++);
	}

	protected void loadData(boolean refresh) {
		if (refresh) {
			// A refresh restarts at page 1 and tags the grid with "true"; a plain load keeps the
			// current page and tag.
			page = 1;
			gridView.setTag("true");
		}
		getApi().request(getMainActivity(), buildUrl(), new UserCollectHttpHandler(this, refresh));
	}

	protected void showEmpty() {
		gridView.setVisibility(View.GONE);
		emptyTipLayout.setVisibility(View.VISIBLE);
	}

	protected void hideEmpty() {
		gridView.setVisibility(View.VISIBLE);
		emptyTipLayout.setVisibility(View.GONE);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews(View rootView) {
		gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.homeloadMoreListView);
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(R.color.blue_bright, R.color.green_light,
				R.color.orange_light, R.color.red_light);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);
		emptyTipLayout = (RelativeLayout) rootView
				.findViewById(R.id.nodata_tip_layout);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			flushPendingImages();
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	// Images requested while the page is hidden are kept until it becomes visible.
	final void loadImage(RecyclingImageView imageView, final ImageFile image) {
		// While the page is visible, a request with a null image or view, or with no activity, is
		// dropped; while it is hidden, the request is queued without those checks.
		if (getUserVisibleHint()) {
			if (image != null && imageView != null && getMainActivity() != null) {
				displayImage(image, imageView);
			}
		} else {
			pendingImages.put(imageView, image);
		}
	}

	private void flushPendingImages() {
		for (RecyclingImageView view : pendingImages.keySet()) {
			displayImage(pendingImages.get(view), view);
		}
		// The map is cleared after the loop, not during it, so the key set is not changed while it
		// is being iterated.
		pendingImages.clear();
	}

	@Override
	public void onDestroyView() {
		// The queued views belong to the layout being torn down, so their requests are discarded.
		pendingImages.clear();

		super.onDestroyView();
	}

	@Override
	public void onTabScrollChanged(int scrollY) {

	}

	@Override
	public void onRefresh() {
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void displayImage(ImageFile imageItem, RecyclingImageView imageView) {
		getMainActivity().getImageLoader().display(imageItem, imageView);
	}

	/**
	 * Any broadcast it receives triggers a full reload from page 1; as an inner class it holds a
	 * reference to this fragment.
	 */
	public class ReceiveBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			onRefresh();
		}

	}

	@Override
	public void onTabSelected() {
		
	}

	@Override
	public void onTabUnselected() {
		
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		// Touch handling is left to the scroll helper, which is given the grid, and its result is
		// returned unchanged.
		return scrollHelper.handleTouch(event, gridView);
	}

}
