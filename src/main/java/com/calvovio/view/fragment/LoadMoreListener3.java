/*
 * Handles load-more on the address list: when the grid's tag is "false" it ends the loading state
 * and shows a long toast, otherwise it requests the next page without a refresh.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import com.calvovio.view.ui.SwipeRefreshLayout;

class LoadMoreListener3 implements SwipeRefreshLayout.LoadListener {
		final AddressListFragment fragment;

		LoadMoreListener3(AddressListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onLoad() {
			// The tag is checked for null first because it stays unset until the first refresh.
			if (fragment.addressList.getTag() != null
					&& fragment.addressList.getTag().equals("false")) {
				fragment.refreshLayout.setLoading(false);
				Toast.makeText(fragment.context, "您没有更多收货地址了",
						Toast.LENGTH_LONG).show();
			} else {
				fragment.loadAddresses(false);
			}
		}
	}
