/*
 * Shows a paged list of users: recommended users while the keyword is empty, and search results
 * for the keyword otherwise. loadData builds the page URL and sends the request.
 * SearchResultCallback then fills items and notifies the adapter. Pull-to-refresh reloads from
 * page one. Reaching the end of the list fetches the next page, until an empty page sets the list
 * tag to "false". Avatar loads from the adapter go through showAvatar, which displays them at once
 * or holds them in avatarMap.
 */
package com.calvovio.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.adapter.FavoriteAdapter;
import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.pulltorefresh.PullToTopRefreshListView;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.ui.LoadMoreListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class UserSearchFragment2 extends BaseFragment2 implements SearchHomeFragment.SearchListener {
    /**
     * Number of users asked for per request, passed as the page-size argument of both URLs.
     */
    protected static final int PAGE_SIZE = 20;
    protected PullToTopRefreshListView refreshLayout;
    private TextView titleView;
    /**
     * Right-hand drawable that SearchTextWatcher shows while searchEdit has text; loaded in
     * onPostView.
     */
    Drawable clearDrawable;
    LoadMoreListView listView;
    FavoriteAdapter adapter;
    private ImageButton leftButton;
    private ImageButton rightButton;

    /**
     * Backing list for the adapter; SearchResultCallback changes it and then calls
     * notifyDataSetChanged.
     */
    final ArrayList<User> items = new ArrayList<>();

    // avatars requested while the fragment was not visible
    private final WeakHashMap<CircularImageView, ImageFile> avatarMap = new WeakHashMap<>();

    /**
     * Next page to request: reset to 1 by loadData(true) and advanced by buildSearchUrl on every
     * request.
     */
    protected int page = 1;

    /**
     * An empty value selects the recommended-users URL; search sets it, and refresh and refresh4
     * clear it.
     */
    String keyword = "";

    private TextWatcher textWatcher = new SearchTextWatcher(this);
    private View.OnTouchListener touchListener = new SearchTouchListener(this);
    AutoCompleteTextView searchEdit;

    @Override
    public AbstractFragmentActivity getFragmentActivity() {
        return this.getMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public HttpApi getHttpClient() {
        return this.getMainActivity().getHttpApi();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) this.getActivity();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fg_search_pager, container, false);
    }

    @Override
    public void initData() {
        searchEdit.setHint("输入用户");
        searchEdit.setHintTextColor(getResources().getColor(R.color.BLACK));

        adapter = new FavoriteAdapter(context, R.layout.fg_search_pager, items);
        // The callback routes each avatar load of the adapter through showAvatar.
        adapter.setListener(new AvatarClickListener(UserSearchFragment2.this));
        listView.setAdapter(adapter);
        // First load: page 1 with the current keyword.
        loadData(true);
    }

    protected String buildSearchUrl() {
        // page++ makes the URL use the current page and store the next one. After loadData(true),
        // the request asks for page 1 and page becomes 2, so the following load-more asks for page
        // 2. The recommend URL takes page and size; the search URL takes keyword, page and size.
        return TextUtils.isEmpty(keyword) ? String.format(ApiUrls.recommendUsersUrl(), page++, PAGE_SIZE) : String.format(ApiUrls.searchUsersUrl(), keyword, page++, PAGE_SIZE);
    }

    void loadData(boolean clear) {
        // Resetting the tag to "true" turns load-more back on after an earlier empty page switched
        // it off.
        if (clear) {
            page = 1;
            listView.setTag("true");
        }
        // clear is passed on as the callback's refresh flag, so a first-page result replaces items
        // and later pages are appended.
        this.getHttpClient().get(context, buildSearchUrl(), new SearchResultCallback(UserSearchFragment2.this, clear));
    }

    @Override
    protected void onPostView(View root) {
        clearDrawable = getResources().getDrawable(R.drawable.tplus_search);
        searchEdit = (AutoCompleteTextView) root.findViewById(R.id.sedit);
        searchEdit.setCursorVisible(true);
    }

    @Override
    public void bindListeners() {
        leftButton.setOnClickListener(new TitleBackClickListener(this));
        this.listView.setScroolListener(new OverScrollListener(UserSearchFragment2.this));
        this.listView.setOnLoadMoreListener(new LoadMoreHandler(UserSearchFragment2.this));
        this.refreshLayout.setOnRefreshListener(new RefreshHandler(UserSearchFragment2.this));
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnTouchListener(touchListener);
        searchEdit.setOnItemClickListener(new SearchItemClickListener2(UserSearchFragment2.this));
    }

    @Override
    public void initViews(View root) {
        this.leftButton = (ImageButton) root.findViewById(R.id.title_left);
        this.leftButton.setImageResource(R.drawable.title_back);
        this.rightButton = (ImageButton) root.findViewById(R.id.title_right);
        this.rightButton.setVisibility(View.GONE);
        this.titleView = (TextView) root.findViewById(R.id.title_txt);
        this.titleView.setText("用户推荐");
        titleView.setTextColor(getResources().getColor(R.color.BLACK));

        this.refreshLayout = (PullToTopRefreshListView) root.findViewById(R.id.fd_favlist);
        this.listView = (LoadMoreListView) this.refreshLayout.getRefreshableView();

        searchEdit = (AutoCompleteTextView) root.findViewById(R.id.sedit);
        searchEdit.setCursorVisible(true);
    }

    void showAvatar(CircularImageView imageView, ImageFile imageFile) {
        // When F() returns true the image is displayed now; otherwise the pair waits in avatarMap,
        // and a later request for the same view replaces the earlier file.
        if (this.F()) {
            this.getMainActivity().getImageLoader().display(imageFile, imageView);
        } else {
            // Weak keys let an image view drop out of the map once it is garbage collected.
            avatarMap.put(imageView, imageFile);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Pending avatars are displayed when hidden becomes true, before the superclass
            // handles the change.
            flushPendingAvatars();
        }
        super.onHiddenChanged(hidden);
    }

    private void flushPendingAvatars() {
        for (CircularImageView imageView : avatarMap.keySet()) {
            this.getMainActivity().getImageLoader().display(avatarMap.get(imageView), imageView);
        }
        // Cleared only after the loop, since removing entries while iterating keySet would throw
        // ConcurrentModificationException.
        avatarMap.clear();
    }

    @Override
    public void onDestroyView9() {
        // Dropping pending entries keeps image views of the destroyed layout from being filled
        // later.
        avatarMap.clear();
        super.onDestroyView9();
    }

    @Override
    public void onScrollState(int direction) {

    }

    @Override
    public void refresh4() {
        this.keyword = "";
        this.refreshLayout.setRefreshing();
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void search(String query, boolean fromCache) {
        // Stores the query for the next URL and starts the refresh indicator.
        this.keyword = query;
        refreshLayout.setRefreshing();
    }

    @Override
    public void refresh() {
        this.keyword = "";
        this.refreshLayout.setRefreshing();
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard of the window that searchEdit belongs to; flag 0 asks for no
        // special behaviour.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }
}
