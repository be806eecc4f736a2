/*
 * Login screen offering password login plus QQ and Weibo authorization, each ending in a request
 * to the app's server. initViews looks up the views and bindListeners wires them to one shared
 * LoginClickListener2; initAuth copies the QQ and Weibo objects from MainActivity, and
 * startQqLogin and startWeiboLogin depend on those copies. The QQ path runs from QqAuthListener to
 * parseQqToken, fetchQqUserInfo and QqUserInfoListener2, then into thirdPartyLogin. On the Weibo
 * path, SinaAuthListener starts a background thread with the token and uid, and
 * SinaUserInfoHandler2, held as weiboUserInfoHandler, turns a user-info message into
 * thirdPartyLogin. Both response handlers end in onLoginSuccess.
 */
package com.calvovio.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.WeiboTokenStore;
import com.calvovio.model.User;
import com.calvovio.error.CodedException;
import com.calvovio.task.AddAliasTask;
import com.calvovio.util.api.ApiUrls;
import com.calvovio.view.ui.LoginEmailAutoCompleteTextView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.RequestParams;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 登录界面
 * 
 */
public class LoginFragment extends BaseFragment2 {
    /**
     * Type tags compared in handleLoginError to pick which authorization to restart;
     * thirdPartyLogin callers pass the same literals "sina" and "qq".
     */
    private static final String SINA_TYPE = "sina";

    private static final String QQ_TYPE = "qq";

    /**
     * Copied from MainActivity in initAuth; startQqLogin, parseQqToken and fetchQqUserInfo all
     * work on this shared instance.
     */
    private Tencent tencent; // QQ授权对象

    private UserInfo qqUserInfo; // QQ获取用户信息

    private ImageView backButton;

    private Button loginButton;

    private TextView registerText;

    private TextView titleText;

    private TextView nameText;

    private TextView titleRight;

    private TextView fastShopText;

    /**
     * Package-private so LoginClickListener2 can read the typed credentials.
     */
    LoginEmailAutoCompleteTextView emailInput;

    EditText passwordInput;

    private TextView qqLayout; // QQ登录

    private TextView weiboLayout; // 新浪微博

    /**
     * Static and public, so each startWeiboLogin call replaces the one instance shared by every
     * LoginFragment.
     */
    public static com.sina.weibo.sdk.a.a.a_2 weiboAuth;

    /**
     * Set from MainActivity in initAuth, then overwritten by SinaAuthListener with the token built
     * from each authorization result.
     */
    public com.sina.weibo.sdk.a.a_2 weiboToken;

    /**
     * Copied from MainActivity in initAuth and passed to every new auth object that
     * startWeiboLogin creates.
     */
    private com.sina.weibo.sdk.a.b weiboConfig; // 新浪授权配置

    /**
     * thirdPartyLogin shows it and ThirdPartyLoginHandler2.onFinish hides it; password login does
     * not touch it.
     */
    ProgressBar progressBar;

    /**
     * 为true时隐藏返回按钮，显示fastshop入口
     */
    private boolean isFirst = false;

    /**
     * A single instance serves every clickable view; the listener tells the views apart by their
     * ids.
     */
    private final View.OnClickListener clickListener = new
            LoginClickListener2(this);

    /**
     * Passed to tencent.login. Its onComplete hands the result JSON to parseQqToken and then to
     * fetchQqUserInfo.
     */
    IUiListener qqLoginListener = new QqAuthListener(this);

    Handler weiboUserInfoHandler = new SinaUserInfoHandler2(this);

    public interface LoginCallback {
        void onFinished();
    }

    /**
     * Set by the host through setCallback. Every use in these files null-checks it first.
     */
    LoginCallback callback;

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public AbstractFragmentActivity getAbstractActivity() {
        return getMainActivity();
    }

    @Override
    public HttpApi getHttpClient() {
        return getMainActivity().getHttpApi();
    }

