/*
 * Shows another user's profile: a header with avatar, nickname, signature and follow button sits
 * above a tabbed ViewPager of that user's uploads, collections and likes, and a drag slides the
 * header up with the pager following. Touches arrive from the TouchCallbackLayout root;
 * interception is left to the child scroller the visible page registered, while header and body
 * touches go to a HeaderScrollController that calls back onHeaderDrag and onHeaderRelease. Those
 * callbacks keep the pager's target at the header's plus maxHeaderScroll, settling either expanded
 * (header at 0) or collapsed (header at minus maxHeaderScroll).
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.User;
import com.calvovio.util.StorageDirs;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.ui.FragmentListener;
import com.calvovio.view.ui.UserCenterPagerSlidingTabStrip;
import com.calvovio.view.ui.viewpagerheaderscroll.HeaderScrollCallback;
import com.calvovio.view.ui.viewpagerheaderscroll.HeaderScrollController;
import com.calvovio.view.ui.viewpagerheaderscroll.HeaderTouchListener;
import com.calvovio.view.ui.viewpagerheaderscroll.ScrollableFragmentListener;
import com.calvovio.view.ui.viewpagerheaderscroll.TouchCallbackLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageFile;
import com.hike.libary.util.DisplayUtil;

import java.io.File;
import java.util.WeakHashMap;

public class OtherUserCenterFragment extends BaseImageFragment implements TouchCallbackLayout.TouchEventListener, HeaderScrollCallback,
        ScrollableFragmentListener, HeaderScrollController.HeaderScrollListener {

    /**
     * Argument key under which show()'s caller stores the User whose profile is shown; createView
     * reads it back.
     */
    public static final String BUNDLE_KEY = "bundle-key";

    private static final long SCROLL_DURATION = 300;
    private static final float ANIMATION_SPEED_FACTOR = 1.5f;
    private static final String TAB_TITLES[] = {"他的", "收藏", "喜欢"};
    private static final String PUBLISH_TAB_TITLES[] = {"发布"};

    /**
     * Starts as a color resource id; setIndicatorColor overwrites it and onSaveInstanceState
     * stores it.
     */
    int currentColor = R.color.newasscolor;
    User userInfo;
    int headerHeight;
    /**
     * Distance the header can slide up: expanded puts the header at 0 and the pager at this value,
     * collapsed puts the header at its negative and the pager at 0.
     */
    int maxHeaderScroll;

    ImageView sexImage;
    TextView nicknameView;
    TextView attentionNumView;
    TextView followNumView;
    TextView followerView;
    TextView signatureView;
    private ImageView backButton;
    private CircularImageView avatarView;
    View headerView;
    TextView titleView;
    /**
     * Header and pager translations captured in j() just before it calls the superclass.
     */
    float headerTranslationY;
    float pagerTranslationY;
    /** Set once the user drags the header; the saved offsets are then no longer restored. */
    boolean hasScrolled;
    UserCenterPagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    TabsAdapter tabsAdapter;
    UploadOnlyAdapter uploadAdapter;
    private TouchCallbackLayout rootLayout;
    private HeaderScrollController scrollHelper;
    private int touchSlop;
    /**
     * Page fragments keyed by pager position, filled by the adapters' getItem and read by
     * onRefresh; keys 0 to 2 are boxed through Integer's small-value cache, so they stay reachable
     * and the weak-key map does not drop them.
     */
    private WeakHashMap<Integer, BaseImageFragment> fragmentCache = new WeakHashMap<Integer, BaseImageFragment>();
    /**
     * Header touch listeners per page index, added and removed by the pages through
     * registerChildScroller and unregisterChildScroller.
     */
    private SparseArrayCompat<HeaderTouchListener> childScrollers = new SparseArrayCompat<HeaderTouchListener>();
    private Interpolator scrollInterpolator = new DecelerateInterpolator();

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    /**
     * Clears and flushes the activity's image loader caches before showing the fragment in
     * main_root with vertical push animations; the bundle must carry the User under BUNDLE_KEY.
     */
    public static void show(AbstractFragmentActivity activity, Bundle bundle) {
        activity.getImageLoader().clearCache();
        activity.getImageLoader().flushCache();

        Fragment f = new OtherUserCenterFragment();
        f.setArguments(bundle);
        activity.showFragment(f, R.id.main_root, R.anim.push_up_in, R.anim.push_up_out, R.anim.push_below_in,
                R.anim.push_below_out);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // touchSlop is the threshold used in onHeaderRelease; headerHeight is the crop bar height
        // dimension plus 8dp and is added to maxHeaderScroll in onHeaderTouch.
        touchSlop = ViewConfiguration.get(getMainActivity()).getScaledTouchSlop();
        headerHeight = getResources().getDimensionPixelSize(R.dimen.crop__bar_height) + DisplayUtil.dipToPx(getMainActivity(), 8.0f);
        scrollHelper = new HeaderScrollController(getMainActivity(), this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // userInfo must be non-null from here on, because fillData and the tab adapters read its
        // id, cache key and head URL.
        userInfo = (User) getArguments().getSerializable(BUNDLE_KEY);
        return layoutInflater.inflate(R.layout.fg_other_center_pager, container, false);
    }

    @Override
    public void initViews(View v) {
        headerView = v.findViewById(R.id.header);
        rootLayout = (TouchCallbackLayout) v.findViewById(R.id.other_user_center_root);
        backButton = (ImageView) v.findViewById(R.id.title_left);
        nicknameView = (TextView) v.findViewById(R.id.nickname_txt);
        attentionNumView = (TextView) v.findViewById(R.id.attention_num);
        followNumView = (TextView) v.findViewById(R.id.follow_num);
        followerView = (TextView) v.findViewById(R.id.follower);
        avatarView = (CircularImageView) v.findViewById(R.id.center_userico);
        signatureView = (TextView) v.findViewById(R.id.signature_txt);
        tabStrip = (UserCenterPagerSlidingTabStrip) v.findViewById(R.id.tabs);
        viewPager = (ViewPager) v.findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(1);
        sexImage = (ImageView) v.findViewById(R.id.sex_img);
        titleView = (TextView) v.findViewById(R.id.title_txt);
    }

    @Override
    public void fillData() {
        // The profile request goes to UserInfoHandler; the avatar and follow state below come from
        // the User passed in the arguments, not from that request's result.
        loadUserInfo();
        int headSize = DisplayUtil.dipToPx(context, 80);
        ImageFile imgFile = new ImageFile(new File(StorageDirs.getPrimaryDir(), userInfo.cacheKey));
        imgFile.setSize(headSize, headSize);
        imgFile.setCompressFormat(Bitmap.CompressFormat.JPEG);
        imgFile.setUrl(userInfo.headUrl);
        imgFile.setLoadingResource(R.drawable.msg_useritem_default_loading);
        getMainActivity().getImageLoader().loadImage(imgFile, avatarView);
        if(userInfo.attention) {
            updateFollowButton(followerView, true);
        } else
            updateFollowButton(followerView, false);
    }

    @Override
    public void j() {
        // Snapshot of where the header and pager sit, taken before the superclass call;
        // hasScrolled is reset so the next drag sets it again.
        headerTranslationY = headerView.getTranslationY();
        pagerTranslationY = viewPager.getTranslationY();
        hasScrolled = false;
        super.j();
    }

    private void loadUserInfo() {
        RequestParams params = new RequestParams();
        params.put("id", userInfo.id);
        getMainActivity().getHttpApi().request(getMainActivity(), ApiUrls.getUserInfoUrl(),
                params, new UserInfoHandler(this));
    }

    /**
     * Applies one of two button states: focused gives the selected background, the followed label,
     * white text and a FollowClickListener; otherwise the plain background, the not-followed
     * label, gray text and an UnfollowClickListener. Nothing changes once the fragment has no
     * MainActivity.
     */
    void updateFollowButton(TextView followButton, boolean focused) {
        if(getMainActivity() != null) {
            if(focused) {
                followButton.setBackgroundResource(R.drawable.user_home_btn_selected);
                followButton.setText("已关注");
                followButton.setTextColor(getResources().getColor(R.color.WHITE));
                followButton.setOnClickListener(new FollowClickListener(this, followButton));
            } else {
                followButton.setText("未关注");
                followButton.setBackgroundResource(R.drawable.user_home_btn);
                followButton.setTextColor(getResources().getColor(R.color.newmainGray5));
                followButton.setOnClickListener(new UnfollowClickListener(this, followButton));
            }
        }

    }

    /**
     * Records the color so onSaveInstanceState can store it under currentColor, and tags the strip
     * with otherUserPosition.
     */
    void setIndicatorColor(int color) {
        tabStrip.setIndicatorColorResource(color);
        tabStrip.setPositionTag("otherUserPosition");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        }
        currentColor = color;
    }

    public void onColorClick(View v) {

        // The clicked view's tag must be a color string such as #FF0000; Color.parseColor throws
        // IllegalArgumentException for one it does not recognise.
        setIndicatorColor(Color.parseColor(v.getTag().toString()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", currentColor);
    }

    @Override
    public HttpApi getHttpHelper() {
        return getMainActivity().getHttpApi();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    protected void onViewReady(View view) {

    }

    @Override
    public void bindListeners() {
        rootLayout.setTouchEventListener(this);
        backButton.setOnClickListener(new BackClickListener5(this));
        attentionNumView.setOnClickListener(new ChatClickListener(this));
        followNumView.setOnClickListener(new ShareClickListener3(this));
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new AvatarLayoutListener(this));
    }

    @Override
    public void onScrollStateChanged(int state) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int extra) {
    }

    @Override
    public void onRefresh() {
        if(fragmentCache != null && viewPager != null) {
            // Refreshes only the fragment cached for the visible page, then reloads the profile
            // header; if that page has no cached fragment, nothing is refreshed.
            BaseImageFragment fm = fragmentCache.get(viewPager.getCurrentItem());
            if(fm != null) {
                fm.onRefresh();
                fillData();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event) {
        // Interception is decided by the header touch listener that the visible page registered
        // under its index.
        return childScrollers.a(viewPager.getCurrentItem()).onInterceptTouch(event);
    }

    @Override
    public void onHeaderMove(float deltaY) {
    }

    @Override
    public void onHeaderDrag(float deltaY, float pagerTargetY) {
        hasScrolled = true;
        // targetY is the header's offset plus this drag step; at or past either end the header
        // snaps to that end with zero duration. Example with maxHeaderScroll 300: header at -50
        // and deltaY -30 give -80, so the header goes to -80 and the pager to 220; deltaY +80 from
        // -50 gives 30, which snaps to expanded.
        float targetY = ViewCompat.v(headerView) + deltaY;
        if(targetY >= 0) {
            expandHeader(0);
        } else if(targetY <= -maxHeaderScroll) {
            collapseHeader(0);
        } else {
            // Between the ends the pager's target is always the header's target plus
            // maxHeaderScroll, matching the expanded and collapsed pairs.
            ViewCompat.y(headerView).d(targetY).a(0).e();
            ViewCompat.y(viewPager).d(targetY + maxHeaderScroll).a(0).e();
        }
    }

    @Override
    public void onHeaderRelease(boolean isDrag, float flingVelocityY) {
        // A header already fully expanded (0) or fully collapsed (minus maxHeaderScroll) is left
        // alone. Otherwise a finger that ended more than touchSlop below its start expands, more
        // than touchSlop above collapses, and a smaller movement goes to the nearer end: with
        // maxHeaderScroll 300, deltaY -100 is above -150 and expands, while -200 collapses.
        float deltaY = ViewCompat.v(headerView);
        if(deltaY != 0 && deltaY != -maxHeaderScroll) {
            if(scrollHelper.getFirstY() - scrollHelper.getLastY() < -touchSlop) {
                expandHeader(computeScrollDuration(true, deltaY, isDrag, flingVelocityY));
            } else if(scrollHelper.getFirstY() - scrollHelper.getLastY() > touchSlop) {
                collapseHeader(computeScrollDuration(false, deltaY, isDrag, flingVelocityY));
            } else {
                if(deltaY > -maxHeaderScroll / 2f) {
                    expandHeader(computeScrollDuration(true, deltaY, isDrag, flingVelocityY));
                } else {
                    collapseHeader(computeScrollDuration(false, deltaY, isDrag, flingVelocityY));
                }
            }
        }
    }

    @Override
    public void registerChildScroller(HeaderTouchListener scroller, int index) {
        childScrollers.b(index, scroller);
    }

    @Override
    public void unregisterChildScroller(HeaderTouchListener scroller, int index) {
        childScrollers.c(index);
    }

    @Override
    public boolean onHeaderTouch(MotionEvent ev) {
        return scrollHelper.handleTouch(ev, headerHeight + maxHeaderScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollHelper.handleTouch(ev);
    }

    /**
     * Both views animate together over duration with the decelerate interpolator, and scrollHelper
     * is marked expanded; onHeaderDrag passes 0 when a drag reaches an end.
     */
    private void expandHeader(long duration) {
        ViewCompat.y(headerView).d(0).a(duration).a(scrollInterpolator).e();
        ViewCompat.y(viewPager).d(maxHeaderScroll).a(duration).a(scrollInterpolator).e();
        scrollHelper.setExpanded(true);
    }

    private void collapseHeader(long duration) {
        ViewCompat.y(headerView).d(-maxHeaderScroll).a(duration).a(scrollInterpolator).e();
        ViewCompat.y(viewPager).d(0).a(duration).a(scrollInterpolator).e();
        scrollHelper.setExpanded(false);
    }

    // Velocity-based duration when flung, capped at SCROLL_DURATION; otherwise the full duration.
    private long computeScrollDuration(boolean isExpand, float currentDeltaY, boolean isDrag, float flingVelocityY) {

        long duration = 0;
        if(isDrag) {
            // Expanding must cover maxHeaderScroll minus the absolute currentDeltaY, collapsing
            // covers the absolute currentDeltaY; this distance is divided by velocity per thousand
            // and scaled by 1.5. Example: maxHeaderScroll 300, currentDeltaY -100 and velocity
            // 2000 give 200 / 2 = 100, so 150 to expand; collapsing gives 100 / 2 = 50, so 75. A
            // zero velocity makes the float infinite, which converts to Long.MAX_VALUE and is
            // capped to SCROLL_DURATION.
            float distanceRatio = 0;
            if(isExpand) {
                distanceRatio = (Math.abs(maxHeaderScroll) - Math.abs(currentDeltaY))
                        / (Math.abs(flingVelocityY) / 1000);
            } else {
                distanceRatio = Math.abs(currentDeltaY) / (Math.abs(flingVelocityY) / 1000);
            }
            duration = (long) (distanceRatio * ANIMATION_SPEED_FACTOR);
            if(duration > SCROLL_DURATION)
                duration = SCROLL_DURATION;
        } else {
            duration = SCROLL_DURATION;
        }

        return duration;
    }

    /**
     * Three-page adapter for the uploads, collections and likes tabs; each page gets the user's id
     * and its position, is recorded in fragmentCache, and keeps the listener set at creation, so
     * setListener must be called before pages are built. Positions outside 0 to 2 yield null.
     */
    public class TabsAdapter extends android.support.v4.app.ad {
        private FragmentListener listener;

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setListener(FragmentListener listener) {
            this.listener = listener;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            BaseScrollFragment fm = null;
            switch(position) {
                case 0:
                    OtherUserUploadFragment uploadFragment = OtherUserUploadFragment.newInstance(userInfo.id, position);
                    fm = uploadFragment;
                    fragmentCache.put(position, fm);
                    uploadFragment.setListener(listener);
                    break;
                case 1:
                    OtherUserCollectFragment collectFragment = OtherUserCollectFragment.newInstance(userInfo.id, position);
                    fm = collectFragment;
                    fragmentCache.put(position, fm);
                    collectFragment.setListener(listener);
                    break;
                case 2:
                    OtherUserFavFragment favFragment = OtherUserFavFragment.newInstance(userInfo.id, position);
                    fm = favFragment;
                    fragmentCache.put(position, fm);
                    favFragment.setListener(listener);
                    break;
                default:
                    break;
            }

            return fm;
        }
    }

    /**
     * Single-page variant with only the publish tab, holding the uploads fragment at position 0,
     * cached and given the listener as in TabsAdapter.
     */
    public class UploadOnlyAdapter extends android.support.v4.app.ad {
        private FragmentListener listener;

        public UploadOnlyAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setListener(FragmentListener listener) {
            this.listener = listener;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PUBLISH_TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return PUBLISH_TAB_TITLES.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            OtherUserUploadFragment fm = null;
            switch(position) {
                case 0:
                    OtherUserUploadFragment uploadFragment = OtherUserUploadFragment.newInstance(userInfo.id, position);
                    fm = uploadFragment;
                    fragmentCache.put(position, fm);
                    uploadFragment.setListener(listener);
                    break;
                default:
                    break;
            }

            return fm;
        }
    }
}
