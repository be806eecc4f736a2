package com.hike.libary.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;

import com.hike.libary.cache.ImageCache;
import com.hike.libary.cache.ImageFetcher;
import com.hike.libary.cache.ImageLoader;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.HttpClient;

/**
 * Base of the app's activities: one HTTP client sent with the application's request params, two
 * image loaders, and fragments added to containers with a back stack. onCreate sets the screen up
 * in steps that subclasses fill in: extras, views, listeners, then data. Each step goes by several
 * names; each name is called in turn.
 */
public abstract class AbstractFragmentActivity extends FragmentActivity {

	/** This activity, from onCreate on. */
	public Context context;
	public LayoutInflater layoutInflater;
	protected HttpClient httpClient;
	/** Loads the images of lists and pages. */
	protected ImageLoader<AbstractFragmentActivity> primaryLoader;
	/** Loads single images, such as the one being cropped. */
	protected ImageFetcher<AbstractFragmentActivity> secondaryLoader;
	/** The display's size in pixels, from onCreate on. */
	protected int screenWidth;
	protected int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		layoutInflater = LayoutInflater.from(this);
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
		Application app = getApplication();
		httpClient = new HttpClient(app instanceof AbstractApplication
				? ((AbstractApplication) app).getRequestParams() : null);
		primaryLoader = new ImageLoader<AbstractFragmentActivity>(this);
		secondaryLoader = new ImageFetcher<AbstractFragmentActivity>(this);
		initExtras();
		loadData();
		initOther();
		initViews();
		findViews();
		onInitView();
		initListeners();
		setListeners();
		bindListeners();
		initEvents();
		initData();
		refreshData();
	}

	@Override
	protected void onDestroy() {
		httpClient.cancelRequests(this);
		primaryLoader.stopLoading();
		secondaryLoader.stopLoading();
		super.onDestroy();
	}

	/** The view that addFragment(Fragment) adds to. */
	public int getContainerId() {
		return 0;
	}

	public int getRootViewId() {
		return 0;
	}

	public int getTitleResId() {
		return 0;
	}

	public int getLayoutResId() {
		return 0;
	}

	/** The name of the screen; null for none. */
	public String getPageName() {
		return null;
	}

	public String getTitleText() {
		return null;
	}

	public String getSubtitle() {
		return null;
	}

	public String getPageTitle() {
		return null;
	}

	/** Reads what the screen was started with. */
	protected void initExtras() {
	}

	protected void loadData() {
	}

	protected void initOther() {
	}

	/** Sets the content view and finds its children. */
	protected void initViews() {
	}

	protected void findViews() {
	}

	/** Called once the views are found. */
	public void onInitView() {
	}

	/** Sets the listeners on the views. */
	protected void initListeners() {
	}

	protected void setListeners() {
	}

	protected void bindListeners() {
	}

	protected void initEvents() {
	}

	/** Fills the screen with data. */
	protected void initData() {
	}

	protected void refreshData() {
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public HttpApi getHttpApi() {
		return httpClient;
	}

	public HttpApi getApi() {
		return httpClient;
	}

	public HttpApi getRequestClient() {
		return httpClient;
	}

	public HttpApi getHttpManager() {
		return httpClient;
	}

	public HttpApi getRequestManager() {
		return httpClient;
	}

	public HttpApi cascadePath() {
		return httpClient;
	}

	public ImageLoader<AbstractFragmentActivity> getImageLoader() {
		return primaryLoader;
	}

	public ImageCache getImageCache() {
		return primaryLoader.getImageCache();
	}

	public ImageFetcher<AbstractFragmentActivity> getImageFetcher() {
		return secondaryLoader;
	}

	public ImageFetcher<AbstractFragmentActivity> getLocalImageLoader() {
		return secondaryLoader;
	}

	public ImageFetcher<AbstractFragmentActivity> getCropImageLoader() {
		return secondaryLoader;
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/** Adds the fragment to the container view, off the back stack. */
	public void addFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().add(getContainerId(), fragment).commitAllowingStateLoss();
	}

	/** Adds the fragment to the view containerId, on the back stack so that goBack removes it. */
	public void addFragment(Fragment fragment, int containerId) {
		getSupportFragmentManager().beginTransaction().add(containerId, fragment).addToBackStack(null)
				.commitAllowingStateLoss();
	}

	/**
	 * Adds the fragment as addFragment(fragment, containerId) does, with the view animations for
	 * its entry and exit, and for the pops that bring it back or take it away.
	 */
	public void addFragment(Fragment fragment, int containerId, int enter, int exit, int popEnter, int popExit) {
		getSupportFragmentManager().beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit)
				.add(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
	}

	public void addFragmentWithAnim(Fragment fragment, int containerId, int enter, int exit, int popEnter,
			int popExit) {
		addFragment(fragment, containerId, enter, exit, popEnter, popExit);
	}

	public void showFragment(Fragment fragment, int containerId) {
		addFragment(fragment, containerId);
	}

	public void showFragment(Fragment fragment, int containerId, int enter, int exit, int popEnter, int popExit) {
		addFragment(fragment, containerId, enter, exit, popEnter, popExit);
	}

	/** Puts the fragment in place of those in the view containerId, off the back stack. */
	public void replaceFragment(Fragment fragment, int containerId) {
		getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
	}

	/** Puts the fragment in place of those in containerId, animated, on the back stack. */
	public void replaceFragmentWithAnimation(Fragment fragment, int containerId, int enter, int exit, int popEnter,
			int popExit) {
		getSupportFragmentManager().beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit)
				.replace(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
	}

	public void removeFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.remove(fragment).commitAllowingStateLoss();
	}

	/** Undoes the last fragment change on the back stack, if there is one. */
	public void goBack() {
		getSupportFragmentManager().e();
	}

	public void popBackStack() {
		goBack();
	}
}
