/*
 * Shows a paged list whose pages come from the attention URL, inside a header-scroll layout.
 * newInstance packs a Label and a pager index into a Bundle, a() reads the Label back into query,
 * and getPageUrl builds each request URL from the page counter, advancing it on every call.
 * onEmpty shows the tip layout and onLoadedMore hides it again. loadPage empties the list before
 * loading when the app has no current user. initListeners and both tip handlers use views that
 * only initViews looks up, so initViews has to run first.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvovio.R;
import com.calvovio.model.Label;
import com.calvovio.util.AppConstants;
import com.calvovio.view.ui.SwipeRefreshLayout;
import com.calvovio.view.ui.viewpagerheaderscroll.HeaderScrollHelper;

public class AttentionFragment extends ScrollableBaseFragment {
	private HeaderScrollHelper scrollHelper = new HeaderScrollHelper();

	public static AttentionFragment newInstance(Label channel,
			int pager_index) {

		AttentionFragment fragment = new AttentionFragment();

		Bundle args = new Bundle();

		// The "key" entry is read back in a(); the index is stored under a literal string key.
		args.putSerializable("key", channel);
		args.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", pager_index);

		fragment.g(args);
		return fragment;
	}

	@Override
	public void a(Bundle savedInstanceState) {
		Bundle bundle = n();
		try {
			// A null bundle or a value that is not a Label throws here; the catch absorbs it and
			// query keeps its previous value.
			query = (Label) bundle.getSerializable("key");
		} catch (Exception e) {
		}
		// query is assigned before super.a runs.
		super.a(savedInstanceState);
	}

	@Override
	public String getPageUrl() {
		// page++ passes the current value and then increments it, so with page at 1 the URL is
		// formatted with 1 and page becomes 2. Every call advances the counter.
		pageUrl = String.format(AppConstants.ApiUrls.getAttentionUrl(),
				page++);
		return pageUrl;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_home_attention_pager, container, false);

	}

	@Override
	public void initListeners() {
		super.initListeners();
		// tipButton is only assigned in initViews, so this needs initViews to have run.
		tipButton.setOnClickListener(new TipClickListener(this));
	}

	private RelativeLayout tipLayout;
	private Button tipButton;

	@Override
	public void initViews(View v) {
		super.initViews(v);
		tipLayout = (RelativeLayout) v.findViewById(R.id.tip_lay);
		tipButton = (Button) v.findViewById(R.id.tip_btn);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		loadingImage = (ImageView) v.findViewById(R.id.default_loading);
	}

	@Override
	protected void onEmpty() {
		super.onEmpty();
		// An empty result shows the tip layout, whose button opens the refresh confirm dialog.
		tipLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLoadedMore() {
		super.onLoadedMore();
		// Once more items arrive, the tip is hidden again.
		tipLayout.setVisibility(View.GONE);
	}

	@Override
	protected void loadPage(boolean isRefresh) {
		// Without a user the attention list is cleared
		if (getMainActivity() != null && getMainActivity().getApp() != null
				&& getMainActivity().getApp().getCurrentUser() == null) {
			// The list is cleared and the adapter notified before the superclass load. If the
			// activity or app is null, the list is left untouched.
			items.clear();
			adapter.notifyDataSetChanged();
		}
		super.loadPage(isRefresh);
	}


	@Override
	public boolean handleTouch(MotionEvent event) {
		// Touches go to the header scroll helper together with the list, so it can decide how to
		// scroll.
		return scrollHelper.handleTouch(event, listView);
	}

	private ImageView loadingImage;

}
