/*
 * Receives one page of addresses for AddressListFragment, parsing the raw JSON into a PageInfo and
 * merging its list into the fragment's addressData. The refresh flag given at construction decides
 * whether existing entries are cleared first and which progress state is stopped when the request
 * finishes.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.model.PageInfo;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

class AddressResponseHandler extends ResponseHandler {
		final AddressListFragment fragment;
		final boolean refresh;

		AddressResponseHandler(AddressListFragment fragment, boolean refresh) {
			this.fragment = fragment;
			this.refresh = refresh;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String rawJson,
				Object response) {
			handleSuccess(statusCode, headers, rawJson, (PageInfo) response);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable,
				String rawJson, Object errorResponse) {
			handleFailure(statusCode, headers, throwable, rawJson,
					(PageInfo) errorResponse);
		}

		@Override
		protected Object parse(String code) throws Throwable {
			return parseResponse(code);
		}

		public void handleFailure(int statusCode, Header[] headers,
				Throwable throwable, String rawJson, PageInfo errorResponse) {
			if (fragment.getMainActivity() == null) {
				return;
			}

		}

		public void handleSuccess(int statusCode, Header[] headers,
				String rawJson, PageInfo pageInfo) {

			try {
				// Skips merging once the fragment has no activity; the finally block below still
				// runs.
				if (fragment.getMainActivity() == null) {
					return;
				}
				// An empty or missing page sets the grid tag to "false", which makes
				// LoadMoreListener3 stop requesting further pages.
				if (pageInfo.list == null || pageInfo.list.size() == 0) {
					fragment.addressList.setTag("false");
				} else {
					// Old entries are cleared only when the refreshed page has data, so an empty
					// refresh leaves the previous list in place.
					if (refresh) {
						fragment.addressData.list.clear();
					}
					fragment.addressData.list.addAll(pageInfo.list);
					fragment.adapter.notifyDataSetChanged();
				}
			} finally {
				// pageIndex is 2 only when the last request built was for page 1, so the empty or
				// list view is chosen just for the first page; later pages leave visibility
				// unchanged.
				if (fragment.pageIndex == 2) {
					if (fragment.addressData.list.size() == 0) {
						fragment.showEmptyView();
					} else {
						fragment.showListView();
					}
				}
			}
		}

		@Override
		public void onFinish() {
			fragment.loadingView.setVisibility(View.GONE);
			// A refresh ran with the refreshing spinner and a load-more with the loading state, so
			// only the matching one is turned off.
			if (refresh) {
				fragment.refreshLayout.setRefreshing(false);
			} else {
				fragment.refreshLayout.setLoading(false);
			}
			super.onFinish();
		}

		protected PageInfo parseResponse(String rawJson) throws Throwable {
			System.out.println("code---->" + rawJson);
			PageInfo pageInfo = PageInfo.parse(rawJson);

			return pageInfo;
		}
	}
