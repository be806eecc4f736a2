package com.calvovio.view.fragment;

import com.calvovio.adapter.AddressAdapter;

class AddressAdapterListener implements AddressAdapter.SelectListener {
		final AddressListFragment fragment;

		AddressAdapterListener(AddressListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSelect(int position) {
			// Passes the position through to the fragment's listener, which only a list opened to
			// pick an address has.
			if (fragment.selectListener != null) {
				fragment.selectListener.onPositionSelected(position);
			}
		}
	}
