/*
 * Shows a pull-to-refresh WebView loaded with a page built from the current user's token and id. A
 * JsBridge instance is both the WebViewClient and the page's "FMS" script object, and it is given
 * messageHandler; MessageHandler routes messages to fetchOrderDetail or fetchAddressList, whose
 * callbacks open native fragments. progressBar is shared with those callbacks and with
 * WebChromeProgressClient.
 */
package com.calvovio.view.fragment;

import android.content.Context;
import android.net.Proxy;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.calvovio.R;
import com.calvovio.activity.JsBridge;
import com.calvovio.activity.WebDownloadListener;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.User;
import com.calvovio.util.AppConstants;
import com.calvovio.util.AppConstants.ApiUrls;
import com.calvovio.util.NetworkUtil;
import com.calvovio.view.pulltorefresh.PullToRefreshWebView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;
import com.hike.libary.http.RequestParams;

public class MyWebFragment extends BaseFragment2 {

	private WebView webView;
	ProgressBar progressBar;
	PullToRefreshWebView refreshWebView;
	/**
	 * Created along with the fragment and passed to JsBridge in initViews.
	 */
	Handler messageHandler = new MessageHandler(this);

	private JsBridge jsBridge;

	
	@Override
	public AbstractFragmentActivity getActivity() {
		return getMainActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_msg_my_web, container, false);
	}

	@Override
	public void bindData() {
		// Without a logged-in user no page loads. The URL format must take the token first and the
		// id second.
		User user = getMainActivity().getApp().getCurrentUser();
		if (user != null) {
			String url = AppConstants.ApiConfig.getWebUrl();
			loadUrl(String.format(url, user.token, user.id));
		}			
	}

	@Override
	protected void onPrepare(View view) {

	}

	@Override
	public void bindListeners() {

		refreshWebView.setOnRefreshListener(new PullRefreshListener(this));
		
	}

	@Override
	public void initViews(View rootView) {

		progressBar = (ProgressBar) rootView.findViewById(R.id.mmprogressBar1);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (NetworkUtil.isMobileConnected(context)) {
			String host = Proxy.getHost(context);
			if (!TextUtils.isEmpty(host)) {

			}
		}

		refreshWebView = (PullToRefreshWebView) rootView
				.findViewById(R.id.mywebview);
		// The WebView comes from the pull-to-refresh wrapper, so reloading and pulling act on the
		// same view.
		webView = refreshWebView.getRefreshableView();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setDownloadListener(new WebDownloadListener(getActivity()));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		// One instance serves as the WebViewClient and as the object page scripts reach under the
		// name "FMS".
		jsBridge = new JsBridge(messageHandler);
		webView.setWebViewClient(jsBridge);
		 webView.addJavascriptInterface(jsBridge, "FMS");
		webView.setWebChromeClient(new WebChromeProgressClient(this));
	}
	
	/**
	 * 加载指定连接
	 * 
	 * @param url
	 */
	public void loadUrl(String url) {
		// Does nothing before initViews has run. The bar shown here is hidden by
		// WebChromeProgressClient once progress reaches 80.
		if (webView != null) {
			progressBar.setVisibility(View.VISIBLE);
			Log.i("webView", url);
			webView.loadUrl(url);
		}
	}

	@Override
	public void onPageChanged(int page) {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@SuppressWarnings("deprecation")
	public void reloadPage() {
		// Called by PullRefreshListener. The view is cleared before reloading, and any exception
		// is only printed.
		if (webView != null) {
			try {
				webView.clearView();
				webView.reload();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	@Override
	public void onDestroyView() {
		// Both Exception and Error are caught so that super.onDestroyView still runs when teardown
		// fails.
		try {
			webView.setVisibility(View.GONE);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.clearView();
			webView.removeAllViewsInLayout();
			webView.destroy();
			webView.stopLoading();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		super.onDestroyView();

	}

	@Override
	public void onResume() {

	}

	public MainActivity getMainActivity() {
		return (MainActivity) getHostActivity();
	}

	/**
	 * Sends addressId under "id" to the address list URL, and AddressListCallback handles the
	 * reply.
	 */
	void fetchAddressList(String addressId) {
		RequestParams params = new RequestParams();
		params.put("id", addressId);
		getApi().get(context, ApiUrls.getAddressListUrl(),
				params, new AddressListCallback(this));
	}

	void fetchOrderDetail(String orderId) {
		// Sends orderId under "id" to the order detail URL, and OrderDetailCallback handles the
		// reply.
		RequestParams params = new RequestParams();
		params.put("id", orderId);
		getMainActivity()
				.getHttpApi()
				.get(getMainActivity(),
						ApiUrls.getOrderDetailUrl(),
						params, new OrderDetailCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public HttpApi getApi() {
		return getMainActivity().getHttpApi();
	}

}
