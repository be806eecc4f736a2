package com.calvovio.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hike.libary.activity.AbstractFragmentActivity;

/**
 * Base of the app's screens and pages. Its view is made in steps, each going by several names
 * that are all called in turn: the view, finding its children, a hook once they are found, the
 * data, then the listeners (which use the adapters that the data step makes). Refreshing and
 * the back key also go by several names.
 */
public abstract class BaseFragment2 extends BaseImageFragment {

	/** The host activity and an inflater for it, from attach on; requests are made for requestTag. */
	protected Activity activity;
	protected LayoutInflater inflater;
	protected Activity requestTag;

	@Override
	public void a(Activity activity) {
		super.a(activity);
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.requestTag = activity;
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		loadArguments(savedInstanceState);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutInflater = inflater;
		loadActivityServices();
		View view = onCreateView(inflater, container);
		if (view == null) {
			view = createView(inflater, container);
		}
		if (view == null) {
			view = createContentView(inflater, container);
		}
		if (view == null) {
			view = inflateView(inflater, container);
		}
		if (view == null) {
			return null;
		}
		initViews(view);
		findViews(view);
		bindViews(view);
		onInitView(view);
		onPostView(view);
		onPrepare(view);
		onViewCreated(view);
		onViewReady(view);
		setupViews(view);
		setupView(view);
		setupContentView(view);
		initData();
		initContent();
		initAuth();
		bindData();
		fillData();
		loadData();
		setupViews();
		setupTitle();
		setListeners();
		bindListeners();
		initListeners();
		return view;
	}

	@Override
	public void I() {
		super.I();
		onResumeStub();
	}

	@Override
	public void J() {
		onLeave();
		super.J();
	}

	@Override
	public void j() {
		releaseResources();
		releaseViews();
		onDestroyView8();
		onDestroyView9();
		super.j();
	}

	public AbstractFragmentActivity getAbstractActivity() {
		return getHostActivity();
	}

	public String getPageTitle() {
		return getPageName();
	}

	public String getFragmentKey() {
		return getPageName();
	}

	/** Reads the arguments, on create. */
	public void loadArguments(Bundle savedInstanceState) {
	}

	/** The fragment's view, when none of the other names made one. */
	public View inflateView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/** Finds the view's children. */
	public void bindViews(View view) {
	}

	/** Called once the children are found. */
	protected void setupView(View view) {
	}

	/** Fills the view with data. */
	public void initContent() {
	}

	public void initAuth() {
	}

	public void setupViews() {
	}

	public void onResumeStub() {
	}

	/** Called when the fragment is paused, and so may be left. */
	public void onLeave() {
	}

	/** Let go of the view and what it holds, when it is destroyed. */
	public void releaseResources() {
	}

	public void releaseViews() {
	}

	public void onDestroyView8() {
	}

	public void onDestroyView9() {
	}

	/** The back key goes to onKey unless a page takes it here. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return onKey(keyCode, event);
	}

	public boolean onKey(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onBackPressed() {
		return false;
	}

	public void onBack() {
	}

	/** Refreshing: refresh() and reload() go to onRefresh(), which goes to the other names. */
	public void reload() {
		onRefresh();
	}

	@Override
	public void onRefresh() {
		refresh2();
		refresh3();
		refresh4();
		onReload();
	}

	public void refresh2() {
	}

	public void refresh3() {
	}

	public void refresh4() {
	}

	public void onReload() {
	}

	/** Hooks that the pages override: the page, tab or item shown, and the scroll state. */
	public void onIndexChanged(int index) {
	}

	public void onPageChanged(int index) {
	}

	public void onPageChangedStub(int index) {
	}

	public void onItemChanged(int index) {
	}

	public void onSelected(int index) {
	}

	public void onChecked(int checkId) {
	}

	public void onScrollState(int scrollState) {
	}

	public void onStatusChanged(int status) {
	}

	public void onTabScrollChanged(int scrollY) {
	}

	public void onTabSelected() {
	}

	public void onTabUnselected() {
	}

	public void resetSearch() {
	}
}
