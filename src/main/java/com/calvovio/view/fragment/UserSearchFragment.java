/*
 * Shows a searchable, paged list of users in a fragment added over the main activity. show adds it
 * and stores a dismiss listener that j() calls. initViews finds the views, initData attaches a
 * FavoriteAdapter over users and loads page 1, and bindListeners wires the refresh, load-more,
 * scroll and input listeners. Every load goes through loadUsers, which builds a URL from keyword
 * and page and hands the response to a UserSearchHandler. Avatars the adapter asks for are shown
 * at once or held in pendingAvatars until h(true) flushes them.
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.adapter.FavoriteAdapter;
import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.ui.ScroolListView;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.model.ImageFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public class UserSearchFragment extends BaseFragment2
    implements com.calvovio.view.fragment.SearchHomeFragment.SearchListener
{
    public static interface DismissListener
    {

        public abstract void onDismiss();
    }


    /**
     * Same value as the literal 20 that buildUrl sends with each request.
     */
    protected static final int PAGE_SIZE = 20;

    @Override
    public AbstractFragmentActivity getFragmentActivity()
    {
        return getMainActivity();
    }

    public UserSearchFragment()
    {
        users = new ArrayList<User>();
        // Keys are held weakly, so list cells that are no longer referenced elsewhere leave the
        // queue without being flushed.
        pendingAvatars = new WeakHashMap<CircularImageView, ImageFile>();
        page = 1;
        keyword = "";
        // The clear-icon watcher and touch listener are created once here and attached to the
        // input in bindListeners.
        textWatcher = new ClearIconTextWatcher(this);
        touchListener = new ClearIconTouchListener(this);
    }

    public static void show(MainActivity mainactivity, DismissListener dismisslistener)
    {
        UserSearchFragment usersearchfragment = new UserSearchFragment();
        mainactivity.addFragment(usersearchfragment, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
        // The listener is assigned after addFragment returns, and j() invokes it only if it is
        // non-null.
        usersearchfragment.dismissListener = dismisslistener;
    }

    @Override
    public void a(Bundle bundle)
    {
        super.a(bundle);
    }

    @Override
    public void j()
    {
        if(dismissListener != null)
            dismissListener.onDismiss();
        super.j();
    }

    @Override
    public HttpApi getHttpClient()
    {
        return getMainActivity().getHttpClient();
    }

    public MainActivity getMainActivity()
    {
        return (MainActivity)q();
    }

    @Override
    public String getPageName()
    {
        return null;
    }

    @Override
    public View createView(LayoutInflater layoutinflater, ViewGroup viewgroup)
    {
        return inflater.inflate(R.layout.fg_search_dialogpager, viewgroup, false);
    }

    @Override
    public void initData()
    {
        searchInput.setHint("输入用户");
        titleText.setText("关注更多用户");
        titleText.setTextColor(r().getColor(R.color.WHITE));
        adapter = new FavoriteAdapter(context, R.layout.fg_search_dialogpager, users);
        adapter.setListener(new UserItemCallback(this));
        userList.setAdapter(adapter);
        // The initial load runs as a refresh from page 1, but unlike refresh() it does not turn on
        // the spinner first.
        loadUsers(true);
    }

    protected String buildUrl()
    {
        // An empty keyword lists users; otherwise the keyword goes into the search URL. page++
        // uses the current page and then advances it, so page 1 is requested and the next call
        // asks for page 2.
        if(TextUtils.isEmpty(keyword))
            return String.format(ApiUrls.getUserListUrl(), new Object[] {
                Integer.valueOf(page++), Integer.valueOf(20)
            });
        else
            return String.format(ApiUrls.getUserSearchUrl(), new Object[] {
                keyword, Integer.valueOf(page++), Integer.valueOf(20)
            });
    }

    void loadUsers(boolean flag)
    {
        // flag restarts paging at 1 and sets the tag to "true", so UserLoadListener may fetch
        // further pages again.
        if(flag)
        {
            page = 1;
            userList.setTag("true");
        }
        // The handler keeps flag to decide whether a non-empty response replaces users or extends
        // them.
        getHttpClient().get(context, buildUrl(), new UserSearchHandler(this, flag));
    }

    @Override
    protected void onPostView(View view)
    {
    }

    @Override
    public void bindListeners()
    {
        userList.setScroolListener(new UserScrollListener(this));
        refreshLayout.setOnLoadListener(new UserLoadListener(this));
        // Both refresh and load listeners are registered, alongside the BOTH mode set in
        // initViews.
        refreshLayout.setOnRefreshListener(new UserRefreshListener(this));
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnTouchListener(touchListener);
        searchInput.setOnItemClickListener(new UserItemClickListener(this));
        leftButton.setOnClickListener(new UserClearClickListener(this));
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void initViews(View view)
    {
        userList = (ScroolListView)view.findViewById(R.id.fd_favlist);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.blue_bright, R.color.green_light, R.color.orange_light, R.color.red_light);
        refreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        refreshLayout.setLoadNoFull(false);
        searchInput = (AutoCompleteTextView)view.findViewById(R.id.sedit);
        searchInput.setCursorVisible(true);
        searchIcon = r().getDrawable(R.drawable.tplus_search);
        leftButton = (TextView)view.findViewById(R.id.title_left);
        titleText = (TextView)view.findViewById(R.id.title_txt);
    }

    // Loads the avatar now if visible to the user, otherwise queues it until the page becomes visible.
    void showAvatar(CircularImageView circularimageview, ImageFile imagefile)
    {
        if(F())
            getMainActivity().getImageLoader().displayImage(imagefile, circularimageview);
        else
            pendingAvatars.put(circularimageview, imagefile);
    }

    @Override
    public void h(boolean flag)
    {
        // When flag is true, every queued avatar is displayed before the superclass handles the
        // call.
        if(flag)
            flushAvatars();
        super.h(flag);
    }

    private void flushAvatars()
    {
        CircularImageView circularimageview;
        // The loop's update clause displays the image for the view the body has just read, so each
        // queued entry is shown once; the map is emptied afterwards.
        for(Iterator iterator = pendingAvatars.keySet().iterator(); iterator.hasNext(); getMainActivity().getImageLoader().displayImage((ImageFile)pendingAvatars.get(circularimageview), circularimageview))
            circularimageview = (CircularImageView)iterator.next();

        pendingAvatars.clear();
    }

    @Override
    public void K()
    {
        // Drops the queued avatars before delegating, so a later flush finds nothing to show.
        pendingAvatars.clear();
        super.K();
    }

    @Override
    public void search(String s, boolean flag)
    {
        // Stores the keyword and reloads from page 1; flag is not used, so every search acts as a
        // refresh.
        keyword = s;
        refresh();
    }

    @Override
    public void resetSearch()
    {
        keyword = "";
        refresh();
    }

    final void hideKeyboard()
    {
        // "input_method" is the INPUT_METHOD_SERVICE name. Hiding uses the input field's window
        // token and no flags.
        InputMethodManager inputmethodmanager = (InputMethodManager)q().getSystemService("input_method");
        inputmethodmanager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    @Override
    public void onScrollState(int i)
    {
    }

    @Override
    public void refresh()
    {
        // Turns on the spinner before loadUsers(true); UserSearchHandler.onFinish turns it off
        // again.
        refreshLayout.setRefreshing(true);
        loadUsers(true);
    }

    @Override
    public boolean onKey(int i, KeyEvent keyevent)
    {
        return false;
    }

    FavoriteAdapter adapter;
    private DismissListener dismissListener;
    private String keyword;
    SwipeRefreshLayout refreshLayout;
    ScroolListView userList;
    final ArrayList<User> users;
    private TextWatcher textWatcher;
    private View.OnTouchListener touchListener;
    Drawable searchIcon;
    AutoCompleteTextView searchInput;
    private TextView titleText;
    private TextView leftButton;
    private static final String TAG = UserSearchFragment.class.getSimpleName();
    private final WeakHashMap<CircularImageView, ImageFile> pendingAvatars;
    /**
     * The next page to request: loadUsers(true) resets it to 1, and buildUrl advances it after
     * each URL.
     */
    protected int page;

}
