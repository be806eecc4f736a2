/*
 * Login screen offering username and password, QQ and Weibo sign-in. Listener objects built as
 * fields call back into package-private methods here. The password path posts straight to the
 * login URL. The QQ and Weibo paths first authorize with the platform SDK, then fetch the profile,
 * then call loginWithThirdParty. Each successful login response ends in handleLoginResult, which
 * notifies loginCallback, sets a push alias, adds the token header and stores the current user.
 * startQqLogin and startSinaLogin use the SDK objects that loadActivityServices copies from the
 * activity.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.activity.WeiboTokenStore;
import com.calvovio.model.User;
import com.calvovio.error.CodedException;
import com.calvovio.task.AddAliasTask;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.ui.LoginEmailAutoCompleteTextView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.config.PreferenceHelper;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.RequestParams;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserLoginFragment extends BaseStatFragment {

	private final static String TAG = UserLoginFragment.class.getSimpleName();
	private final static String PLATFORM_QQ = "qq";
	private final static String PLATFORM_SINA = "sina";

	private TextView titleText;
	private ImageView titleLeftIcon;
	private TextView titleRight;

	private TextView qqLayout;
	private TextView weiboLayout;
	private Button loginButton;
	private TextView registerText;
	private TextView fastShopText;

	/**
	 * Package-private so the callback classes in this package can hide it again.
	 */
	ProgressBar progressBar;

	private TextView welcomeText;
	/**
	 * Package-private because LoginButtonListener reads both input fields.
	 */
	LoginEmailAutoCompleteTextView userNameInput;
	EditText passwordInput;

	private Tencent tencent;
	private UserInfo qqUserInfo;

	/**
	 * authInfo and weiboToken are copied from the activity, and weiboToken is replaced when Weibo
	 * authorization returns. The static ssoHandler is rebuilt on every Weibo attempt.
	 */
	private com.sina.weibo.sdk.a.b authInfo;
	public static com.sina.weibo.sdk.a.a.a_2 ssoHandler;
	public com.sina.weibo.sdk.a.a_2 weiboToken;

	/**
	 * Null when the fragment is shown without a callback, and every caller checks for null before
	 * using it.
	 */
	LoginCallback loginCallback;

	/**
	 * Built once per fragment and shared by the QQ, Weibo, back and register views.
	 */
	private final View.OnClickListener clickListener = new LoginClickListener(this);

	/**
	 * Reused for every QQ login attempt.
	 */
	IUiListener qqAuthListener = new QqAuthAdapter(this);

	/**
	 * Created with the fragment, so it is bound to the looper of the constructing thread, and the
	 * background Weibo thread posts its result here.
	 */
	Handler sinaUserInfoHandler = new SinaUserInfoHandler(this);

	public void setLoginCallback(LoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}


	public static interface LoginCallback {
		void onLoggedIn();
	}

	/**
	 * Does nothing while SplashFragment.splashShown is true. Otherwise it creates a fragment,
	 * attaches the callback when it is not null, and passes the activity's i() result and TAG to
	 * a(...).
	 */
	public static void show(FragmentActivity activity, LoginCallback loginCallback) {
		if (SplashFragment.splashShown) {
			return;
		}
		final UserLoginFragment fragment = new UserLoginFragment();
		if (loginCallback != null) {
			fragment.setLoginCallback(loginCallback);
		}
		fragment.a(activity.i(), TAG);
	}

	public static void show(FragmentActivity activity) {
		show(activity, null);
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);

		a(0, android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	public AbstractFragmentActivity getBaseActivity() {
		return getActivity();
	}

	@Override
	public HttpApi getApiClient() {
		return getActivity().getHttpApi();
	}

	/**
	 * Callers across these classes test this for null to detect a fragment that is no longer
	 * attached.
	 */
	public AbstractActivity getActivity() {
		return (AbstractActivity) q();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container) {
		return layoutInflater.inflate(R.layout.user_login, container, false);
	}

	@Override
	public void loadActivityServices() {
		tencent =  getActivity().tencent;
		authInfo = getActivity().weiboAuth;
		weiboToken = getActivity().weiboClient;
	}

	@Override
	protected void onViewCreated(View view) {

	}

	/**
	 * Dereferences the views assigned in initViews, so it must run after that.
	 */
	@Override
	public void bindListeners() {
		qqLayout.setOnClickListener(clickListener);
		weiboLayout.setOnClickListener(clickListener);
		titleLeftIcon.setOnClickListener(clickListener);
		registerText.setOnClickListener(clickListener);

		// The login button gets its own listener, while the other four views share clickListener.
		loginButton.setOnClickListener(new LoginButtonListener(this));

	}

	/**
	 * A new SSO handler is built on each attempt, and its result arrives in a new
	 * SinaAuthListener.
	 */
	final void startSinaLogin() {
		ssoHandler = new com.sina.weibo.sdk.a.a.a_2(q(), authInfo);
		ssoHandler.a(new SinaAuthListener());
	}

	final void startQqLogin() {
		// The result goes to qqAuthListener, whose onJsonComplete leads on to fetchQqUserInfo.
		tencent.login(q(), "all", qqAuthListener);
	}

	/**
	 * 初始化所有view
	 */
	@Override
	public void initViews(View view) {
		titleRight = (TextView) view.findViewById(R.id.title_right);
		titleRight.setVisibility(View.GONE);
		titleLeftIcon = (ImageView) view.findViewById(R.id.title_left);
		titleLeftIcon.setImageResource(R.drawable.user_login_back_icon);
		titleText = (TextView) view.findViewById(R.id.title_txt);
		titleText.setVisibility(View.GONE);

		qqLayout = (TextView) view.findViewById(R.id.qq_layout);
		weiboLayout = (TextView) view.findViewById(R.id.weibo_layout);

		progressBar = (ProgressBar) view.findViewById(R.id.person_progressBar);

		userNameInput = (LoginEmailAutoCompleteTextView) view.findViewById(R.id.user_name_et);
		passwordInput = (EditText) view.findViewById(R.id.user_pwd_et);

		loginButton = (Button) view.findViewById(R.id.login_btn);
		registerText = (TextView) view.findViewById(R.id.register_text);

		fastShopText = (TextView) view.findViewById(R.id.fastshop);
		fastShopText.setVisibility(View.GONE);
	}


	/**
	 * 第三方登录
	 */
	void loginWithThirdParty(String fmid, String head, String name, String gender, String type,
			String content) {
		// Shown here and hidden again by ThirdPartyLoginHandler.onFinish or
		// ThirdPartyAuthCallback.onCancel.
		progressBar.setVisibility(View.VISIBLE);
		final HttpApi api = getApiClient();
		final RequestParams paras = new RequestParams();
		paras.put("headUrl", head);
		paras.put("nickname", name);
		// uid carries the platform's user id, and type is the platform name, "qq" or "sina".
		paras.put("uid", fmid);
		paras.put("type", type);
		paras.put("", gender);
		// The QQ path passes null here, so only the Weibo path can send a description.
		if (!TextUtils.isEmpty(content)) {
			paras.put("content", content);
		}
		api.post(getActivity(), ApiUrls.thirdPartyLoginUrl(), paras,
				new ThirdPartyLoginHandler(this));
	}

	public void handleLoginResult(User user) {
		// A late response after the fragment is detached changes nothing.
		if (getActivity() != null) {
			if (loginCallback != null) {
				loginCallback.onLoggedIn();
			}

			// 设置推送别名
			new AddAliasTask(user.id, getActivity().getApp().pushAgent).start();

			// 保存用户信息
			final HttpApi api = getActivity().getHttpApi();
			// Later requests through the same HttpApi carry the session token as a header.
			api.addHeader("token", user.token);
			getActivity().getApp().setUser(user);

			a();
		}
	}

	public void thirdPartyLogin(String fmid, String head, String name, String gender, String type) {
		// Uses the stored "token" preference and routes the outcome through
		// ThirdPartyAuthCallback, tagged with type for a retry on error.
		getActivity().login(fmid, PreferenceHelper.getInstance().getString(getActivity(), "token", ""), type, new ThirdPartyAuthCallback(this, type));
	}

	void loginWithPassword(final String username, final String password) {
		final HttpApi api = getActivity().getHttpApi();
		final RequestParams paras = new RequestParams();
		paras.put("username", username);
		// The password is passed through com.sina.weibo.sdk.f.d.a before sending, while the raw
		// value goes to PasswordLoginHandler for local storage.
		paras.put("password", com.sina.weibo.sdk.f.d.a(password));
		api.post(getActivity(), ApiUrls.loginUrl(), paras,
				new PasswordLoginHandler(this, password));
	}

	/**
	 * Each code from 20001 to 20005 selects a message, and any other code leaves errMsg null. Code
	 * 20004 also restarts authorization for the recorded platform, so "qq" calls startQqLogin and
	 * "sina" calls startSinaLogin.
	 */
	void handleLoginError(CodedException error, String platform) {
		if (getActivity() != null) {
			String errMsg = null;
			switch (error.code) {
			case 20001:
				errMsg = "";
				break;
			case 20002:
				errMsg = "";
				break;
			case 20003:
				errMsg = "";
				break;
			case 20004:
				errMsg = "";
				if (platform.equals(PLATFORM_QQ)) {
					startQqLogin();
				}
				if (platform.equals(PLATFORM_SINA)) {
					startSinaLogin();
				}
				break;
			case 20005:
				errMsg = "";
				break;
			default:
				break;
			}

			Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void d(boolean isVisibleToUser) {
		// The welcome text is refreshed when the fragment turns hidden, before the superclass
		// handles the change.
		if (!isVisibleToUser) {
			updateWelcomeText();
		}
		super.d(isVisibleToUser);
	}

	public void updateWelcomeText() {
		// Nothing changes when the fragment is detached or no user is logged in.
		if (getActivity() != null) {
			final User user = getActivity().getApp().getCurrentUser();
			if (user != null) {
				welcomeText.setText(String.format("", user.nickname));
			}
		}
	}

	/**
	 * 微博认证授权回调类。
	 */
	class SinaAuthListener implements com.sina.weibo.sdk.a.c {
		final UserLoginFragment fragment = UserLoginFragment.this;

		@Override
		public void a(Bundle values) {
			// 从 Bundle 中解析 Token
			weiboToken = com.sina.weibo.sdk.a.a_2.a(values);
			if (weiboToken.a()) {
				WeiboTokenStore.save(context, weiboToken);

				final com.sina.weibo.sdk.e.f usersApi = new com.sina.weibo.sdk.e.f(weiboToken);
				// uid comes from the same bundle, and a missing or non-numeric value makes
				// parseLong throw NumberFormatException.
				final long uid = Long.parseLong(values.getString("uid", ""));
				// The profile request runs on a new thread, and the reply is posted as message 0
				// so SinaUserInfoHandler parses it on the handler's thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// 在子线程中获取微博用户信息，交给 sinaUserInfoHandler 处理
						String response = usersApi.a(uid);
						sinaUserInfoHandler.obtainMessage(0, response).sendToTarget();
					}
				}).start();
			} else {
				String code = values.getString("code");
				String message = "";
				// The failure toast names the returned code only when the bundle carries one.
				if (!TextUtils.isEmpty(code)) {
					message = "授权失败\nObtained the code: " + code;
				}
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void a() {
			Toast.makeText(context, "", Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void a(com.sina.weibo.sdk.d.c e) {
			Toast.makeText(context,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Sets the Tencent session only when token, expiry and openid are all non-empty. A missing key
	 * throws, is logged and yields null. With all keys present but one empty, the session is left
	 * unset and the openid is still returned.
	 */
	String parseQqAuthResult(JSONObject values) {
		String openId = null;
		try {
			String token = values.getString("access_token");
			String expires = values.getString("expires_in");
			openId = values.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(token, expires);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			openId = null;
		}

		return openId;
	}

	void fetchQqUserInfo(String openId) {
		// Needs a valid Tencent session, which parseQqAuthResult sets. Without one, only a toast
		// appears and the login stops.
		if (tencent != null && tencent.isSessionValid()) {
			IUiListener listener = new QqUserInfoListener(this, openId);
			qqUserInfo = new UserInfo(context, tencent.getQQToken());
			qqUserInfo.getUserInfo(listener);
		} else {
			Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Base QQ authorization listener. onComplete toasts, then casts the result to JSONObject and
	 * passes it to onJsonComplete, which QqAuthAdapter overrides.
	 */
	class QqAuthListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
			onJsonComplete((JSONObject) response);
		}

		protected void onJsonComplete(JSONObject response) {

		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
		}

	}

}
