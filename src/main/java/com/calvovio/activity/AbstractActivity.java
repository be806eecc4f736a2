/*
 * Base activity the app's screens extend. In onCreate it stores the application object and
 * extracts a cascade file whose path later code can read. It also creates share clients for
 * WeChat, Sina Weibo and Tencent QQ/Qzone, calls the Umeng update, analytics and feedback setup,
 * and warns when no network is available. login and each share method build request parameters and
 * post them through the inherited request client. Each share method first posts the atlas id to
 * the atlas URL and then hands a bundle or message to the matching SDK. Results return through
 * onActivityResult (forwarded to static handlers on the login fragments), the Weibo response
 * method a(...), and handler classes that receive this activity.
 */
package com.calvovio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calvovio.model.Atlas2;
import com.calvovio.model.User;
import com.calvovio.error.CodedException;
import com.calvovio.util.StorageDirs;
import com.calvovio.util.AppConstants;
import com.calvovio.view.fragment.LoginFragment;
import com.calvovio.view.fragment.UserLoginFragment;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.util.BitmapUtils;
import com.calvovio.util.NetworkUtil;
import com.opencv.TClip;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the Weibo SDK response interface, so the a(...) method near the end receives share
 * results sent back to this activity.
 */
public abstract class AbstractActivity extends AbstractFragmentActivity implements com.sina.weibo.sdk.api.a.g.b
{

    /**
     * Assigned at the very start of onCreate, so getApp returns null before the activity is
     * created.
     */
    protected MyShowApplication app;
    /**
     * The three Weibo fields are filled by initShareSdks during onCreate and read by shareToWeibo,
     * so they are null before creation.
     */
    public com.sina.weibo.sdk.api.a.h  weiboApi;
    public com.sina.weibo.sdk.a.b weiboAuth;
    public com.sina.weibo.sdk.a.a_2 weiboClient;
    /**
     * Created in initShareSdks; its token is needed to build qqShare and qzoneShare.
     */
    public Tencent tencent;


    QQShare qqShare;
    QzoneShare qzoneShare;

    /**
     * Values for the type argument of shareToWeChat: 0 leads to scene 1 and 1 leads to scene 0.
     * Any other value leaves the request's scene at its default.
     */
    private static final int SHARE_TO_SESSION = 0;
    private static final int SHARE_TO_TIMELINE	= 1;
    private static final int SHARE_TO_WEIBO		= 2;



    /**
     * Holds the file path returned by TClip.extractRawResource in onCreate and is exposed through
     * getCascadePath.
     */
    private String cascadePath;
    private IWXAPI wxApi;
    private LoginListener loginCallback;
    /**
     * Built in onCreate with this activity, and c() is called on it right after.
     */
    private com.umeng.fb.l umengFeedback = null;
    Handler handler = new ShareResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // App全局变量
        app = (MyShowApplication) this.getApplication();
        // 友盟更新
        UmengUpdateAgent.a(false);
        // The share SDKs, analytics, feedback and network check all run after the base class's
        // onCreate.
        super.onCreate(savedInstanceState);
        // Copies the raw cascade resource out to a file once per activity creation and keeps the
        // resulting path.
        cascadePath = TClip.extractRawResource(this, "haarcascade_frontalface_alt.xml", com.calvovio.R.raw.haarcascade_frontalface_alt);
        // Receives savedInstanceState because the Weibo API is only given the intent when the
        // activity is being re-created.
        initShareSdks(savedInstanceState);
        com.umeng.analytics.g.d(false);
        UmengUpdateAgent.c(this);
        // 用户反馈
        umengFeedback = new com.umeng.fb.l(this);
        umengFeedback.c();

