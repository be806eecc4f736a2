/*
 * Shows a paged list of users for the key passed in the fragment arguments, filling the users list
 * that FavoriteAdapter displays. initData sends the first request through requestList. Its
 * FavoriteUsersResponseHandler appends each non-empty page and sets the list view's tag to "false"
 * when a page comes back empty. FavoriteLoadListener checks that tag before asking for another
 * page. Row images come back through FavoriteItemImageListener into loadImage, which either
 * displays them or keeps them in pendingImages until h(true) flushes them. findViews must run
 * before bindListeners and initData, because both use the views it stores.
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.adapter.FavoriteAdapter;
import com.calvovio.model.User;
import com.calvovio.util.AppConstants;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class FavoriteUsersFragment extends BaseFragment2 {

	ListView listView;
	SwipeRefreshLayout refreshLayout;
	FavoriteAdapter adapter;
	/**
	 * The list is given to FavoriteAdapter in initData, and FavoriteUsersResponseHandler appends
	 * to it before calling notifyDataSetChanged. Nothing here clears it, so loaded pages
	 * accumulate.
	 */
	final ArrayList<User> users = new ArrayList<User>();
	/**
	 * Weak keys let a view that is no longer referenced elsewhere drop out together with its
	 * queued image. Putting the same view twice keeps only the latest ImageFile.
	 */
	private final WeakHashMap<RecyclingImageView, ImageFile> pendingImages = new WeakHashMap<RecyclingImageView, ImageFile>();
	private String key;
	public static final String ARG_KEY = "FKEY";
	/**
	 * This is the next page to request. requestList uses the value and then post-increments it, so
	 * the first call asks for page 1 and the second for page 2. Nothing here resets it.
	 */
	protected int page = 1;
	private ImageButton rightButton;
	private ImageButton backButton;
	private TextView titleText;

	@Override
	public AbstractFragmentActivity getBaseActivity() {
		return getMainActivity();
	}

	public static FavoriteUsersFragment newInstance(String key) {
		FavoriteUsersFragment fragment = new FavoriteUsersFragment();
		Bundle args = new Bundle();
		args.putString(ARG_KEY, key);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		key = getArguments().getString(ARG_KEY);
	}

	@Override
	public HttpApi getApi() {
		return getMainActivity().getApi();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_fav_pager, container, false);
	}

	@Override
	public void initData() {
		// The request starts before the adapter exists. FavoriteUsersResponseHandler.onSuccess
		// uses owner.adapter, so the adapter has to be assigned by the time that callback runs.
		requestList();
		adapter = new FavoriteAdapter(this.context, R.layout.fg_fav_item, users);
		adapter.setListener(new FavoriteItemImageListener(this));
		listView.setAdapter(adapter);
		setTitle();
	}

	final void requestList() {
		// Fills the URL template with key and the current page. For example, with page at 1 the
		// request uses 1 and page is left at 2 for the next load.
		String url = String.format(AppConstants.ApiUrls.getFavoriteUsersUrl(), key, page++);
		getApi().get(getMainActivity(), url, new FavoriteUsersResponseHandler(this));
	}

	@Override
	protected void onPrepare(View view) {

	}

	@Override
	public void bindListeners() {
		refreshLayout.setOnLoadListener(new FavoriteLoadListener(this));
		backButton.setOnClickListener(new BackClickListener6(this));
	}

	public void setTitle() {
		titleText.setText("赞过的用户");
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void findViews(View parent) {
		listView = (ListView) parent.findViewById(R.id.fd_favlist);
		rightButton = (ImageButton) parent.findViewById(R.id.title_right);
		backButton = (ImageButton) parent.findViewById(R.id.title_left);
		titleText = (TextView) parent.findViewById(R.id.title_txt);
		backButton.setImageResource(R.drawable.top_back_iv);
		// Only the left back button is used on this page, so the right title button is hidden.
		rightButton.setVisibility(View.GONE);
		refreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(R.color.blue_bright, R.color.green_light, R.color.orange_light, R.color.red_light);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);
	}

	@Override
	public void h(boolean visible) {
		// Queued images are displayed before the superclass handles the call. A false value leaves
		// the queue untouched.
		if (visible)
			flushPendingImages();
		super.h(visible);
	}

	@Override
	public void K() {
		// Drops the queued view-to-image pairs so none of them are displayed after this point.
		pendingImages.clear();
		super.K();

	}

	private void flushPendingImages() {
		// Each queued pair goes to the activity's image loader. The map is cleared only after the
		// loop, because removing entries while iterating its key set would throw
		// ConcurrentModificationException.
		for (final RecyclingImageView i : pendingImages.keySet()) {
			getMainActivity().getImageLoader().displayImage(pendingImages.get(i), i);
		}
		pendingImages.clear();
	}

	// Loads the image right away when possible, otherwise keeps it until the fragment becomes visible
	final void loadImage(final RecyclingImageView i, final ImageFile d) {
		// F() picks the branch. True displays through MainActivity's image loader, and false
		// stores the pair for flushPendingImages.
		if (F())
			getMainActivity().getImageLoader().displayImage(d, i);
		else
			pendingImages.put(i, d);
	}

	@Override
	public void onIndexChanged(int index) {

	}
	@Override
	public void onReload() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
	
		return false;
	}
}
