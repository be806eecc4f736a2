/*
 * Shows the users that a given user follows, one page per request. newInstance stores the User
 * under KEY_USER and keeps the BackListener; a() reads the User back. initData attaches a
 * FavoriteAdapter over users, fills the title and starts the first load, and initListeners wires
 * load-more and back. loadPage requests the following URL for user.id and the current page, and
 * FavoriteListCallback handles the reply. Avatar loads go through loadImage, which queues them in
 * pendingImages while F() is false and flushes them when h(true) is called.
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

public class FavoriteListFragment2 extends BaseFragment2 {
	
	interface BackListener{
		void  onBack();
	}
	/**
	 * May be null; every use checks first. It is package-private so BackClickListener11 can reach
	 * it.
	 */
	BackListener listener4;
	
	public void setListener(BackListener listener) {
		this.listener4 = listener;
	}
	
	/**
	 * Equals the literal "AKEY" written in newInstance; the read in a() depends on the two
	 * matching.
	 */
	public static final String KEY_USER = "AKEY";
	private User user;
	SwipeRefreshLayout refreshLayout ;
	ListView listView;
	FavoriteAdapter adapter;
	private ImageButton rightButton;
	private ImageButton leftButton;
	private TextView titleText;

	/**
	 * Shared with the adapter and with FavoriteListCallback, which replaces its contents. Being
	 * final, the adapter's reference stays valid.
	 */
	final ArrayList<User> users = new ArrayList<User>();
	// Images queued while the fragment is not visible to the user
	private final WeakHashMap<RecyclingImageView, ImageFile> pendingImages = new WeakHashMap<RecyclingImageView, ImageFile>();
	/**
	 * Starts at 1 and is post-incremented by each loadPage, so the first request asks for page 1
	 * and the next for page 2.
	 */
	protected int page=1;
	public static FavoriteListFragment2 newInstance(User user,BackListener listener) {
		FavoriteListFragment2 fragment = new FavoriteListFragment2();
		Bundle args = new Bundle();
		args.putSerializable("AKEY", user);
		fragment.g(args);
		// The listener is kept on the instance, not in the Bundle.
		fragment.setListener(listener);
		return fragment;
	}

	@Override
	public AbstractFragmentActivity getFragmentActivity() {
		return getMainActivity();
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		user = (User) n().get(KEY_USER);
	}

	@Override
	public HttpApi getHttpApi() {
		return getMainActivity().getHttpApi();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) this.q();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View inflateView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_fav_pager, container, false);
	}

	@Override
	public void initData() {
		adapter = new FavoriteAdapter(context, R.layout.fg_fav_item, users);
		adapter.setListener(new ImageLoadCallback(this));
		listView.setAdapter(adapter);
		// Reads user.attentionCount, so a() must already have set user.
		updateFollowCount();
		// The spinner is shown before the first request; FavoriteListCallback.onFinish turns it
		// off.
		refreshLayout.setRefreshing(true);
		loadPage();
	}

	@Override
	protected void setupView(View view) {
	}

	@Override
	public void initListeners() {
		refreshLayout.setOnLoadListener(new LoadMoreListener4(this));
		leftButton.setOnClickListener(new BackClickListener11(this));
		
	}

	/**
	 * With page at 1 the URL gets user.id and 1, and page becomes 2. Repeated calls come from
	 * LoadMoreListener4.
	 */
	final void loadPage() {
		getHttpApi().get(
				context,
				String.format(AppConstants.ApiUrls.getFollowingUrl(), user.id, page++),
				new FavoriteListCallback(this));
	}
	
	public void updateFollowCount(){
		// The count is read once here; the title does not change unless this is called again.
		titleText.setText("已关注 "+user.attentionCount+" 人");
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.fd_favlist);
		rightButton=(ImageButton) view.findViewById(R.id.title_right);
		leftButton=(ImageButton) view.findViewById(R.id.title_left);
		titleText=(TextView) view.findViewById(R.id.title_txt);
		titleText.setTextColor(r().getColor(R.color.WHITE));
		leftButton.setImageResource(R.drawable.fms_title_back);
		rightButton.setVisibility(View.GONE);
		refreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout));
        refreshLayout.setColorSchemeResources(R.color.blue_bright, R.color.green_light, R.color.orange_light, R.color.red_light);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);
		
	}

	/**
	 * While F() is true the image loads at once. Otherwise it is queued by view, and a later
	 * request for the same view replaces the earlier one, so only the last image per view loads on
	 * flush. The weak keys let views that are otherwise unreferenced drop out of the queue.
	 */
	final void loadImage(RecyclingImageView imageView, ImageFile iFile) {
		if (F()) {
			getMainActivity().getImageLoader().loadImage(iFile, imageView);
		} else {
			pendingImages.put(imageView, iFile);
		}
	}

	@Override
	public void h(boolean isMenuVisible) {
		// Queued loads are flushed before the superclass handles the change.
		if (isMenuVisible) {
			flushPendingImages();

		}
		super.h(isMenuVisible);
	}

	private void flushPendingImages() {
		// The map is cleared only after the loop, so it is not modified while its keys are being
		// iterated.
		for (RecyclingImageView iv : pendingImages.keySet()) {
			getMainActivity().getImageLoader().loadImage(pendingImages.get(iv), iv);
		}
		pendingImages.clear();
	}

	@Override
	public void K() {
		// Queued loads are dropped before the superclass step, so none are flushed later.
		pendingImages.clear();
		super.K();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Notifies the listener on any key and returns false every time.
		if(listener4!=null){
			listener4.onBack();
		}
		return false;
	}

	@Override
	public void onSelected(int index) {
	}

	@Override
	public void refresh() {
	}

	@Override
	public boolean onBackPressed() {
		// The listener is told first; the return value is the superclass's.
		if(listener4!=null){
			listener4.onBack();
		}
		return super.onBackPressed();
	}
	
}
