/*
 * Hands a WebView download to whatever app handles an ACTION_VIEW intent for its URL, started from
 * the activity or the fragment's activity. The user agent, disposition, MIME type and length are
 * ignored.
 */
package com.calvovio.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

/**
 * Hands a file that a web page links to over to the app that opens such links, to download it.
 */
public class WebDownloadListener implements DownloadListener {

	private final Activity activity;
	private final Fragment fragment;

	public WebDownloadListener(Activity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	public WebDownloadListener(Fragment fragment) {
		this.activity = null;
		this.fragment = fragment;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// The constructors set exactly one of the two fields. A fragment with no activity gives
		// null, and the download is dropped.
		Activity host = activity != null ? activity : fragment.getActivity();
		if (host == null) {
			return;
		}
		try {
			host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// With no app to take the URL, the failure is only logged.
			Log.w("WebDownloadListener", "no app downloads " + url, e);
		}
	}
}
