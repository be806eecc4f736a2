/*
 * Main screen hosting four tabs (home, explore, messages, profile) as cached fragments, and the
 * place where app-wide services are set up at start. onCreate enables push and adds device, brand,
 * version and signature headers to the shared HTTP client. It starts location updates that later
 * add location headers, restores the cached user and routes push intents to an atlas or a user
 * page. Selecting a tab creates its fragment on first use and afterwards shows or hides the cached
 * ones; the messages and profile tabs switch between a login fragment and their real fragment
 * depending on whether a user is signed in. The activity also forwards drag releases to the slide
 * layouts and builds the share popup.
 */
package com.calvovio.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calvovio.R;
import com.calvovio.model.Atlas2;
import com.calvovio.model.User;
import com.calvovio.service.CommentNotificationService;
import com.calvovio.task.CheckDirTask;
import com.calvovio.util.BackPressHelper;
import com.calvovio.util.SplashCache;
import com.calvovio.util.StorageDirs;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.fragment.BaseImageFragment;
import com.calvovio.view.fragment.HomeFragment;
import com.calvovio.view.fragment.LoginFragment;
import com.calvovio.view.fragment.MessageFragment;
import com.calvovio.view.fragment.SearchHomeFragment;
import com.calvovio.view.fragment.SplashFragment;
import com.calvovio.view.fragment.UserCenterFragment;
import com.calvovio.view.ui.MainLayout;
import com.calvovio.view.ui.MsgMainLayout;
import com.calvovio.view.ui.SearchMainLayout;
import com.hike.libary.config.PreferenceHelper;
import com.hike.libary.util.BitmapUtils;
import com.hike.libary.util.DeviceUtils;
import com.hike.libary.util.LogUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * 程序入口
 * 
 */
public class MainActivity extends AbstractActivity {

	// 保存状态时使用的 requestCode 键
	private static final String OLD_REQUEST_CODE_KEY = "oldRequestCode";
	/**
	 * Saved in onSaveInstanceState and read back in onCreate when the activity is recreated;
	 * starts at -1.
	 */
	private int oldRequestCode = -1;

	// tab上面各个页签的位置
	private static final int TAB_HOME = 0;
	/**
	 * These positions, with TAB_HOME above, index tabIds, tabViews and tabFragments alike, so they
	 * must follow the order of tabIds.
	 */
	private static final int TAB_EXPLORE = 1;
	private static final int TAB_MSG = 2;
	private static final int TAB_PROFILE = 3;

	// 页签的id的数组
	private int[] tabIds = { R.id.left_item_text, R.id.left_item_expore, R.id.left_item_msg,
			R.id.right_item_text };

	// 页签图标的数组
	ImageView[] tabViews = new ImageView[tabIds.length];

	// 缓存fragment的数组
	private BaseImageFragment[] tabFragments = new BaseImageFragment[tabIds.length];

	private HomeFragment homeFragment;

	private String pendingKey;

	private ImageView customButton;
	private MainLayout mainLayout;
	private SearchMainLayout searchLayout;
	private MsgMainLayout msgLayout;

	LinearLayout shareLayoutBg;

	public static final String SHARE_PACKAGE_NAME = "com.umeng.share.fms";
	public PopupWindow sharePopup;

	// 百度定位相关
	public LocationClient locationClient = null;
	/**
	 * Registered with the location client in startLocation; each fix it receives updates the
	 * application and the HTTP headers.
	 */
	public BDLocationListener locationListener = new BaiduLocationListener();
	/**
	 * Set by configureLocation and checked by startLocation before the client call that follows
	 * configuration.
	 */
	private boolean locationReady;

	/**
	 * Taken from the isNotification intent extra in initViews and again in onNewIntent; initViews
	 * uses it to decide whether to show the splash.
	 */
	private boolean isNotification = false;

	public class BaiduLocationListener implements BDLocationListener {
		@Override
		public void a(BDLocation location) {
			if (location != null) {
				MyShowApplication application = (MyShowApplication) MainActivity.this.getApplication();
				application.setLatitude(location.d());
				application.setLongitude(location.e());

				// Only a network-type fix carries an address here; it is URL-encoded because
				// header values must stay plain ASCII.
				if (location.m() == BDLocation.TypeNetWorkLocation) {
					// 网络定位结果
					application.setAddress(location.w());
					// 将地址信息带入
					getHttpClient().addHeader("location", URLEncoder.encode(getApp().getAddress()));
				}
				// 将经纬度信息带入
				getHttpClient().addHeader("ll", getApp().getLocationText());
			}
		}

