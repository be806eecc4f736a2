/*
 * Shows the fragment's progressBar while page progress is below 80 and hides it from 80 on, so 79
 * keeps the bar visible and 80 hides it.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeProgressClient extends WebChromeClient {

		final MyWebFragment owner;
		
		WebChromeProgressClient(MyWebFragment myWebFragment) {
			 owner = myWebFragment;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			if (progress < 80) {
				owner.progressBar.setVisibility(View.VISIBLE);
			} else {
				owner.progressBar.setVisibility(View.GONE);
				// At 80 or above the activity's indeterminate title progress is also turned off.
				owner.getMainActivity()
						.setProgressBarIndeterminateVisibility(false);
			}
		}

}