        // Only shows a dialog when offline; onCreate continues either way and the loaders below
        // are still enabled.
        checkNetwork();
        primaryLoader.setEnabled(true);
        secondaryLoader.setEnabled(true);

    }


    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.g.b(this); // 友盟，统计页面。
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.g.a(this); // 友盟，统计页面。
    }

    /**
     * When NetworkUtil reports no network, shows an alert with a "continue" button and a button
     * that leads to network settings. It returns at once and does not retry.
     */
    private void checkNetwork()
    {
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("无法链接到网络");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle("提示");
            // Both buttons use separate listener classes that receive this activity.
            builder.setPositiveButton("继续", new DialogDismissListener(this))
                    .setNegativeButton("网络设置", new SettingsClickListener(this)).create().show();
        }
    }

    public MyShowApplication getApp() {
        return app;
    }

    public void setApp(MyShowApplication app) {
        this.app = app;
    }

    /**
     * Redirects the platform cache directory to the StorageDirs location, so any code asking this
     * activity for getCacheDir gets that folder.
     */
    @Override
    public File getCacheDir() {
        return StorageDirs.getCacheDir();
    }

    /**
     * Callback handed from login through requestLogin to the response handler.
     */
    public static interface LoginListener {
        public void onSuccess(User user);

        public void onCancel();

        public void onFailure(CodedException e);
    }

    public void onAuthReady()
    {

    }


    /**
     * Sends uid and type as form parameters and expires_in as a "token" header. The header is
     * added to the shared request client before the empty check, so it stays set even when no
     * request goes out. If any of the three values is null or empty, nothing is posted and
     * callback is never invoked.
     */
    public void login(String uid, String expires_in, String t ,LoginListener callback) {

        String type = t;

        getRequestClient().addHeader( "token", expires_in);

        com.hike.libary.http.RequestParams params = new com.hike.libary.http.RequestParams();
        params.put( "uid", uid);
        params.put( "type", type);
        Log.i("login", "get  "+uid+"   "+type);

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(expires_in)
                || TextUtils.isEmpty(type)) {
            // 参数不全时不发起登录请求
        } else {
            String requestUrl = AppConstants.getLoginUrl();
            requestLogin(requestUrl, params, callback);
        }
    }



    /**
     * The response is parsed by AbstractActivityDataHandler, which receives this activity and the
     * caller's callback.
     */
    private void requestLogin(String requestUrl,
                              final com.hike.libary.http.RequestParams params, LoginListener callback) {
        httpClient.post(this, requestUrl, params, new AbstractActivityDataHandler(this, callback));
    }



    /**
     *  返回值回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards every activity result to whichever static Weibo handlers the two login
        // fragments currently hold, so their sign-in flows can complete. Both are called when both
        // are set.
        super.onActivityResult(requestCode, resultCode, data);

        if (LoginFragment.weiboAuth!=null)
        {

            LoginFragment.weiboAuth.a(requestCode, resultCode, data);
        }
        if (UserLoginFragment.ssoHandler!=null)
        {
            UserLoginFragment.ssoHandler.a(requestCode, resultCode, data);
        }

    }


    /**
     * Sets up the share clients in a fixed order: the WeChat API registered with its app id, the
     * Weibo share API, Weibo auth with a redirect URL and scope list, the stored Weibo token, then
     * the Tencent instance. The QQ and Qzone share objects take the Tencent token, so they must
     * come after it.
     */
    private void initShareSdks(Bundle savedInstanceState) {


        // 初始化微信
        wxApi=WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        // 初始化新浪微博
        weiboApi= com.sina.weibo.sdk.api.a.t.a(this, "YOUR_WEIBO_APP_KEY");

        // Only on re-creation is the current intent handed to the Weibo API, with this activity as
        // the response receiver.
        if (savedInstanceState != null) {
            weiboApi.a(getIntent(), this);
        }


        weiboAuth = new com.sina.weibo.sdk.a.b(context, "YOUR_WEIBO_APP_KEY", AppConstants.getRedirectUrl(),
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The stored token is loaded once here; shareToWeibo checks it with weiboClient.a() to
        // choose between the web API and a new authorization.
        weiboClient = WeiboTokenStore.load(context);


        tencent =  Tencent.createInstance("YOUR_QQ_APP_ID", this);

        qqShare =  new QQShare(this, tencent.getQQToken());
        qzoneShare =  new QzoneShare(this, tencent.getQQToken());

    }

    /**
     * Posts the atlas id to the atlas URL and, without waiting for that response, builds a QQ
     * bundle. The bundle holds content as the summary, a fixed title, a link made of the share
     * prefix plus the first cover's id, and bitPath as the image. atlas.covers must hold at least
     * one entry, or get(0) throws.
     */
    public void shareToQQ(Atlas2 atlas , String bitPath){

        com.hike.libary.http.RequestParams params = new com.hike.libary.http.RequestParams();
        params.put("atlasId",atlas.id);
        ActivityByteHttpHandler activityByteHttpHandler=new ActivityByteHttpHandler(this);
        getRequestClient().post(this, AppConstants.getAtlasUrl(), params, activityByteHttpHandler);
        String url =  AppConstants.getShareUrlPrefix() + atlas.covers.get(0).id;
        Bundle bundle1 = new Bundle();
        bundle1.putString(QQShare.SHARE_TO_QQ_SUMMARY, atlas.content);
        bundle1.putString(QQShare.SHARE_TO_QQ_TITLE, "来自ExampleApp");
        bundle1.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        bundle1.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bitPath);

        // The share call itself runs on a new background thread.
        runQQShare(bundle1);


    }



    /**
     * Same request and link as shareToQQ. Qzone takes a list of image URLs, so bitPath is wrapped
     * in a one-element list.
     */
    public void shareToQzone(Atlas2 atlas,String bitPath){
        com.hike.libary.http.RequestParams params = new com.hike.libary.http.RequestParams();
        params.put("atlasId", atlas.id);
        ActivityTextHttpHandler activityTextHttpHandler = new ActivityTextHttpHandler(this);
        getRequestClient().post(this, AppConstants.getAtlasUrl(), params, activityTextHttpHandler);

        String url =  AppConstants.getShareUrlPrefix() + atlas.covers.get(0).id;

        final Bundle params123 = new Bundle();
        params123.putString(QzoneShare.SHARE_TO_QQ_TITLE,  "来自ExampleApp");
        params123.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, atlas.content);
        params123.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
        final ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(bitPath);
        params123.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);

        runQzoneShare(params123);
    }

    /**
     * After posting the atlas id, the method takes one of three paths. When weiboApi.a() is true,
     * it sends a message with text, image and webpage parts through weiboApi. Otherwise, if
     * weiboClient.a() is true, it posts text plus the link and the bitmap through the token-based
     * API. If neither holds, it starts authorization with a callback that carries the atlas, url
     * and bitmap.
     */
    public void shareToWeibo(Atlas2 atlas,final Bitmap bitmap) {
        com.hike.libary.http.RequestParams params = new com.hike.libary.http.RequestParams();
        params.put("atlasId", atlas.id);
        ActivityErrorHttpHandler activityErrorHttpHandler = new ActivityErrorHttpHandler(this);
        getRequestClient().post(this, AppConstants.getAtlasUrl(), params, activityErrorHttpHandler);
        boolean isInstall=weiboApi.a();
        String url =  AppConstants.getShareUrlPrefix() + atlas.covers.get(0).id;
        if(isInstall)
        {
            weiboApi.d();
            try {
                // A com.sina.weibo.sdk.d.e thrown anywhere in this block is shown to the user as a
                // long toast instead of propagating.
                boolean isWeiSupportApi =weiboApi.a(true);
                if (isWeiSupportApi)
                {
                        if (weiboApi.b())
                        {
                            com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();
                            weiboMessage.a = buildTextObject(atlas.content + "(通过 @ExampleAccount 分享)");
                            weiboMessage.b = buildImageObject(bitmap);
                            weiboMessage.c_3 = buildWebpageObject(atlas,bitmap,url);
                            com.sina.weibo.sdk.api.a.n request = new com.sina.weibo.sdk.api.a.n();
                            // The current time in milliseconds serves as the request's transaction
                            // id.
                            request.a = String.valueOf(System.currentTimeMillis());
                            request.c = weiboMessage;
                            weiboApi.a(request);
                        }
                }


            } catch (com.sina.weibo.sdk.d.e e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();

            }
        }
        else
        {
            if (weiboClient.a())
            {
                com.sina.weibo.sdk.e.e weiboAPI = new com.sina.weibo.sdk.e.e(weiboClient);
                // The share link is appended directly to the text. WeiboShareCallback receives
                // this activity and the bitmap.
                weiboAPI.a(atlas.content + "(通过 @ExampleAccount 分享)"+url, bitmap, null, null,
                        new WeiboShareCallback(this,bitmap));

            }
            else
            {
                com.sina.weibo.sdk.a.a.a_2 weiboActionManager = new com.sina.weibo.sdk.a.a.a_2(this, weiboAuth);
                weiboActionManager.a(new WeiboAuthCallback(this,atlas,url,bitmap));
            }
        }

    }


    /**
     * Edge length in pixels of the Weibo webpage thumbnail; shareToWeChat scales its thumbnail to
     * the same 150 using a literal.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * 分享至微信
     */
    public void shareToWeChat(int type,final Atlas2 atlas,final Bitmap bitmap) {

        // Posts the atlas id, then builds a webpage message pointing at the share link. The title
        // falls back in order: atlas.title if non-empty, else atlas.content, else a fixed slogan.
        // The description is always atlas.content.
        com.hike.libary.http.RequestParams params = new com.hike.libary.http.RequestParams();
        params.put("atlasId", atlas.id);
        ActivityFailureHttpHandler activityErrorHttpHandler = new ActivityFailureHttpHandler(this);
        getRequestClient().post(context, AppConstants.getAtlasUrl(), params, activityErrorHttpHandler);

        String url =  AppConstants.getShareUrlPrefix() + atlas.covers.get(0).id;
        WXWebpageObject webpageObject=new WXWebpageObject();
        webpageObject.webpageUrl=url;

        WXMediaMessage mediaMessage= new WXMediaMessage(webpageObject);
        if (TextUtils.isEmpty(atlas.title))
        {
            if (TextUtils.isEmpty(atlas.content))
            {
                mediaMessage.title="创意让生活更美好ExampleApp引领未来潮流生活";
            }
            else
            {
                mediaMessage.title= atlas.content;
            }
        }
        else
        {
            mediaMessage.title=atlas.title;
        }

        mediaMessage.description=atlas.content;
        try {
            // Any exception while scaling the thumbnail is only printed, and the message is still
            // sent without a thumbnail.
            mediaMessage.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, 150, true));
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction=String.valueOf(System.currentTimeMillis());
        req.message=mediaMessage;
        // A type that is neither SHARE_TO_SESSION nor SHARE_TO_TIMELINE still sends the request,
        // with the scene left unset.
        if (type == SHARE_TO_SESSION) {
            mediaMessage.title = mediaMessage.title;
            req.scene=1;
        }else if (type == SHARE_TO_TIMELINE) {
            req.scene=0;
        }
        wxApi.sendReq(req);
    }



    /**
     * Wraps the text in the SDK's text part by setting its n field.
     */
    private TextObject buildTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.n = text;
        return textObject;
    }

    private ImageObject buildImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.b(bitmap);
        return imageObject;
    }

    /**
     * Fills the Weibo webpage part. j comes from com.sina.weibo.sdk.f.i.a(), with a fixed title,
     * content plus the share suffix in both l and o, a THUMB_SIZE square thumbnail, and the link
     * in h.
     */
    private WebpageObject buildWebpageObject(Atlas2 atlas,Bitmap bitmap,String url) {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.j = com.sina.weibo.sdk.f.i.a();
        webpageObject.k = "来自ExampleApp";
        webpageObject.l = atlas.content+"(通过 @ExampleAccount 分享)";
        webpageObject.a(BitmapUtils.scaleBitmap(bitmap, THUMB_SIZE, THUMB_SIZE));
        webpageObject.h = url;
        webpageObject.o = atlas.content+"(通过 @ExampleAccount 分享)";
        return webpageObject;
    }

    /**
     * Each call starts a new thread for the QQ share call. The result listener receives this
     * activity.
     */
    private void runQQShare(final Bundle bundle){
        Thread Mthread = new Thread(new Runnable() {
            @Override
            public void run() {
                qqShare.shareToQQ(AbstractActivity.this, bundle, new ShareUiListenerTen(AbstractActivity.this));

            }
        });
        Mthread.start();
    }

    /**
     * Same threading as runQQShare, using the Qzone share object and its own listener class.
     */
    private void runQzoneShare(final Bundle bundle){
        Thread Mthread = new Thread(new Runnable() {
            @Override
            public void run() {
                qzoneShare.shareToQzone(AbstractActivity.this, bundle, new ShareUiListenerTwelve(AbstractActivity.this));

            }
        });
        Mthread.start();
    }


    /**
     * Weibo response handler. A code of 0 shows success and 1 shows cancelled; 2 shows failure
     * with arg0.c appended. Any other code shows nothing.
     */
    @Override
    public void a(com.sina.weibo.sdk.api.a.d arg0) {
        switch (arg0.b) {
            case 0:
                Toast.makeText(this, com.calvovio.R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, com.calvovio.R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this,
                        getString(com.calvovio.R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + arg0.c,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Null until onCreate has extracted the cascade file.
     */
    public String getCascadePath() {
        return cascadePath;
    }

    /**
     * Every concrete subclass must implement this.
     */
    public abstract void onInitView();

}