		@Override
		public void b(BDLocation poiLocation) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content view is set, so it comes ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LogUtils.setDebug(true);

		PushAgent pushAgent = PushAgent.getInstance(this);
		pushAgent.enable();

		super.onCreate(savedInstanceState);

		SplashCache.getInstance().fetchRemoteSplash(this);

		getApp().setPushAgent(pushAgent);

		// 友盟推送token信息
		String token = UmengRegistrar.getRegistrationId(MainActivity.this);
		System.out.println("token----->" + token);

		// These headers go on the shared client once, so every later request through it carries
		// them.
		getHttpClient().addHeader("did", DeviceUtils.getDeviceId(this));
		getHttpClient().addHeader("brand", URLEncoder.encode(Build.BRAND));
		getHttpClient().addHeader("versionCode", "" + DeviceUtils.getVersionCode(context));

		this.addSignedHeaders();

		// On first launch there is no bundle and the field keeps -1.
		if (savedInstanceState != null) {
			oldRequestCode = savedInstanceState.getInt(OLD_REQUEST_CODE_KEY);
		}
		Intent intent = getIntent();
		CheckDirTask checkDirTask = new CheckDirTask();
		checkDirTask.start();

		// 开启百度定位服务
		startLocation();

		// 友盟update检查版本更新
		UmengUpdateAgent.c(this);

		// Restores the user serialized under the user-cache preference; an empty string is passed
		// when nothing is stored.
		getApp().setUser(User.deserialize(PreferenceHelper.getInstance().getString(context, "user-cache", "")));

		onAuthReady();

		// 设置消息的推送Service
		getApp().pushAgent.setPushIntentServiceClass(CommentNotificationService.class);

		// 处理推送通知
		handleNotificationIntent(isNotification, intent);
	}

