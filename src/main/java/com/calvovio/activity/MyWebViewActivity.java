/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript, zoom and wide
 * viewport on. One JsBridge serves as both WebViewClient and the JavaScript object "Android", and
 * it holds a handler that counts loads into loadedCount. Back, forward and refresh buttons drive
 * the WebView history, while historyIndex tracks how far back the user has stepped so the next
 * button can be enabled. The hardware back key closes the activity instead of stepping back.
 */
package com.calvovio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.calvovio.R;
import com.calvovio.util.NetworkUtil;

public class MyWebViewActivity extends Activity {

	public static final int FORWARD_STATE = 1;
	public static final int BACK_STATE = -1;
	public static final int NONE_STATE = 0;

	
	private WebView webView;
    
	private JsBridge webViewClient;

	ProgressBar progressBar;
	
	private Button preButton;
	private Button nextButton;
	private Button refreshButton;
	private Context context;

	private String url = null;
    
    /**
     * Raised by WebViewHandler each time it receives a message whose what is 0.
     */
    public int loadedCount = 0;
    
    /**
     * Counts back steps not yet undone by forward steps, e.g. two backs and one forward leave 1,
     * so next stays enabled.
     */
    public int historyIndex = 0;
    
    /**
     * Built at field initialisation so it already exists when initViews passes it to JsBridge.
     */
    Handler handler = new WebViewHandler(this);

	/**
	 * Launches this activity with the page address in the "url" extra that onCreate reads.
	 */
	public static void start(Context context, String url) {
		Intent intent = new Intent(context, MyWebViewActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.url = this.getIntent().getStringExtra("url");
		if (this.url == null || this.url.equals("")) {
			this.finish();
		}
		setContentView(R.layout.tplus_webview);
		this.initViews();
	}

	public void initViews() {
		if(NetworkUtil.isMobileConnected(context)){
			String apn = Proxy.getHost(context); 
			if (!TextUtils.isEmpty(apn)) { 
			}
		}

		webView = (WebView) this.findViewById(R.id.mywebview);
		this.progressBar = (ProgressBar) this.findViewById(R.id.wbloading);

		// 设置滚动条
		webView.setScrollBarStyle(0);
		// 设置下载监听
		webView.setDownloadListener(new WebDownloadListener(this));
		// 设置浏览器对JavaScript的支持
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置出现缩放工具
		webView.getSettings().setBuiltInZoomControls(true);
		// 设置可以支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		// The same instance becomes the WebViewClient and the object JavaScript reaches as
		// "Android", and it is given the handler.
		webViewClient = new JsBridge(handler);
		webView.setWebViewClient(webViewClient);
		webView.addJavascriptInterface(webViewClient, "Android");
		webView.setWebChromeClient(new MyWebChromeClient(this));
		this.loadUrl(url);

		preButton = (Button) this.findViewById(R.id.wbvpre);
		nextButton = (Button) this.findViewById(R.id.wbvnext);
		// A fresh page has no forward history, so next starts disabled.
		this.updateNextButton(false);
		refreshButton = (Button) this.findViewById(R.id.wbvrefresh);

		preButton.setOnClickListener(new NavClickListener());
		nextButton.setOnClickListener(new NavClickListener());
		refreshButton.setOnClickListener(new NavClickListener());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * WebView内返回上一页; 如果WebView内没有上一页则退出当前Activity
	 */
	public boolean goBack() {
		// Each back step raises historyIndex and enables next; with no back history the activity
		// finishes and false is returned.
		boolean flag = true;
		if (webView.canGoBack()) {
            historyIndex ++;
			webView.goBack();
			 this.updateNextButton(true);
		} else {
			this.finish();
			flag = false;
		}
		return flag;
	}

	/**
	 * WebView内前进到下一页;
	 */
	public boolean goForward() {
		// Example: after two backs historyIndex is 2; one forward leaves 1 and next stays enabled,
		// a second leaves 0 and disables it.
		boolean flag = true;
		if (webView.canGoForward()) {
			webView.goForward();
			historyIndex--;
			if(historyIndex > 0){
				this.updateNextButton(true);
			}else{
				this.updateNextButton(false);
			}
		} else {
			this.updateNextButton(false);
			flag = false;
		}
		return flag;
	}

	// 按返回键直接关闭页面
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only the first back-key event acts (repeat count 0), so a held key closes the page once;
		// other keys go to the default handling.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		// 释放WebView资源
		try {
			// The WebView is hidden, cleared and stripped of child views before destroy;
			// Exceptions and Errors are both caught so super.onDestroy still runs.
			webView.setVisibility(View.GONE);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.clearView();
			webView.removeAllViewsInLayout();
			webView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}


	public void reload() {
		if (webView != null) {
			try {
				webView.clearView();
				webView.reload();
			} catch (Exception e) {
			   e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * The enabled state and its drawable always change together, so the look matches whether next
	 * can be pressed.
	 */
	private void updateNextButton(boolean canForward){
		if(canForward){
			nextButton.setEnabled(true);
			nextButton.setBackgroundResource(R.drawable.select_wbvmenu_next);
		}else{
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.drawable.wbvmenu_next_disable);
		}
	}
	
	private void updatePreButton(boolean canForward){
		if(canForward){
			preButton.setEnabled(true);
			preButton.setBackgroundResource(R.drawable.select_wbvmenu_pre);
		}else{
			preButton.setEnabled(false);
			preButton.setBackgroundResource(R.drawable.wbvmenu_pre_disable);
		}
	}
	
	private void updateButtons() {
		if (this.historyIndex - this.loadedCount != 0) {
			this.updatePreButton(true);
		} else {
			this.updatePreButton(false);
		}
	}

	/**
	 * 导航条点击事件监听器
	 */
	class NavClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// One listener type serves all three buttons and picks the action by the clicked
			// view's id; unknown ids do nothing.
			switch (v.getId()) {
			case R.id.wbvpre:
				goBack();
				break;
			case R.id.wbvnext:
				goForward();
				break;
			case R.id.wbvrefresh:
				reload();
				break;
			default:
				break;
			}
		}
	}


}
