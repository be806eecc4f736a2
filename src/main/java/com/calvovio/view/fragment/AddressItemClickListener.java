/*
 * Gives the tapped address to the list fragment's select listener and then leaves the list; it is
 * only attached when the list was opened with enter type 1.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
		final AddressListFragment fragment;

		AddressItemClickListener(AddressListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			fragment.selectListener.onAddressSelected(fragment.addressData.list
					.get(position));
			fragment.getMainActivity().goBack();
		}
	}
