package com.calvovio.activity;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web pages' client and their script interface: it tells handler when a page has loaded and
 * when a page asks for an order or the addresses, by message what and the id as obj.
 */
public class JsBridge extends WebViewClient {

	/** A page has loaded. */
	public static final int MSG_PAGE_FINISHED = 0;
	/** A page asks for an order's details; obj is the order's id. */
	public static final int MSG_ORDER_DETAIL = 10;
	/** A page asks for the addresses; obj is the address id. */
	public static final int MSG_ADDRESS_LIST = 11;

	private final Handler handler;

	public JsBridge(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		handler.sendEmptyMessage(MSG_PAGE_FINISHED);
	}

	@JavascriptInterface
	public void showOrder(String orderId) {
		handler.obtainMessage(MSG_ORDER_DETAIL, orderId).sendToTarget();
	}

	@JavascriptInterface
	public void showAddresses(String addressId) {
		handler.obtainMessage(MSG_ADDRESS_LIST, addressId).sendToTarget();
	}
}
