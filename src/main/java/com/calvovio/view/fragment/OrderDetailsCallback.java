package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.model.Address;
import com.hike.libary.http.ResponseHandler;

import org.apache.http.Header;

/**
 * Reads the user's default address for the order confirmation screen and shows it; submitOrder
 * falls back to it when no address was picked.
 */
class OrderDetailsCallback extends ResponseHandler<Address> {
	final ConfirmationOfOrdersFragment fragment;

	OrderDetailsCallback(ConfirmationOfOrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Address parseResponse(String content) throws Throwable {
		return new Address().parse(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content, Address address) {
		fragment.addressManager = address;
		// A picked address stays on screen; the default one is shown only while none is picked.
		if ("20000".equals(address.getCode()) && fragment.nameText != null
				&& (fragment.addressInfo.id == null || "".equals(fragment.addressInfo.id))) {
			fragment.defaultAddressLayout.setVisibility(View.GONE);
			fragment.nameText.setText(address.getBuyerName());
			fragment.photoText.setText(address.getPhone());
			fragment.addressText.setText(address.getAddress());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Address address) {
		// With no default address the entry layout asks the user to pick one.
		fragment.addressManager = new Address();
		if (fragment.defaultAddressLayout != null) {
			fragment.defaultAddressLayout.setVisibility(View.VISIBLE);
		}
	}
}
