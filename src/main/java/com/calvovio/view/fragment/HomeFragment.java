/*
 * Hosts four tabbed pages in pager below a header holding a banner pager, and slides the header
 * between shown and hidden as pages scroll. a computes touchSlop, bannerOffset and scrollHelper.
 * initViews, setupViews and bindListeners find views, build the channels and page adapter, request
 * the banner list and register a login receiver. Touches reach scrollHelper, which gets this
 * fragment as listener, and onScrollChanged and onTouchUp keep the pager's value equal to the
 * header's plus headerOffset. setupBanner builds banner pages and dots, and starts a thread that
 * sends the current banner index to handler every three seconds.
 */
package com.calvovio.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ag;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Banner;
import com.calvovio.model.Label;
import com.calvovio.util.AppConstants;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.ui.FragmentListener;
import com.calvovio.view.ui.HomePagerSlidingTabStrip;
import com.calvovio.view.ui.viewpagerheaderscroll.HeaderScrollCallback;
import com.calvovio.view.ui.viewpagerheaderscroll.HeaderScrollController;
import com.calvovio.view.ui.viewpagerheaderscroll.HeaderTouchListener;
import com.calvovio.view.ui.viewpagerheaderscroll.ScrollableFragmentListener;
import com.calvovio.view.ui.viewpagerheaderscroll.TouchCallbackLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.util.DisplayUtil;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment2 implements TouchCallbackLayout.TouchEventListener, HeaderScrollCallback, ScrollableFragmentListener, HeaderScrollController.HeaderScrollListener{
	
	protected static final int DEFAULT_OFFSET = 50;
	/**
	 * Upper bound in milliseconds for header show and hide animations, and the duration used when
	 * the touch did not end in a fling.
	 */
	private static final long ANIMATION_DURATION = 300;
	/**
	 * Multiplier applied to distance over velocity in computeScrollDuration.
	 */
	private static final float DURATION_FACTOR = 1.5f;
	
	/**
	 * Broadcast action that makes the receiver refresh every recorded child page.
	 */
	public static final String ACTION_USER_LOGIN="userlogin-succ-fresh";
	/**
	 * Their order fixes page positions 0 to 3 and matches the channel types built in setupViews.
	 */
	String[] tabTitles = { "HOT", "SHOW", "LIKE", "NEW" };
	ViewPager pager;
	private HomePagerAdapter pagerAdapter;
	private HomePagerSlidingTabStrip tabStrip;
	private ImageButton titleRight,titleLeft;
	private ImageView titleText;
	private ImageView[] dotViews = null;
	private LinearLayout dotContainer;
	private ImageView dotView=null;
	ViewPager bannerPager = null;
	/**
	 * Index of the banner to send next: the rotation thread sends and advances it, and
	 * PageIndicatorListener overwrites it when a page is selected.
	 */
	AtomicInteger what = new AtomicInteger(0);
	//由于在fragment中难以管理viewpager的自动轮滚，这里增加了控制
	boolean isContinue = true;
	private int currentColor = R.color.WHITE;
	private ArrayList<Label> channels = new ArrayList<Label>();
	/**
	 * Child pages by position, filled as HomePagerAdapter creates them and read by
	 * refreshFragments and onRefresh.
	 */
	private WeakHashMap<Integer, BaseFragment2> fragmentsByIndex = new WeakHashMap<Integer, BaseFragment2>();
	/**
	 * Filled per page by addTouchListener; onInterceptTouch asks it for the current page's
	 * listener.
	 */
	private android.support.v4.l.n<HeaderTouchListener> touchListeners = new android.support.v4.l.n<HeaderTouchListener>();
	private HeaderScrollController scrollHelper;
	View header;
	/**
	 * Header height minus bannerOffset, set by HeaderLayoutRunnable; the header's value stays
	 * between 0 and -headerOffset.
	 */
	int headerOffset;
	/**
	 * Crop bar height plus 8 dp, set in a.
	 */
	int bannerOffset;
	/**
	 * Drags shorter than this fall back to the halfway rule in onTouchUp.
	 */
	private int touchSlop;
	private Interpolator interpolator = new DecelerateInterpolator();
	private TouchCallbackLayout mainLayout;
	/**
	 * handler
	 */
	final Handler handler = new HomePageHandler(this);
	
	 /**
	  * Created and registered in setupViews, unregistered in j.
	  */
	 protected ReceiveBroadCast receiver;
	 public class ReceiveBroadCast extends  BroadcastReceiver{
		 /**
		  * On ACTION_USER_LOGIN, refreshes every child page recorded so far.
		  */
		 @Override
		public void onReceive(Context arg0, Intent arg1) {
			 System.out.println("----接受广告");
			 refreshFragments();
		}
	 }
	 

	 
	 /**
	  * Calls onRefresh on each child page in fragmentsByIndex, skipping null values.
	  */
	 public void refreshFragments(){
		 for(Map.Entry<Integer, BaseFragment2> m : fragmentsByIndex.entrySet()){
			 BaseFragment2 f = m.getValue();
			 if(f!=null){
				 f.onRefresh();
			 }
		 }
	 }
	 
	public AbstractFragmentActivity getBaseActivity() {
		return getMainActivity();
	}

	/**
	 * Sets touchSlop, bannerOffset and scrollHelper after super.a; the header touch methods read
	 * all three, so they must exist before any touch arrives.
	 */
	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		touchSlop = ViewConfiguration.get(getMainActivity()).getScaledTouchSlop();
		bannerOffset = r().getDimensionPixelSize(R.dimen.crop__bar_height) + DisplayUtil.dip2px(getMainActivity(),8.0f);
		scrollHelper = new HeaderScrollController(getMainActivity(), this);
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
		return inflater.inflate(R.layout.fg_home, container, false);
	}

	@Override
	public void initViews(View mainView) {
		mainLayout = (TouchCallbackLayout) mainView.findViewById(R.id.home_main);
		header = mainView.findViewById(R.id.header);
		tabStrip = (HomePagerSlidingTabStrip)mainView.findViewById(R.id.home_tabs);
		pager = (ViewPager) mainView.findViewById(R.id.home_pager);
		// Keeps one page on each side of the current tab alive.
		pager.setOffscreenPageLimit(1);
		titleRight = ((ImageButton) mainView.findViewById(R.id.title_right));
		titleLeft = ((ImageButton) mainView.findViewById(R.id.title_left));
		titleLeft.setVisibility(View.GONE);
		titleRight.setVisibility(View.GONE);
		titleText = (ImageView) mainView.findViewById(R.id.title_txt);
		bannerPager = (ViewPager)mainView.findViewById(R.id.autoScrollViewPager1);
		// Keeps two banner pages on each side built.
		bannerPager.setOffscreenPageLimit(2);
		dotContainer = (LinearLayout)mainView.findViewById(R.id.vb);
	}

	@Override
	public void setupViews() {		
		titleText.setBackgroundResource(R.drawable.home_title_fms);	
		
		// Channel type per tab, matched by index to tabTitles: HOT 3, SHOW 4, LIKE -4, NEW 5.
		// HomeShowFragment treats type 4 differently from the others.
		int types[] = {3, 4, -4, 5};
		for(int i=0;i<types.length;i++) {
			Label channel = new Label();
			channel.name = tabTitles[i];
			channel.type = types[i];
			channels.add(channel);
		}
		
		// A margin of 0 dp, converted to pixels, so tab pages sit edge to edge.
		int interMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, r().getDisplayMetrics());
		pager.setPageMargin(interMargin);

		pagerAdapter = new HomePagerAdapter(t());
		pager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(pager);
		// This fragment becomes the FragmentListener of every child page the adapter creates.
		pagerAdapter.setListener(this);
		
		setIndicatorColor(currentColor);
		
		// Requests the banner list; HomeFragmentFetchCallback holds this fragment, which
		// HeaderLayoutRunnable reads back from it.
		getMainActivity().getHttpApi().get(getMainActivity(), AppConstants.ApiUrls.bannerListUrl(), new HomeFragmentFetchCallback(this)); 
		
		
		receiver=new ReceiveBroadCast();
		IntentFilter filter=new IntentFilter();
		filter.addAction(ACTION_USER_LOGIN);
		// A failed registration is printed and ignored, so the page still loads without login
		// refreshes.
		try {
			getMainActivity().registerReceiver(receiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Stores the color in currentColor, which e saves under "currentColor".
	 */
	private void setIndicatorColor(int color) {
		tabStrip.setIndicatorColorResource(color);
		tabStrip.setPositionTag("homePosition");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		}
		currentColor = color;
	}
	
	public void onTagClick(View v) {
		// The clicked view's tag must be a color string that Color.parseColor accepts, such as
		// "#FF0000"; otherwise it throws.
		setIndicatorColor(Color.parseColor(v.getTag().toString()));
	}

	@Override
	public void e(Bundle outState) {
		super.e(outState);
		outState.putInt("currentColor", currentColor);
	}

	@Override
	protected void onViewReady(View mainView) {
	
	}

	@Override
	public void bindListeners() {
		// mainLayout reports touches to this fragment as its TouchEventListener.
		mainLayout.setTouchEventListener(this);
		titleLeft.setOnClickListener(new HomeFragmentClickListener(this));
		titleRight.setOnClickListener(new HomeOpenPageClickListener(this));
		
		// HomeGlobalLayoutListener receives each global layout pass of the header's view tree.
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new HomeGlobalLayoutListener(this));
	}

	@Override
	public void onIndexChanged(int index) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pageIndex) {
		
	}

	@Override
	public void onRefresh() {
		// Does nothing before the views exist; otherwise refreshes only the current page and then
		// runs setupViews again.
		if(fragmentsByIndex==null || pager==null)
			return;
		BaseFragment2 fragment = fragmentsByIndex.get(pager.getCurrentItem());
		if(fragment!=null)  {
			fragment.onRefresh();
			setupViews();
		}
	}

	@Override
	public boolean onInterceptTouch(MotionEvent ev) {
		// Forwards the event to the listener registered for the current page index; one must be
		// registered for that index.
		return touchListeners.a(pager.getCurrentItem()).onInterceptTouch(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void onTouchMove(MotionEvent ev, float delta) {
	}
	
	/********************* head on touch listener ***********************/
	@Override
	public void onSlide(float yOffset) {
	}
	
	/**
	 * Adds dy to the header's value and clamps it: at 0 or above the header is shown, and at
	 * -headerOffset or below it is hidden, both with no animation. In between, the header gets
	 * tOffset and the pager tOffset + headerOffset. Example: headerOffset 300, value -100, dy -50
	 * gives -150, so the pager gets 150.
	 */
	@Override
	public void onScrollChanged(float yOffset, float dy) {
		float tOffset = ag.v(header) + dy;
		if (tOffset >= 0) {
			showHeader(0);
		} else if (tOffset <= -headerOffset) {
			hideHeader(0);
		} else {
			ag.y(header).d(tOffset).a(0).e();
			ag.y(pager).d(tOffset + headerOffset).a(0).e();
		}
	}
	
	/**
	 * Settles a partly shown header. A drag whose lastY exceeds downY by more than touchSlop shows
	 * it, and the reverse hides it. A shorter drag picks the nearer end. Example: headerOffset 300
	 * and y -120, which is above -150, so the header is shown.
	 */
	@Override
	public void onTouchUp(boolean directionDown, float velocityY) {
		float y = ag.v(header);
		// if y == 0 || y == -headerOffset, state don't change.
		if (y == 0 || y == -headerOffset) {
			return;
		}
		if (scrollHelper.getDownY() - scrollHelper.getLastY() < -touchSlop) {
			// appear
			showHeader(computeScrollDuration(true, y, directionDown, velocityY));
		} else if (scrollHelper.getDownY() - scrollHelper.getLastY() > touchSlop) {
			// hide
			hideHeader(computeScrollDuration(false, y, directionDown, velocityY));
		} else {
			if (y > -headerOffset / 2f) {
				// appear
				showHeader(computeScrollDuration(true, y, directionDown, velocityY));
			} else {
				// hide
				hideHeader(computeScrollDuration(false, y, directionDown, velocityY));
			}
		}
	}
	
	@Override
	public boolean canScrollHeader(MotionEvent ev) {
		// Passes bannerOffset + headerOffset, which equals the header height once
		// HeaderLayoutRunnable has run, e.g. 60 + 340 = 400.
		return scrollHelper.shouldInterceptTouch(ev, bannerOffset + headerOffset);
	}
	
	@Override
	public boolean onTouchHeader(MotionEvent event) {
		return scrollHelper.handleTouch(event);
	}
	
	@Override
	public void addTouchListener(HeaderTouchListener listener, int pageIndex) {
		touchListeners.b(pageIndex, listener);
	}

	@Override
	public void removeTouchListener(HeaderTouchListener listener, int pageIndex) {
		touchListeners.c(pageIndex);
	}
	
	/**
	 * Ends with the header at 0 and the pager at headerOffset, and sets scrollHelper's expanded
	 * flag to match.
	 */
	private void showHeader(long duration) {
		ag.y(header).d(0f).a(duration).a(interpolator).e();
		ag.y(pager).d(headerOffset).a(duration).a(interpolator).e();
		scrollHelper.setHeaderExpanded(true);
	}

	/**
	 * Mirror of showHeader: the header ends at -headerOffset, the pager at 0, and the expanded
	 * flag is false.
	 */
	private void hideHeader(long duration) {
		ag.y(header).d(-headerOffset).a(duration).a(interpolator).e();
		ag.y(pager).d(0f).a(duration).a(interpolator).e();
		scrollHelper.setHeaderExpanded(false);
	}
	
	/**
	 * compute scroll duration
	 * 
	 * @param appear
	 *            true if action is appear, or false
	 * @param currentY
	 *            current header y
	 * @param directionDown
	 *            true if the touch ended with a fling
	 * @param velocityY
	 *            scroll velocity y
	 * @return scroll animation duration
	 */
	private long computeScrollDuration(boolean appear, float currentY, boolean directionDown, float velocityY) {
		// Without a fling the full 300 ms is used. With one, the duration is distance divided by
		// velocityY / 1000, times 1.5, capped at 300. Example: headerOffset 300, currentY -200 and
		// appear give distance 100; velocityY 2000 gives 2, and 100 / 2 * 1.5 = 75 ms.
		long duration = ANIMATION_DURATION;
		if (directionDown) {
			float distance = 0;
			if (appear) {
				distance = Math.abs(headerOffset) - Math.abs(currentY);
			} else {
				distance = Math.abs(currentY);
			}
			// When velocityY is 0 and distance is positive, the quotient is infinite, the long
			// cast yields Long.MAX_VALUE, and the cap brings it to 300.
			float velocity = Math.abs(velocityY) / 1000f;
			duration = (long) (distance / velocity * DURATION_FACTOR);
			if (duration > ANIMATION_DURATION)
				duration = ANIMATION_DURATION;
		}
		return duration;
	}

	void setupBanner(final ArrayList<Banner> bannerlist) {
		List<View> imageViews = new ArrayList<View>();
		int screenWidth = getMainActivity().getScreenWidth();
		// The banner keeps a 720:300 ratio; a 1080 px wide screen gives 1080 * 300 / 720 = 450 px
		// height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth*(300f/720f)));
		bannerPager.setLayoutParams(params);
		for (int i = 0; i < bannerlist.size(); i++) {
			RecyclingImageView imageView = new RecyclingImageView(getMainActivity());
			imageViews.add(imageView);
		}
		dotViews = new ImageView[imageViews.size()];
		// Old dots are removed so a repeated call does not stack them.
		dotContainer.removeAllViews();
		for (int i = 0; i < imageViews.size(); i++) {
			dotView=new ImageView(getMainActivity());
			// Dots are 12 by 12 px with 5 px left and right margins, and only the first starts
			// focused.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12,12);
			lp.setMargins(5, 0, 5, 0);
			dotView.setLayoutParams(lp);
			dotViews[i]=dotView;
			if (i == 0) {
				dotViews[i].setBackgroundResource(R.drawable.dot_focused);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.dot_normal);
			}
			dotContainer.addView(dotViews[i]);
		}
		bannerPager.setAdapter(new HomeImagePagerAdapter(bannerlist,imageViews));
		bannerPager.setOnPageChangeListener(new PageIndicatorListener());
		bannerPager.setOnTouchListener(new HomeTouchListener(this));
		// Loops with no exit condition; while isContinue is true it sends what to handler and then
		// waits inside whatOption.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while(true){
					if(isContinue){
						handler.sendEmptyMessage(what.get());
						whatOption();	
					}
				}					
			}
			
		}).start();	
	}
	
	/**
	 * 自动轮滚实现类
	 */
	final void whatOption() {
		// Advances what and wraps past the last banner: with 3 banners, 2 becomes 3, then 3 - 3 =
		// 0. The 3000 ms sleep sets the rotation interval, and an interrupt only ends that wait
		// early.
		what.incrementAndGet();
		if (what.get() > dotViews.length - 1) {
			what.getAndAdd(-dotViews.length);
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
	}
	
	/* banner 图片适配器 */
	final class HomeImagePagerAdapter extends android.support.v4.view.y {

		/**
		 * One prebuilt view per banner, in the same order as banners.
		 */
		private List<View> imageViews = null;
		private ArrayList<Banner> banners = null;
		private int screenWidth  ;
		
		public HomeImagePagerAdapter(ArrayList<Banner> bannerlist,List<View> myImageViews) {
			this.imageViews = myImageViews;
			this.banners = bannerlist;
			screenWidth = getMainActivity().getScreenWidth();
		}
		
		@Override
		public int b() {
			return banners.size();
		}

		@Override
		public boolean a(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void b(View arg0) {
		}

		@Override
		public Object a(View container,int position) {
			// Reuses the prebuilt view for this position and adds it at child index 0 of
			// container.
			RecyclingImageView imageView = (RecyclingImageView)imageViews.get(position);
			((ViewGroup) container).addView(imageView, 0);
			// Without an attached MainActivity, the view is returned with no image or click
			// listener.
			if(getMainActivity() != null){
				float screenHeight = screenWidth*(300f/720f);			
				Banner atl = banners.get(position);
				imageView.setOnClickListener(new HomeBannerClickListener(this,atl));
				// The cache file is the banner's imageKey inside the primary storage dir; the
				// loader also gets the URL, the target size and JPEG format.
				ImageFile imagefile = new ImageFile(new File(
						StorageDirs.getPrimaryDir(), atl.imageKey));
				imagefile.setSize(screenWidth, (int)screenHeight);
				ViewPager.LayoutParams params = new ViewPager.LayoutParams();
				params.width = screenWidth;
				params.height = (int)screenHeight;
				imageView.setLayoutParams(params);
				imagefile.setCompressFormat(Bitmap.CompressFormat.JPEG);
				imagefile.setUrl(atl.imageUrl);
				getMainActivity().getImageLoader().loadImage(imagefile, imageView);
			}
			return imageView;
		}

		@Override
		public void a(View arg0, int arg1, Object arg2) {
			View imageView = imageViews.get(arg1);
			((ViewPager)arg0).removeView(imageView);
		}

		@Override
		public void a(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable c_() {
			return null;
		}

		@Override
		public void a(View arg0) {
		}
	}
	
	/**
	 * Keeps what in step with the selected banner so rotation continues from the page the user
	 * swiped to, and moves the focused dot.
	 */
	private final class PageIndicatorListener implements ViewPager.e {

		@Override
		public void b(int arg0) {
		}

		@Override
		public void a(int arg0, float arg1, int arg2) {
		}

		@Override
		public void a(int position) {
			// The dot at position gets the focused drawable and every other dot the normal one.
			what.getAndSet(position);
			for (int i = 0; i < dotViews.length; i++) {
				dotViews[position]
						.setBackgroundResource(R.drawable.dot_focused);
				if (position != i) {
					dotViews[i].setBackgroundResource(R.drawable.dot_normal);
				}
			}
		}
	}
	

	/**
	 * Builds the four tab pages, gives each the listener from setListener, and records each in
	 * fragmentsByIndex.
	 */
	public class HomePagerAdapter extends android.support.v4.app.ad {
		
		private FragmentListener listener;

		public HomePagerAdapter(android.support.v4.app.x fm) {
			super(fm);
		}

		public void setListener(FragmentListener listener) {
			this.listener = listener;
		}

		@Override
		public CharSequence c(int position) {
			return tabTitles[position];
		}

		@Override
		public int b() {
			return tabTitles.length;
		}
		
		@Override
		public int a(Object object) {
			// POSITION_NONE
			return -2;
		}

		@Override
		public Fragment a(int position) {
			// Tabs 1 and 3 both use HomeShowFragment, told apart by channel type 4 or 5; positions
			// outside 0 to 3 return null.
			BaseFragment2 fragment = null;
			switch (position) {
			case 0:
				fragment = NewHomeScrollPagerFragment.newInstance(channels.get(position),position);
				((NewHomeScrollPagerFragment)fragment).setListener(listener);
				fragmentsByIndex.put(position, fragment);
				break;
			case 1:
				fragment = HomeShowFragment.newInstance(channels.get(position),position);
				((HomeShowFragment)fragment).setListener(listener);
				fragmentsByIndex.put(position, fragment);
				break;
			case 2:
				fragment = AttentionFragment.newInstance(channels.get(position),position);
				((AttentionFragment)fragment).setListener(listener);
				fragmentsByIndex.put(position, fragment);
				break;
			case 3:
				fragment = HomeShowFragment.newInstance(channels.get(position),position);
				((HomeShowFragment)fragment).setListener(listener);
				fragmentsByIndex.put(position, fragment);
				break;	
			}
			
			return fragment;
		}
	}

	@Override
	public void j() {
		// Unregisters the receiver from setupViews before super.j; errors, such as one for a
		// receiver never registered, are printed and ignored.
		try {
			if (receiver != null)
				getMainActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.j();
	}
	
}
