/*
 * Paged list of one user's fans, shown with pull-to-load-more at the end of the list. newInstance
 * stores the user in the arguments and sets a close listener. a(Bundle) reads the user back, and
 * bindData shows the refresh indicator and requests the first page. Each loadPage sends the
 * current page number and then advances it, and FavoriteFetchCallback appends results to
 * favorites. Image loads requested while F() is false wait in imageRequests until h(true) flushes
 * them. The close listener is notified on the back button, on onBackPressed and on onKeyDown.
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
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class FavoriteListFragment extends BaseFragment2{
    /**
     * Argument key under which newInstance stores the User and a(Bundle) reads it back.
     */
    public static final String EXTRA_KEY = "FKEY";
	
	//widgets
    
	ListView listView;
	SwipeRefreshLayout swipeRefreshLayout;
	private ImageButton rightButton;
	private ImageButton leftButton;
	private TextView titleText;
	
	//data
	OnCloseListener closeListener;
	private User favorite;
	
	
	//adapter
	FavoriteAdapter adapter; 
	/**
	 * Shared with the adapter and with FavoriteFetchCallback, which appends each page to it.
	 */
	final ArrayList<User> favorites = new ArrayList<>();
	
	/**
	 * Page number for the next request. It starts at 1 and goes up by one each time a request is
	 * sent.
	 */
	protected int page=1;
	//images
	private final WeakHashMap<RecyclingImageView, ImageFile> imageRequests = new WeakHashMap<RecyclingImageView, ImageFile>();

	public FavoriteListFragment ( )
	{
	}
	@Override public AbstractFragmentActivity getActivity() { return getMainActivity(); }
	public void setOnCloseListener ( OnCloseListener closeListener )
	{
		this.closeListener = closeListener;
	}
	
	public static interface OnCloseListener{
		void onClose();
	}
	
	/**
	 * The close listener is set on this instance only, not saved in the arguments.
	 */
	public static FavoriteListFragment newInstance(User favorite,OnCloseListener closeListener){
		final FavoriteListFragment fragment=new FavoriteListFragment();
		final Bundle args=new Bundle();
		args.putSerializable(FavoriteListFragment.EXTRA_KEY, favorite);
		fragment.g(args);
		fragment.setOnCloseListener(closeListener);
		return fragment;
	}
	@Override
	public void a ( Bundle savedInstanceState ) 
	{
		super.a( savedInstanceState );
		favorite=(User) n().get(EXTRA_KEY);
	}
	@Override public HttpApi getApi() { return getMainActivity().getHttpApi(); }
	public MainActivity getMainActivity(){
		return (MainActivity) q();
	}
	
	@Override
	public String getTitleText()
	{
		return null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container)
	{
		return layoutInflater.inflate(R.layout.fg_fav_pager, container, false);
	}
	
	@Override
	public void bindData()
	{
		// The adapter is built on the shared favorites list, so later addAll calls show up after
		// notifyDataSetChanged.
		adapter = new FavoriteAdapter(context, R.layout.fg_fav_item, favorites);
		adapter.setListener(new FavoriteAdapterItemListener(this));
		listView.setAdapter(adapter);
		// Shows the indicator before the first request. FavoriteFetchCallback.onFinish clears it.
		this.swipeRefreshLayout.setRefreshing(true);
		loadPage();
		setTitle();
	}

	
	final void loadPage(){
		// The postfix increment sends the current page and then advances it. The first call sends
		// page 1 and leaves page at 2, even if that request later fails.
		getApi().request(getMainActivity(), String.format( ApiUrls.getFansListUrl(), favorite.id, page++ ), new FavoriteFetchCallback(this));
	}
	
	@Override
	protected void onPrepare(View view)
	{

		
	}
	
	
	
	@Override
	public void bindListeners()
	{
		this.swipeRefreshLayout.setOnLoadListener(new FavoriteLoadMoreListener(this));
		leftButton.setOnClickListener(new FavoriteBackClickListener(this));
	}
	public void setTitle ( )
	{
		final String text = "粉丝列表";
		this.titleText.setText( text );
	}
	
	@SuppressLint ("ResourceAsColor") 
	@Override
	public void initViews(View view)
	{
		listView=(ListView) view.findViewById(R.id.fd_favlist);
		rightButton=(ImageButton) view.findViewById(R.id.title_right);
		leftButton=(ImageButton) view.findViewById(R.id.title_left);
		titleText=(TextView) view.findViewById(R.id.title_txt);
		titleText.setTextColor(r().getColor(R.color.WHITE) );
		leftButton.setImageResource(R.drawable.fms_title_back);
		rightButton.setVisibility(View.GONE);
		swipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		this.swipeRefreshLayout.c(
				R.color.blue_bright,
				R.color.green_light,
				R.color.orange_light,
				R.color.red_light
				
				);
		this.swipeRefreshLayout.setMode(SwipeRefreshLayout.b.PULL_FROM_END);
		this.swipeRefreshLayout.setLoadNoFull(false);
	}
	
	/**
	 * When F() is false the request is stored by view, so a later request for the same view
	 * replaces the earlier one. Weak keys let entries go once a view is no longer referenced
	 * elsewhere.
	 */
	final void loadImage ( final RecyclingImageView imageView, final ImageFile request )
	{
		if ( this.F() )
		{
			this.getMainActivity().getImageLoader().loadImage(request, imageView);
		}
		else
		{
			this.imageRequests.put(imageView, request);
		}
	}
	
	@Override
	public void h ( boolean visible )
	{
		// Pending image requests are sent before super.h runs.
		if ( visible )
			this.flushPendingImages();
		
		super.h(visible);
	}
	
	/**
	 * Sends every queued request to the image loader and then empties the queue.
	 */
	private void flushPendingImages ( )
	{
		for ( final RecyclingImageView imageView : this.imageRequests.keySet() )
		{
			this.getMainActivity().getImageLoader().loadImage(this.imageRequests.get(imageView), imageView);
		}
		this.imageRequests.clear();
	}
	
	@Override
	public void K ( )
	{
		// Dropped requests are not loaded later, because the queue is cleared before super.K runs.
		this.imageRequests.clear();
		
		super.K();
	}
	
	@Override
	public void onIndexChanged(int index)
	{
	}

	
	
	@Override
	public void refresh ( )
	{
	}
	@Override
	public boolean onBackPressed ( )
	{
		// Notifies the close listener before the base class handles the back press.
		if(closeListener!=null){
			closeListener.onClose();
		}
		return super.onBackPressed( );
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Notifies the close listener for any key code. Returning false leaves the event
		// unconsumed.
		if(closeListener!=null){
			closeListener.onClose();
		}
		return false;
	}

	
	
}
