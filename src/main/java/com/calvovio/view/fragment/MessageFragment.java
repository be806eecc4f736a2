/*
 * Hosts a two-tab pager for the message screen: position 0 holds the friend feed
 * (FriendDynamicFragment) and position 1 the message list (PraiseFragment). initViews sets up the
 * title bar and finds the pager and tab strip. initData attaches MessagePagerAdapter and links the
 * tab strip, and initListeners adds a page-change listener. Each fragment the adapter creates is
 * recorded by position in fragmentsByPosition, so refresh() can forward to the visible tab. The
 * indicator color is held in a field and written to the saved state.
 */
package com.calvovio.view.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.view.ui.HomePagerSlidingTabStrip;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

import java.util.WeakHashMap;

public class MessageFragment extends BaseFragment2 {

	/**
	 * 视图分页管理控件
	 */
	private ViewPager viewPager;
	/**
	 * Tab管理控件
	 */
	private HomePagerSlidingTabStrip tabStrip;
	/**
	 * Tab标题
	 */
	private String[] tabTitles = new String[]{"好友动态", "我的消息"};
	
	private int indicatorColor = R.color.BLACK;
	
	/**
	 * Filled by getItem with the fragment built for each position and read by refresh() using the
	 * pager's current index.
	 */
	private WeakHashMap<Integer, BaseFragment2> fragmentsByPosition = new WeakHashMap<Integer, BaseFragment2>();
	
	/**
	 * Tab适配器
	 */
	private MessagePagerAdapter pagerAdapter;
	
	private TextView titleText;
	
	private ImageButton leftButton;
	
	private ImageButton rightButton;
	
	@Override
	public AbstractFragmentActivity getFragmentActivity() {
		return getMainActivity();
	}

	@Override
	public HttpApi getHttpApi() {
		return getMainActivity().getHttpApi();
	}
	
	public MainActivity getMainActivity() {
		return (MainActivity)getActivity();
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
		return layoutInflater.inflate(R.layout.fg_msg, container, false);
	}
	
	@Override
	public void initData() {
		
		// Converts 0 dp to pixels, so adjacent pages have no gap between them.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		
		pagerAdapter = new MessagePagerAdapter(t());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		
		// Applies the stored indicator color and sets the strip's position tag.
		setIndicatorColor(indicatorColor);
		
	}
	
	/**
	 * 设置指示器颜色
	 */
	private void setIndicatorColor(int color){
		tabStrip.setIndicatorColorResource(color);
		tabStrip.setPositionTag("msgPosition");
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		}
		this.indicatorColor = color;
	}
	
	/**
	 * 颜色切换
	 */
	public void onColorTagClick(View v) {
		// Parses the clicked view's tag with Color.parseColor; a null tag or a string parseColor
		// rejects throws.
		setIndicatorColor(Color.parseColor(v.getTag().toString()));
	}
	
	@Override
	public void e(Bundle outState) {
		super.e(outState);
		// Saves indicatorColor under "currentColor" after the superclass has written its own
		// state.
		outState.putInt("currentColor", this.indicatorColor);
	}

	public class MessagePagerAdapter extends android.support.v4.app.ad {

		public MessagePagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Valid positions are 0 and 1; any other index throws ArrayIndexOutOfBoundsException.
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
			// rebuilds pages instead of keeping existing ones.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment2 f = null;
			// Any position other than 0 or 1 leaves f null, and that null is stored and returned.
			switch (position) {
				case 0:
					f = new FriendDynamicFragment();
					break;
				case 1:
					f = new PraiseFragment();
					break;
			}
	        // Each call replaces the entry for its position, so refresh() reaches the most
	        // recently created fragment for that tab.
	        fragmentsByPosition.put(position, f);
	        return f;
		}
	}
	
	protected static final int PAGE_SIZE = 50;
	
	@Override
	protected void setupView(View v) {
		
	}

	@Override
	public void initListeners() {
		tabStrip.setOnPageChangeListener(new MessagePageChangeListener(this));
	}

	@Override
	public void initViews(View v) {
		
		titleText = (TextView)v.findViewById(R.id.title_txt);
		titleText.setText("消息");
		titleText.setTextColor(getResources().getColor(R.color.WHITE));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		
		leftButton = (ImageButton)v.findViewById(R.id.title_left);
		rightButton = (ImageButton)v.findViewById(R.id.title_right);
		
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		
		tabStrip = (HomePagerSlidingTabStrip)v.findViewById(R.id.home_msgtabs);
		viewPager = (ViewPager)v.findViewById(R.id.home_msgpager);
		// ViewPager raises limits below 1 to 1, so one neighbouring page is still kept alive.
		viewPager.setOffscreenPageLimit(0);
		
	}
	@Override
	public boolean onKeyDown(int keycode, KeyEvent keyevent) {
		return false;
	}
	@Override
	public void refresh() {
        // Null when no fragment has been recorded for the visible tab; then nothing is refreshed.
        BaseFragment2 f = fragmentsByPosition.get(viewPager.getCurrentItem());
        if (f != null) {
            f.refresh();
        }
	}
	@Override
	public void onChecked(int checkId) {
		
	}
}
