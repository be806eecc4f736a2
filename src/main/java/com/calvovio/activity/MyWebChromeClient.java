/*
 * Chrome client that shows or hides MyWebViewActivity's progressBar field from each progress
 * callback.
 */
package com.calvovio.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 根据页面加载进度显示或隐藏{@link MyWebViewActivity} #progressBar控件.
 */
class MyWebChromeClient extends WebChromeClient {
	
	final MyWebViewActivity activity;
	
	MyWebChromeClient(MyWebViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Values 0 to 79 show the bar; 80 and above hide it and also turn off the title-bar
		// indeterminate spinner.
		if (progress < 80) {
			activity.progressBar.setVisibility(View.VISIBLE);
		} else {
			activity.progressBar.setVisibility(View.GONE);
			activity.setProgressBarIndeterminateVisibility(false);
		}
	}
	
}
