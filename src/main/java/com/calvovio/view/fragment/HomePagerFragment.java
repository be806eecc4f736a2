/*
 * Home tab list screen: it reads a Label from its arguments, builds the adapter and loads pages
 * through HttpApi with HomeHttpHandler as the callback. loadPage(true) resets to page 1 and
 * reloads; loadPage(false) appends the next page. getPageUrl uses the current page and then
 * increments it. The scroll and touch listeners maintain isIdle and canLoad, and a 150 ms Timer
 * schedules the visible-item refresh. Image loads requested while F() returns false are held in
 * pendingImages and flushed when h(true) is called.
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.adapter.PinnedItemAdapter;
import com.calvovio.model.Atlas2;
import com.calvovio.model.Label;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.calvovio.view.ui.TPinnedHeaderListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.WeakHashMap;

/**
 * 首页标签页的fragment
 * 负责网络请求以及控制页面上的数据展示
 */
public class HomePagerFragment extends BaseFragment2{
    /**
     * Shown when a reload starts and hidden in HomeHttpHandler.onFinish.
     */
    ImageView loadingView;
    protected SwipeRefreshLayout refreshLayout;
    protected TPinnedHeaderListView listView;
    protected static final int PAGE_SIZE = 50;
    public static final String BUNDLE_KEY = "key";
    protected PinnedItemAdapter adapter;
    /**
     * The same instance is shared with the adapter and filled by HomeHttpHandler, so it is cleared
     * and extended, never reassigned.
     */
    protected final ArrayList<Atlas2> items = new ArrayList<Atlas2>();
    /**
     * Number of the next page to request.
     */
    protected int page = 1;
    /**
     * Starts as the home page URL and is overwritten by each getPageUrl call.
     */
    public String pageUrl = ApiUrls.homePageUrl();
    /**
     * Set from the arguments in a(); initData and getPageUrl dereference it, so it must be
     * non-null by then.
     */
    protected Label query = null;
    /**
     * Only the latest Timer is kept, because each scheduleRefresh call replaces it.
     */
    private Timer timer;
    /**
     * Weak keys let discarded image views be collected while their load waits, and a second
     * request for the same view replaces its file.
     */
    private final WeakHashMap<RecyclingImageView, ImageFile> pendingImages = new WeakHashMap<RecyclingImageView, ImageFile>();
    @Override
    public AbstractFragmentActivity getFragmentActivity() {
        return getMainActivity();
    }
    /**
     * 判断标识:
     * - isIdle： 列表是否已停止滚动
     * - canLoad： 手指是否已抬起
     */
    boolean isIdle = true, canLoad = true;
    /**
     * 列表滑动监听器，主要用于判断列表是否停止滑动，以及快速滑动时暂停加载图片
      */
    private AbsListView.OnScrollListener scrollListener = new HomeListScrollListener(this);
    /**
     * 手指抬起时标记为可加载，若列表已停止滚动则安排刷新可见项
     */
    private View.OnTouchListener touchListener = new HomeTouchListener2(this);
    @Override
    public void a(Bundle savedInstanceState) {
        // Reads the Label before calling super.a so that query is set first. Any failure, such as
        // a value that is not a Label, is swallowed and leaves query null.
        Bundle b=this.n();
        try {
            query=(Label) b.getSerializable(BUNDLE_KEY);
        } catch (Exception e) {
        }
        super.a(savedInstanceState);
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    Handler handler = new HomeMessageHandler(this);

    @Override
    public HttpApi getHttpClient() {
        return getMainActivity().getHttpApi();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) q();
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public String getTitle() {
            return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fg_new_home_pager, container, false);
    }

    @Override
    public void initData() {
        // The adapter wraps the shared items list and the label's type. The library wrapper then
        // receives 500L and the list view before it is set as the list's adapter.
        adapter = new PinnedItemAdapter(activity,
                items,query.type);
        com.nhaarman.listviewanimations.a.a.b adapter2 = new com.nhaarman.listviewanimations.a.a.b(
                adapter);
        adapter2.a(500L);
        adapter2.a(listView);
        listView.setAdapter(adapter2);
        isIdle = true;
        canLoad = true;
        // Shows the pull indicator, then loads page 1 from scratch.
        refreshLayout.setRefreshing(true);
        loadPage(true);
    }

    @Override
    protected void onPostView(View v) {
    }


