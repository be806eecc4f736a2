package com.hike.libary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

/**
 * Base of the app's fragments, shown in a container or as a dialog. Its view is made in steps
 * that subclasses fill in: the view itself, finding its children, a hook once they are found,
 * listeners, then data. Each step goes by several names; each name is called in turn.
 */
public abstract class BaseFragment<T extends AbstractFragmentActivity> extends DialogFragment {

	/** The host activity, from attach on. */
	public Context context;
	public Context appContext;
	protected LayoutInflater layoutInflater;

	@Override
	public void onAttach(Activity activity) {
		context = activity;
		appContext = activity.getApplicationContext();
		layoutInflater = LayoutInflater.from(activity);
		super.onAttach(activity);
	}

	/** Reads the host itself (q()), since subclasses override getActivity() with a body that calls this. */
	@SuppressWarnings("unchecked")
	public T getHostActivity() {
		return (T) q();
	}

	public T getBaseActivity() {
		return getHostActivity();
	}

	public T getFragmentActivity() {
		return getHostActivity();
	}

	public HttpApi getHttpApi() {
		return getHostActivity().getHttpApi();
	}

	public HttpApi getApi() {
		return getHttpApi();
	}

	public HttpApi getApiClient() {
		return getHttpApi();
	}

	public HttpApi getHttpClient() {
		return getHttpApi();
	}

	public HttpApi getHttpHelper() {
		return getHttpApi();
	}

	/** The name of the page; null for none. */
	public String getPageName() {
		return null;
	}

	public String getTitle() {
		return getPageName();
	}

	public String getSubtitle() {
		return getPageName();
	}

	public String getTitleText() {
		return getPageName();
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
			return super.a(inflater, container, savedInstanceState);
		}
		initViews(view);
		findViews(view);
		onInitView(view);
		onPostView(view);
		onPrepare(view);
		onViewCreated(view);
		onViewReady(view);
		setupViews(view);
		setupContentView(view);
		setListeners();
		bindListeners();
		initListeners();
		initData();
		bindData();
		fillData();
		loadData();
		setupTitle();
		return view;
	}

	/** Called when the fragment's tab is shown, reselected or hidden. */
	public void onTabShown() {
	}

	public void onTabReselected() {
	}

	public void onTabHidden() {
	}

	/** Takes what the fragment needs from its host activity, before its view is made. */
	public void loadActivityServices() {
	}

	/** The fragment's view; null to leave it to createView. */
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	public View createView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/** Finds the view's children. */
	public void initViews(View view) {
	}

	public void findViews(View view) {
	}

	/** Called once the children are found. */
	protected void onInitView(View view) {
	}

	protected void onPostView(View view) {
	}

	protected void onPrepare(View view) {
	}

	protected void onViewCreated(View view) {
	}

	protected void onViewReady(View view) {
	}

	protected void setupViews(View view) {
	}

	protected void setupContentView(View view) {
	}

	/** Sets the listeners on the view's children. */
	public void setListeners() {
	}

	public void bindListeners() {
	}

	public void initListeners() {
	}

	/** Fills the view with data. */
	public void initData() {
	}

	public void bindData() {
	}

	public void fillData() {
	}

	public void loadData() {
	}

	public void setupTitle() {
	}
}
