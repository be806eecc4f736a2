/*
 * Reloads MyWebFragment's page when the user pulls to refresh, and two seconds later posts a
 * PullRefreshRunnable that holds this listener on the refresh view.
 */
package com.calvovio.view.fragment;

import android.webkit.WebView;

import com.calvovio.view.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

		final MyWebFragment fragment;
		
		PullRefreshListener(MyWebFragment fragment){
			this.fragment = fragment;
		}
		

		@Override
		public void onRefresh(PullToRefreshBase<WebView> refreshView) {
			refreshView.postDelayed(new PullRefreshRunnable(this),
					2000L);
	
			fragment.reloadPage();
		}
	}