	/**
	 * 向后台访问数据的时候增加签名信息
	 */
	private void addSignedHeaders() {
		try {
			// Takes the first signing certificate of this package, MD5-hashes the text of its
			// public key, appends the package name and the current time minus 1000 ms, and
			// MD5-hashes that whole string again for node-ui. Any exception, such as an empty
			// signature array, is printed and leaves the headers that were not yet added unset.
			PackageInfo info = context.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] sig = info.signatures;
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate cert = cf.generateCertificate(new ByteArrayInputStream(sig[0].toByteArray()));
			X509Certificate x509cert = (X509Certificate) cert;
			String pubKey = x509cert.getPublicKey().toString();
			// The same t feeds both headers: with t = 5000 the hashed text ends in 4000, while
			// starttime is sent as 5000.
			long t = System.currentTimeMillis();
			getHttpClient().addHeader("node-ui",
					buildTextObject(String.format("%s%s%s", buildTextObject(pubKey), info.packageName, t - 1000)));
			getHttpClient().addHeader("starttime", "" + t);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 计算字符串的MD5值（十六进制）
	 * 
	 * @param hashPropertyValue
	 * @return String
	 */
	private String buildTextObject(String hashPropertyValue) {
		// Returns the lowercase hex MD5 of the string's bytes in the platform default charset,
		// always 32 characters, or an empty string if hashing throws.
		String resultString = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(hashPropertyValue.getBytes());
			byte[] digest = md.digest();
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < digest.length; i++) {
				// Java bytes are signed, so -1 becomes 255. Values below 16 get a leading zero so
				// each byte gives exactly two hex digits, e.g. 10 becomes 0a.
				int x = digest[i];
				if (x < 0) {
					x += 256;
				}
				if (x < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(x));
			}
			resultString = sb.toString();
		} catch (Exception e) {
			resultString = "";
		}
		return resultString;
	}

	/**
	 * 接受到新的intent的时候 处理通知还有第三方分享链接
	 */
	protected void onNewIntent(Intent intent) {
		// Runs when an intent reaches the activity while it is already alive, rather than creating
		// a new instance.
		super.onNewIntent(intent);
		/** 第三方包调用进来 */
		weiboApi.a(intent, this);

		// Overwrites the flag from startup, so an intent without the extra turns notification
		// handling off.
		isNotification = intent.getBooleanExtra("isNotification", false);
		// 处理通知
		handleNotificationIntent(isNotification, intent);
	}

	/**
	 * 处理推送通知的intent，根据type跳转到对应的页面
	 */
	private void handleNotificationIntent(boolean flag, Intent intent) {

		// 只有来自推送消息的时候才会进行处理
		if (flag) {
			// Types 1, 4 and 5 request an atlas by the atlasId extra. Type 2 formats the user page
			// URL with the userId extra and 1. A missing type defaults to 0 and, like any other
			// value, does nothing.
			int type = intent.getIntExtra("type", 0);
			if (type == 1 || type == 4 || type == 5) {
				// 根据专辑的id获取专辑
				String atlasId = intent.getStringExtra("atlasId");
				String uri = ApiUrls.getAtlasByIdUrl() + "?id=" + atlasId;
				getHttpClient().get(context, uri, new MainArticleListHandler(this));
			} else if (type == 2) {
				// 根据userId获取用户页面
				String userId = intent.getStringExtra("userId");
				String url = String.format(ApiUrls.getUserPageUrl(), userId, 1);
				getHttpClient().get(context, url, new MainFragmentHandler(this));
			}
		}
	}

	/**
	 * Keeps oldRequestCode across recreation under OLD_REQUEST_CODE_KEY.
	 */
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putInt(OLD_REQUEST_CODE_KEY, oldRequestCode);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public int getContainerId() {
		return R.id.main;
	}

	@Override
	public File getCacheDir() {
		return StorageDirs.getCacheDir();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initExtras() {

	}

	/**
	 * Matches by reference, so exactly the given icon is selected; a view that is not in tabViews
	 * leaves all of them deselected.
	 */
	void setSelectedTab(ImageView views) {
		for (ImageView v2 : tabViews) {
			if (v2 == views) {
				v2.setSelected(true);
			} else {
				v2.setSelected(false);
			}
		}
	}

	/**
	 * Home and explore create their fragment on first selection and afterwards only show the
	 * cached one. Messages and profile need a signed-in user. With one, an empty slot gets the
	 * real fragment and a cached login fragment is removed and replaced by it. Without one, the
	 * slot gets a new login fragment added into main_root with slide animations.
	 */
	void selectTab(int position) {
		switch (position) {
		case TAB_HOME:
			if (tabFragments[position] == null) {
				tabFragments[position] = new HomeFragment();
				addFragment(tabFragments[position]);
			} else {
				showTab(position);
			}
			break;
		case TAB_EXPLORE:
			if (tabFragments[position] == null) {
				tabFragments[position] = new SearchHomeFragment();
				addFragment(tabFragments[position]);
			} else {
				showTab(position);
			}
			break;
		case TAB_MSG:
			if (getApp().getCurrentUser() != null) {
				if (tabFragments[position] == null) {
					tabFragments[position] = new MessageFragment();
					addFragment(tabFragments[position]);
				} else {
					if (tabFragments[position] instanceof LoginFragment) {
						removeFragment(tabFragments[position]);
						tabFragments[position] = new MessageFragment();
						addFragment(tabFragments[position]);
					} else {
						showTab(position);
					}
				}
			} else {
				// When signed out, both branches put a new login fragment in the slot; only a
				// cached messages fragment is removed first.
				if (tabFragments[position] != null && tabFragments[position] instanceof MessageFragment) {
					removeFragment(tabFragments[position]);
					tabFragments[position] = new LoginFragment();
					addFragmentWithAnim(tabFragments[position], R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
							R.anim.in_righttoleft, R.anim.out_lefttoright);
				} else {
					tabFragments[position] = new LoginFragment();
					addFragmentWithAnim(tabFragments[position], R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
							R.anim.in_righttoleft, R.anim.out_lefttoright);
				}
			}
			break;
		case TAB_PROFILE:
			if (getApp().getCurrentUser() != null) {
				if (tabFragments[position] == null) {
					tabFragments[position] = new UserCenterFragment();
					addFragment(tabFragments[position]);
				} else {
					if (tabFragments[position] instanceof LoginFragment) {
						removeFragment(tabFragments[position]);
						tabFragments[position] = new UserCenterFragment();
						addFragment(tabFragments[position]);
					} else {
						showTab(position);
					}
				}
			} else {
				if (tabFragments[position] != null && tabFragments[position] instanceof UserCenterFragment) {
					removeFragment(tabFragments[position]);
					tabFragments[position] = new LoginFragment();
					addFragmentWithAnim(tabFragments[position], R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
							R.anim.in_righttoleft, R.anim.out_lefttoright);
				} else {
					tabFragments[position] = new LoginFragment();
					addFragmentWithAnim(tabFragments[position], R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
							R.anim.in_righttoleft, R.anim.out_lefttoright);
				}
			}
			break;
		}
	}

	/**
	 * Uses one transaction over every cached fragment. The chosen one is shown and gets onTabShown
	 * when B() is true, and otherwise gets onTabReselected. Every other cached fragment is hidden
	 * and gets onTabHidden, and empty slots are skipped.
	 */
	void showTab(int position) {
		FragmentTransaction transaction = i().a();
		// tabViews and tabFragments are both sized from tabIds.length, so this bound fits both
		// arrays.
		for (int i = 0; i < tabViews.length; i++) {
			if (tabFragments[i] != null) {
				if (i == position) {
					if (tabFragments[i].B()) {
						transaction.c(tabFragments[i]);
						tabFragments[i].onTabShown();
					} else {
						tabFragments[i].onTabReselected();
					}
				} else {
					transaction.b(tabFragments[i]);
					tabFragments[i].onTabHidden();
				}
			}
		}
		transaction.h();
	}

	@Override
	protected void initListeners() {
		// Each icon's listener carries its index. tabViews entries stay null until initViews fills
		// them, so initViews must have run before this.
		for (int index = 0; index < tabViews.length; index++) {
			tabViews[index].setOnClickListener(new MainTabClickListener(this, index));
		}
	}

	/**
	 * Calls goBack twice and then clicks the profile tab.
	 */
	public void checkNetwork() {
		goBack();
		goBack();
		selectProfileTab();
	}

	public void selectProfileTab() {
		// performClick runs the icon's own click listener, so this follows the same path as a user
		// tap.
		tabViews[TAB_PROFILE].performClick();
	}

	public void selectHomeTab() {
		tabViews[TAB_HOME].performClick();
	}

	/**
	 * Stores the new user before the click, so the profile tab sees the updated signed-in state.
	 */
	public void onUserUpdated(User user) {
		getApp().setUser(user);
		tabViews[TAB_PROFILE].performClick();
	}

	@Override
	protected void initViews() {
		// EXTRA_STREAM is read before the layout is set. The splash dialog appears only when the
		// intent has neither that extra nor the isNotification flag. The home fragment is added up
		// front and cached in its slot, so a later selectTab(TAB_HOME) only shows it.
		Intent intent = getIntent();
		Parcelable uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		setContentView(R.layout.activity_main);
		for (int i = 0; i < tabIds.length; i++) {
			tabViews[i] = (ImageView) findViewById(tabIds[i]);
		}
		isNotification = intent.getBooleanExtra("isNotification", false);
		if (!isNotification && (uri == null)) {
			SplashFragment.showDialog(this);
		}
		homeFragment = new HomeFragment();
		addFragment(homeFragment);
		tabFragments[TAB_HOME] = homeFragment;

		customButton = (ImageView) findViewById(R.id.custom_btn);
		shareLayoutBg = (LinearLayout) findViewById(R.id.share_layout_bg);

		setSelectedTab(tabViews[TAB_HOME]);
	}

	/**
	 * Back is offered to each fragment the manager lists, in order, and the first that consumes it
	 * ends handling. Otherwise BackPressHelper runs only when i().e() is false. Back always
	 * returns true, so the default back handling never runs from here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			List<Fragment> list = i().g();
			for (int i = 0; i < list.size(); i++) {
				BaseImageFragment fragment = (BaseImageFragment) list.get(i);
				if (fragment != null) {
					boolean consumed = fragment.onKeyDown(keyCode, event);
					if (consumed) {
						return true;
					}
				}
			}
			if (!i().e()) {
				BackPressHelper.handleBackPress(this);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void startLocation() {
		// The client is built on the application context rather than this activity. It is
		// registered with locationListener and configured before anything else is called on it.
		locationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		locationClient.b(locationListener); // 注册监听函数
		configureLocation();// 配置定位的SDK参数
		if (locationReady) {
			locationClient.i();
		}
		if (locationClient != null && locationClient.f()) {
			locationClient.d();
		}
	}

	/**
	 * Any exception while building or applying the options leaves locationReady false, which
	 * startLocation then checks.
	 */
	private void configureLocation() {
		// LocationClientOption连续定位的设置
		try {
			LocationClientOption locOp = new LocationClientOption();
			locOp.a(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
			locOp.a("bd09ll");// 返回的定位结果是百度经纬度
			locOp.a(3000);// 设置发起连续定位请求的时间间隔为3000ms
			locOp.a(true);
			locOp.d(true);
			locationClient.a(locOp);
			locationReady = true;
		} catch (Exception e) {
			e.printStackTrace();
			locationReady = false;
		}
	}

	public MainLayout getMainLayout() {
		return mainLayout;
	}

	public void setMainLayout(MainLayout mainLayout) {
		this.mainLayout = mainLayout;
	}

	public void slideMainLayout(float percent) {
		// Each slide method forwards only once its layout has been registered through the matching
		// setter; before that, the call is ignored.
		if (mainLayout != null) {
			mainLayout.onDragRelease(percent);
		}
	}

	public SearchMainLayout getSearchLayout() {
		return searchLayout;
	}

	public void setSearchLayout(SearchMainLayout searchLayout) {
		this.searchLayout = searchLayout;
	}

	public void slideSearchLayout(float percent) {
		if (searchLayout != null) {
			searchLayout.onDragRelease(percent);
		}
	}

	/**
	 * Passes a distance rather than a percentage to the same onDragRelease that slideSearchLayout
	 * uses.
	 */
	public void slideSearchLayoutBy(float disx) {
		if (searchLayout != null) {
			searchLayout.onDragRelease(disx);
		}
	}

	public MsgMainLayout getMsgLayout() {
		return msgLayout;
	}

	public void setMsgLayout(MsgMainLayout msgLayout) {
		this.msgLayout = msgLayout;
	}

	public void slideMsgLayout(float percent) {
		if (msgLayout != null) {
			msgLayout.onDragRelease(percent);
		}
	}

	/*********************************** 微博的sdk集成 *********************************/
	
	public void loginWeibo() {
		com.sina.weibo.sdk.e.d weiboLogout = new com.sina.weibo.sdk.e.d(weiboClient);
		weiboLogout.a(new WeiboLogoutCallback(this));
	}

	/**
	 * 弹出分享面板（微信好友，微信朋友圈，新浪微博，qq好友，qq空间）
	 */
	public void showSharePopup(View parent, Atlas2 atlas, Bitmap sharebitmap, String shareTextCont) {

		// A new popup view is inflated on each call, and sharePopup is pointed at the new window.
		// The popup is full width, as tall as its content, focusable and dismissed by outside
		// touches. A background drawable is set because PopupWindow needs one for outside touches
		// to dismiss it on older platforms.
		View view = LayoutInflater.from(this).inflate(R.layout.fg_share_pager_popview, null);
		// 分享 view 实例化 (wrap_content)
		sharePopup = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT,
				true);
		sharePopup.setOutsideTouchable(true);
		sharePopup.setFocusable(true);

		// The background layer is shown before the popup opens; the dismiss listener is registered
		// a few lines below.
		shareLayoutBg.setVisibility(View.VISIBLE);

		sharePopup.setAnimationStyle(R.style.ShareAnim);
		Bitmap transparentBitmap = BitmapUtils.decodeResource(context, R.drawable.transparent_bg);
		Drawable drawable = new BitmapDrawable(transparentBitmap);
		sharePopup.setBackgroundDrawable(drawable);
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// The popup is anchored at the bottom centre of main_root; the screen position read from
		// parent just above does not change that.
		sharePopup.showAtLocation((View) findViewById(R.id.main_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		sharePopup.setOnDismissListener(new PopupDismissListener(this));

		// 微信分享
		view.findViewById(R.id.weixin_share).setOnClickListener(
				new ActionOneClickListener(this, sharebitmap, atlas));

		// 微信朋友圈分享
		view.findViewById(R.id.pengyouquan_share).setOnClickListener(
				new ActionZeroClickListener(this, sharebitmap, atlas));

		// 新浪微博分享
		view.findViewById(R.id.weibo_share).setOnClickListener(
				new TextActionClickListener(this, shareTextCont, atlas, 
						sharebitmap));

		// qq好友分享
		view.findViewById(R.id.qq_share).setOnClickListener(
				new BitmapActionClickListener(this, sharebitmap, atlas, shareTextCont));

		// qq空间分享
		view.findViewById(R.id.qq_zone_share).setOnClickListener(
				new MainDialogClickListener(this, shareTextCont, atlas));

		// 取消分享
		view.findViewById(R.id.share_cancel).setOnClickListener(new MainDismissClickListener(this));
	}

	@Override
	public void onInitView() {
		
	}
}