    public MainActivity getMainActivity() {
        // The cast means the host must be a MainActivity, or a ClassCastException follows.
        return (MainActivity) q();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.user_login, container, false);
    }

    @Override
    public void initAuth() {
        // startQqLogin and startWeiboLogin read these copies, so this must run before either login
        // button is clicked.
        tencent = getMainActivity().tencent;
        weiboConfig = getMainActivity().weiboAuth;
        weiboToken = getMainActivity().weiboClient;
    }

    @Override
    protected void onViewCreated(View view) {
    }

    /**
     * 初始化事件
     */
    @Override
    public void bindListeners() {
        qqLayout.setOnClickListener(clickListener);
        weiboLayout.setOnClickListener(clickListener);

        backButton.setOnClickListener(clickListener);
        titleRight.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        registerText.setOnClickListener(clickListener);
        // Uses its own listener because the fast-shop entry only fires the callback and needs no
        // id dispatch.
        fastShopText.setOnClickListener(new BackClickListener10(this));
    }

    /***
     * 处理新浪授权进行登录逻辑
     */
    class SinaAuthListener implements com.sina.weibo.sdk.a.c {
        /**
         * Exposes the enclosing fragment to LoginSinaAuthRunnable, which receives this listener.
         */
        final LoginFragment fragment = LoginFragment.this;

        @Override
        public void a(Bundle values) {
            // The token is rebuilt from the result bundle, stored on the fragment and saved
            // through WeiboTokenStore before the user lookup starts.
            weiboToken = com.sina.weibo.sdk.a.a_2.a(values);
            if (weiboToken.a()) {
                WeiboTokenStore.save(context, weiboToken);
                final com.sina.weibo.sdk.e.f ins = new com.sina.weibo.sdk.e.f(
                        weiboToken);
                long userId = Long.parseLong(values.getString("uid", ""));
                // The lookup runs on a new thread so the network work stays off the UI thread; the
                // runnable gets this listener, the request object and the numeric uid.
                new Thread(new LoginSinaAuthRunnable(this,
                        ins, userId)).start();
            } else {
                String code = values.getString("code");
                // The message is filled in only when the bundle carries a code.
                String message = "";
                if (!TextUtils.isEmpty(code)) {
                    message = "授权失败\nObtained the code: " + code;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void a() {
            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
        }

        @Override
        public void a(com.sina.weibo.sdk.d.c e) {
            Toast.makeText(context, "Auth exception : " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

    final void startWeiboLogin() {
        // A fresh auth object is built from the host and weiboConfig on each call, with a new
        // SinaAuthListener to receive the result.
        weiboAuth = new com.sina.weibo.sdk.a.a.a_2(q(),
                weiboConfig);
        SinaAuthListener listener = new SinaAuthListener();
        weiboAuth.a(listener);
    }

    /**
     * 请求QQ登录授权
     */
    final void startQqLogin() {
        // The result arrives in qqLoginListener; "all" is the permission scope string handed to
        // the QQ SDK.
        tencent.login(q(), "all", qqLoginListener);
    }

    /**
     * 请求登录
     * 
     * @param email
     * @param password
     */
    void login(String email, String password) {
        HttpApi client = getMainActivity().getHttpApi();
        RequestParams params = new RequestParams();
        params.put("username", email);
        // The password is transformed before sending. The raw value goes to LoginResponseHandler,
        // which stores it only after a successful login.
        params.put("password", com.sina.weibo.sdk.f.d.a(password));
        client.post(getMainActivity(), ApiUrls.getLoginUrl(), params,
                new LoginResponseHandler(this, password));
    }

    /**
     * Base for QQ listeners: onComplete casts the result to JSONObject, so any other type throws
     * ClassCastException, and passes it to handleJson, which does nothing here. As an inner class,
     * a subclass must be created with an enclosing LoginFragment.
     */
    class BaseQqAuthListener implements IUiListener {

        @Override
        public void onComplete(Object values) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            handleJson((JSONObject) values);
        }

        protected void handleJson(JSONObject values) {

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

    @Override
    public void initViews(View v) {
        // isFirst stays false unless n() returns a bundle; in that bundle a missing key also means
        // false.
        if (n() != null) {
            isFirst = n().getBoolean("isFirst", false);
        }
        backButton = (ImageView) v.findViewById(R.id.title_left);
        backButton.setImageResource(R.drawable.user_login_back_icon);
        fastShopText = (TextView) v.findViewById(R.id.fastshop);
        // First-run mode hides the back button and shows the fast-shop entry; normal mode is the
        // reverse.
        if (isFirst) {
            backButton.setVisibility(View.GONE);
            fastShopText.setVisibility(View.VISIBLE);
        }
        else {
            backButton.setVisibility(View.VISIBLE);
            fastShopText.setVisibility(View.GONE);
        }

        titleRight = (TextView) v.findViewById(R.id.title_right);
        titleRight.setVisibility(View.GONE);
        titleText = (TextView) v.findViewById(R.id.title_txt);
        titleText.setVisibility(View.GONE);

        loginButton = (Button) v.findViewById(R.id.login_btn);
        registerText = (TextView) v.findViewById(R.id.register_text);

        qqLayout = (TextView) v.findViewById(R.id.qq_layout);
        weiboLayout = (TextView) v.findViewById(R.id.weibo_layout);

        emailInput = (LoginEmailAutoCompleteTextView) v
                .findViewById(R.id.user_name_et);
        passwordInput = (EditText) v.findViewById(R.id.user_pwd_et);

        progressBar = (ProgressBar) v.findViewById(R.id.person_progressBar);

        // Posted, not run directly, so it runs after the field is attached and laid out.
        emailInput.post(new ShowKeyboardRunnable(emailInput));

    }

    /**
     * 通过授权结果获取QQ用户信息
     * 
     * @param openId
     */
    void fetchQqUserInfo(String openId) {
        // The profile is requested only with a valid session, which parseQqToken sets up. The
        // openId travels in the listener so that thirdPartyLogin can later send it as uid.
        if (tencent != null && tencent.isSessionValid()) {
            QqUserInfoListener2 listener = new QqUserInfoListener2(this,
                    openId);
            qqUserInfo = new UserInfo(context, tencent.getQQToken());
            qqUserInfo.getUserInfo(listener);
        }
        else {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Token and openid are applied to tencent only when access_token, expires_in and openid are
     * all non-empty. The openid is returned even when nothing was applied. A missing key makes
     * getString throw JSONException, which the catch turns into a null return.
     */
    String parseQqToken(JSONObject values) {
        String qqUserId = null;
        try {
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            qqUserId = values.getString("openid");
            if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils
                    .isEmpty(qqUserId))) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(qqUserId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            qqUserId = null;
        }
        return qqUserId;
    }

    @Override
    public void d(boolean flag) {
        if (!flag) {
            refreshUserName();
        }
        super.d(flag);
    }

    public void refreshUserName() {
        User user = null;
        if (getMainActivity() != null) {
            user = getMainActivity().getApp().getCurrentUser();
        }
        // Nothing is updated when there is no host or no current user.
        if (user != null) {
            nameText.setText(String.format("", user.nickname));
        }
    }

    /**
     * 第三方登录
     * 
     * @param originalId
     * @param headUrl
     * @param nickname
     * @param sex
     * @param type
     * @param location
     */
    void thirdPartyLogin(String originalId, String headUrl,
            String nickname, String sex, String type, String location) {
        // ThirdPartyLoginHandler2.onFinish hides the bar again.
        progressBar.setVisibility(View.VISIBLE);
        HttpApi client = getHttpClient();
        RequestParams params = new RequestParams();
        params.put("headUrl", headUrl);
        params.put("nickname", nickname);
        params.put("uid", originalId);
        params.put("type", type);
        params.put("", sex);
        // Only sent when non-empty: QQ passes null here and Weibo passes the profile description.
        if (!TextUtils.isEmpty(location))
            params.put("content", location);
        client.post(getMainActivity(), ApiUrls.getThirdPartyLoginUrl(), params,
                new ThirdPartyLoginHandler2(
                        this));
    }

    /**
     * 登录成功，保存用户信息并更新活动任务
     * 
     * @param user
     */
    public void onLoginSuccess(User user) {
        // The push alias task starts first. In first-run mode the user is stored on the app only
        // in the callback branch, after onFinished; otherwise MainActivity.onUserUpdated gets the
        // user. With no host, nothing happens.
        MainActivity activity = getMainActivity();
        if (activity != null) {
            new AddAliasTask(user.id, activity.getApp()
                    .getPushAgent()).c(new Void[0]);
            if (isFirst) {
                if (callback != null) {
                    callback.onFinished();
                    getMainActivity().getApp().setUser(user);
                }
            }
            else {
                getMainActivity().onUserUpdated(user);
            }
        }
    }

    private void handleLoginError(CodedException exception, String type) {
        // Picks a toast text by server error code. Code 20004 also restarts the authorization that
        // matches type, so type must not be null.
        MainActivity activity = getMainActivity();
        if (activity != null) {
            String message = "";
            switch (exception.code) {
            case 20001:
                message = "";
                break;
            case 20002:
                message = "";
                break;
            case 20003:
                message = "";
                break;
            case 20004:
                message = "";
                if (type.equals(QQ_TYPE)) {
                    startQqLogin();
                }
                if (type.equals(SINA_TYPE)) {
                    startWeiboLogin();
                }
                break;
            case 20005:
                message = "";
                break;
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onPageChanged(int position) {
    }

    final void hideKeyboard() {
        // Skipped when the fragment has no host; otherwise the keyboard is hidden for the view
        // that has focus in the host activity.
        if (getMainActivity() != null) {
            InputMethodManager imm = (InputMethodManager) q()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getMainActivity().getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }
}
