package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.model.Address;
import com.calvovio.model.ShippingAddress;

/**
 * Receives the address picked in the address list and shows it on the order confirmation screen.
 */
class AddressSelectedCallback implements AddressListFragment.AddressSelectListener {
	final ConfirmationOfOrdersFragment fragment;

	AddressSelectedCallback(ConfirmationOfOrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAddressSelected(ShippingAddress address) {
		fragment.defaultAddressLayout.setVisibility(View.GONE);
		// A picked address with an id takes priority over the default one when submitting.
		fragment.addressInfo = address;
		fragment.nameText.setText(address.buyerName);
		fragment.photoText.setText(address.phone);
		fragment.addressText.setText(address.address);
	}

	@Override
	public void onPositionSelected(int position) {
		// Positions below 1 clear both addresses, so submitting asks for an address again.
		if (position < 1) {
			fragment.addressInfo = new ShippingAddress();
			fragment.addressManager = new Address();
			fragment.defaultAddressLayout.setVisibility(View.VISIBLE);
		}
	}
}