    @Override
    public void bindListeners() {

        // adapter.setListener below needs the adapter that initData creates.
        this.listView.setScroolListener(new HomeScrollListener(this));
        listView.setOnScrollListener(scrollListener);
        listView.setOnTouchListener(touchListener);
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        adapter.setListener(new HomeItemListener(this));
        refreshLayout.setOnLoadListener(new HomeLoadListener(this));
    }
    /**
     * When delay is true, runs HomePagerRefreshTask 150 ms later on a new Timer thread; false does
     * nothing. The scroll and touch listeners pass the other flag, so a refresh is scheduled only
     * when both isIdle and canLoad are true.
     */
    void scheduleRefresh(boolean delay) {
        if (delay) {
            timer = new Timer();
            timer.schedule(new HomePagerRefreshTask(
                    this), 150);
        }
    }
    final void updateVisibleItems() {
        // Cancels the pending timer first so a queued refresh cannot run twice.
        if (timer != null) {
            timer.cancel();
        }
        // Stops unless the list has stopped scrolling and the finger is up.
        if (!isIdle || !canLoad) {
            return;
        }
        int i = listView.getLastVisiblePosition()
                - listView.getFirstVisiblePosition();
        for (int j = 0; j <= i; j++) {
            View view = listView.getChildAt(j);
            if (view != null) {
            }
        }
    }

    public String getPageUrl() {
        // Fills the label format with page and then query.id, and increments page afterwards. For
        // example, page 1 produces a URL for 1 and leaves page at 2.
        pageUrl = String.format(ApiUrls.labelPageUrlFormat(),
                page++, query.id);
        return pageUrl;
    }

    /**
     * 加载一页数据
     * @param tag     重新加载为true，追加为false
     */
    protected void loadPage(boolean tag) {
        // A reload scrolls to the top only when rows exist. It also resets page and sets the tag
        // to "true", which clears the end marker so load-more works again.
        if(tag){
            if (adapter.getCount() > 0)
            {
                listView.setSelection(0);
            }
            page = 1;
            listView.setTag("true");
            loadingView.setVisibility(View.VISIBLE);
        }
        // A new HomeHttpHandler carries the tag so the reply knows whether to clear the list.
        getHttpClient().request(getMainActivity(), getPageUrl(),
                new HomeHttpHandler(this, tag));
    }

    /**
     * 第一页加载结束且列表为空时调用
     */
    protected void onEmpty() {
    }

    /**
     * 第一页加载结束且列表有数据时调用
     */
    protected void onLoadedMore() {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews(View v) {
        // The fields found here are used later by initData, bindListeners and the HTTP handler.
        refreshLayout = (SwipeRefreshLayout) v
                .findViewById(R.id.swipeRefreshLayout); // 刷新控件
        listView = (TPinnedHeaderListView) v.findViewById(R.id.homeloadMoreListView);
        refreshLayout.setColorScheme(R.color.blue_bright,
                R.color.green_light,
                R.color.orange_light,
                R.color.red_light);
        refreshLayout.setLoadNoFull(false);
        refreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        loadingView = (ImageView) v.findViewById(R.id.default_loading);
    }
    @Override
    public void h(boolean visible) {
        // Deferred image loads are flushed before the base class handles the visibility change.
        if (visible) {
            flushPendingImages();
        }
        super.h(visible);
    }
    final void loadImage(RecyclingImageView iv, ImageFile file) {
        // When F() returns true, the image loads at once unless the file, the view or the activity
        // is null. Otherwise the view and file pair waits in pendingImages.
        if (F()) {
            if (file != null && iv != null)
                if (getMainActivity() != null)
                    getMainActivity().getImageLoader().loadImage(file, iv);
        } else {
            pendingImages.put(iv, file);
        }
    }

    private void flushPendingImages() {
        // Loads each pending view with its stored file, then empties the map.
        for (RecyclingImageView iv : pendingImages.keySet())
            getMainActivity().getImageLoader().loadImage(pendingImages.get(iv), iv);
        pendingImages.clear();
    }
    @Override
    public void K() {
        // Pending loads are discarded before the base class runs.
        pendingImages.clear();
        super.K();
    }

    @Override
    public void onScrollState(int scrollState) {

    }

    @Override
    public void refresh2()
    {
        // Uses the same reload path as pull-to-refresh, but shows the indicator first.
        refreshLayout.setRefreshing(true);
        loadPage(true);
    }
    public void loadIfEmpty(){
        // Asks for the next page only when the list is empty and no load-more is running. It
        // appends rather than resets, so page keeps counting up.
        if (items.size() == 0) {
            if (!refreshLayout.isLoading()) {
                loadPage(false);
            }
        }
    }

}
