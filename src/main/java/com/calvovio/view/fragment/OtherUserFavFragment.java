/*
 * Grid page that lists another user's favorites as Atlas2 items. The user id arrives in the "uid"
 * argument and is read in a(). initViews finds the grid, the refresh layout and the empty-data
 * layout, and setupAdapter binds a FavoriteGridAdapter over items before calling loadData(true).
 * That call resets page to 1 and requests the user's favorites URL; FavLoadHandler gets the
 * response along with the reset flag. displayImage either shows an image at once or holds it in a
 * weak map, which h(true) flushes and K() discards.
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
import com.calvovio.adapter.FavoriteGridAdapter;
import com.calvovio.model.Atlas2;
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

public class OtherUserFavFragment extends BaseUserPagerFragment {
	/**
	 * Any broadcast it receives runs onRefresh, whatever the intent holds.
	 */
	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			onRefresh();
		}
	}

	public static final String ARG_KEY = "key";

	/**
	 * a() reads the user id back from the "uid" argument.
	 */
	public static OtherUserFavFragment newInstance(String userId,
			int position) {
		final OtherUserFavFragment f = new OtherUserFavFragment();
		final Bundle args = new Bundle();
		args.putString("uid", userId);
		args.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", position);
		f.setArguments(args);
		return f;
	}

	/** The Constant PAGE_SIZE. */
	protected static final int PAGE_SIZE = 100;

	/** The adapter. */
	protected FavoriteGridAdapter adapter;
	/** The grid view. */
	
	protected GridViewWithHeaderAndFooter gridView;
	
	/** The pull refresh list view. */
	SwipeRefreshLayout refreshLayout;
	

	/** The items. */
	protected final ArrayList<Atlas2> items = new ArrayList<>();

	/** The page. */
	protected int page = 1;

	/** The user id. */
	private String userId = null;

	/**
	 * Visible only while the grid is hidden; showEmptyView and showContent swap the two.
	 */
	private RelativeLayout emptyLayout;

	/**
	 * Images waiting for the page to become visible, keyed weakly by view so that views no longer
	 * referenced elsewhere can drop out.
	 */
	private final WeakHashMap<RecyclingImageView, ImageFile> imageCache = new WeakHashMap<>();
	private HeaderScrollHelper headerScroller = new HeaderScrollHelper();

	
	@Override
	public AbstractFragmentActivity getBaseActivity() {
		return getMainActivity();
	}
	/**
	 * Bind listeners.
	 */
	@Override
	public void bindListeners() {
		// Depends on adapter, which is created in setupAdapter.
		adapter.setListener(new FavAdapterListener(
				OtherUserFavFragment.this));
		refreshLayout.setOnLoadListener(new FavRefreshListener(OtherUserFavFragment.this));
	}

	/**
	 * Builds the url.
	 * 
	 * @return the string
	 */
	public String buildUrl() {

		// The format gets userId and then page, and page advances after it is read. Three calls in
		// a row after a reset ask for pages 1, 2 and 3.
		return String.format(ApiUrls.getUserFavUrl(), userId, page++);
	}

	/**
	 * Creates the view.
	 * 
	 * @param inflater
	 *            the inflater
	 * @param container
	 *            the container
	 * @return the view
	 */
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {

		return layoutInflater.inflate(
				R.layout.fg_usercenter_fav_pager,
				container, false);
	}

	@Override
	protected void onViewReady(View rootView) {

	}

	/**
	 * Load data.
	 * 
	 * @param isCleanfirst
	 *            the is cleanfirst
	 */
	protected void loadData(boolean isCleanfirst) {
		if (isCleanfirst) {
			page = 1;
			// A reset load also puts the string "true" on the grid's tag.
			gridView.setTag("true");
		}
		// FavLoadHandler is given isCleanfirst along with the fragment.
		getHttpHelper().request(getMainActivity(), buildUrl(), new FavLoadHandler(OtherUserFavFragment.this, isCleanfirst));
	}

	/**
	 * Refresh.
	 */
	@Override
	public void refresh() {
	}

	/**
	 * Load more.
	 */
	@Override
	public void loadMore() {
	}

	/**
	 * Show empty view.
	 */
	protected void showEmptyView() {
		// Hides the grid and shows the empty-data layout in its place.
		gridView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Show content.
	 */
	protected void showContent() {
		gridView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * Setup adapter.
	 */
	@Override
	public void setupAdapter() {
		adapter = new FavoriteGridAdapter(context, R.layout.usercenter_fav_item,items);
		gridView.setAdapter(adapter);
		// A transparent selector, so tapping a cell draws no highlight.
		gridView.setSelector(new ColorDrawable(0));
		// The spinner is turned on by code here, since no pull gesture started this load.
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	public void a(Bundle savedInstanceState) {
		final Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments, userId is left null and ends up in the URL as "null".
			userId = bundle.getString("uid");
		}
		super.a(savedInstanceState);
	}

	/**
	 * Inits the views.
	 * 
	 * @param view
	 *            the view
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews(View view) {

		gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.homeloadMoreListView);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.c(R.color.blue_bright, R.color.green_light,
				R.color.orange_light, R.color.red_light);
		// Pulls from the end are handled by the refresh layout, and setLoadNoFull is turned off
		// next.
		refreshLayout.setMode(SwipeRefreshLayout.b.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.nodata_tip_layout);

	}

	@Override
	public HttpApi getHttpHelper() {
		return getMainActivity().getHttpApi();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getPageTitle() {
		return null;
	}

	@Override
	public void h(boolean visible) {
		// show the images queued while the page was hidden
		if (visible) {
			// Queued images are displayed before super.h runs.
			flushPendingImages();
		}

		super.h(visible);
	}

	final void displayImage(RecyclingImageView iv,
			ImageFile fileInfo) {
		// F() decides between showing now and queueing. Showing needs a file, a view and a live
		// activity; queueing keeps only the latest file for each view.
		if (F()) {
			if (fileInfo != null && iv != null && getMainActivity() != null) {
				showImage(fileInfo, iv);
			}
		} else {
			imageCache.put(iv, fileInfo);
		}
	}

	/**
	 * Flush pending images.
	 */
	private void flushPendingImages() {

		for (RecyclingImageView iv : imageCache.keySet()) {

			// showImage itself does no null checks; it calls the activity's image loader directly.
			showImage(imageCache.get(iv), iv);
		}
		// Cleared after the loop so no image is displayed twice.
		imageCache.clear();
	}

	@Override
	public void K() {
		// Queued images are dropped before super.K.
		imageCache.clear();
		super.K();
	}

	@Override
	public void setHeaderOffset(int offset) {
	}

	@Override
	public void onRefresh() {
		// A refresh always starts over from page 1 with the spinner showing.
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false, so key events are never consumed here.
		return false;
	}

	public void showImage(ImageFile fileInfo, RecyclingImageView iv) {
		getMainActivity().getImageLoader().display(fileInfo, iv);
	}

	@Override
	public boolean onInterceptTouch(MotionEvent ev) {
		// Touch interception is driven by whether HeaderScrollHelper sees a drag of gridView.
		return headerScroller.isBeingDragged(ev, gridView);
	}

}
