/*
 * Fragment for one home feed page that is built on BaseHomePagerFragment and keyed by a Label.
 * newInstance stores the Label and page position in the arguments, and a() reads the Label back
 * before the base setup runs. After the base adapter setup, a receiver for UPLOAD_FRESH_ACTION is
 * registered on the activity so that such a broadcast reloads the page; j() unregisters it before
 * calling super.j(). Header scrolling works through two overrides: setHeaderOffset pins the list's
 * row 1 at the given offset, and onInterceptTouch asks HeaderScrollHelper whether a touch is a
 * drag of listView.
 */
package com.calvovio.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.Label;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.calvovio.view.ui.viewpagerheaderscroll.HeaderScrollHelper;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

public class NewHomeScrollPagerFragment extends BaseHomePagerFragment {
    /**
     * Broadcast action that triggers a refresh of this page.
     */
    public final static String UPLOAD_FRESH_ACTION = "myupload-fresh";
    /**
     * Shared by every call to onInterceptTouch, so any drag state the helper keeps lasts across
     * touch events.
     */
    private HeaderScrollHelper headerScroller = new HeaderScrollHelper();

    @Override
    public AbstractFragmentActivity getBaseActivity() {
        return getMainActivity();
    }

    /**
     * type of this fragment, read from the arguments
     */
    private String fragmentType = null;
    private ReceiveBroadCast receiver;

    /**
     * Label goes in under "key", which a() reads back; position goes in under
     * "BaseFragment.BUNDLE_FRAGMENT_INDEX". Label must be Serializable because it is stored with
     * putSerializable.
     */
    public static NewHomeScrollPagerFragment newInstance(Label pageData, int position) {
        NewHomeScrollPagerFragment f = new NewHomeScrollPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("key", pageData);
        args.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        try {
            // A missing bundle, a missing entry or a wrong type all throw, and the exception is
            // swallowed, so pageData keeps whatever value it had before.
            pageData = (Label) bundle.getSerializable("key");
        } catch (Exception e) {
        }
        // pageData is assigned before super.a so that it is already set when the base
        // implementation runs.
        super.a(savedInstanceState);
    }

    @Override
    public HttpApi getHttpHelper() {
        return getMainActivity().getHttpApi();
    }

    @Override
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with the inherited layoutInflater field rather than the inflater parameter;
        // attachToRoot is false, so the container only supplies layout params.
        return layoutInflater.inflate(R.layout.fg_new_home_pager, container, false);
    }

    @Override
    public void setupAdapter() {
        super.setupAdapter();
        // A new receiver replaces the field on each setupAdapter call, and j() can only unregister
        // the one the field holds at that time.
        receiver = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPLOAD_FRESH_ACTION);
        getMainActivity().registerReceiver(receiver, filter);
    }

    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // The intent's contents are ignored, so any broadcast that matches the filter causes a
            // full onRefresh.
            onRefresh();
        }
    }

    @Override
    public void setHeaderOffset(final int offset) {
        super.setHeaderOffset(offset);
        // the list is already scrolled past its first row, nothing to align
        if (offset == 0 && listView.getFirstVisiblePosition() >= 1) {
            return;
        }

        // Puts row 1 at offset pixels below the list top. For example, offset 0 with first visible
        // position 0 aligns row 1 to the top, while offset 0 with first visible position 3 returns
        // early and leaves the scroll alone.
        listView.setSelectionFromTop(1, offset);
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    @Override
    protected void onEmpty() {
        super.onEmpty();
    }

    @Override
    protected void onLoadedMore() {
        super.onLoadedMore();
    }

    @Override
    public void initViews(View view) {

        super.initViews(view);
        // Sets PULL_FROM_END on the refresh layout after the base views are set up, overriding
        // whatever mode the base class set.
        refreshLayout.setMode(SwipeRefreshLayout.b.PULL_FROM_END);
        Bundle args = getArguments();
        if (args != null) {
            // newInstance never writes "type", so fragmentType stays null unless a caller adds
            // that key to the arguments.
            fragmentType = args.getString("type");
        }
    }

    @Override
    public void j() {
        try {
			if (receiver != null) {
				// unregisterReceiver throws if this receiver is not registered; the catch logs
				// that and still lets super.j() run.
				getMainActivity().unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        super.j();
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event) {
        // Returns true only when the helper judges the event to be a drag of listView.
        return headerScroller.isBeingDragged(event, listView);
    }


}
