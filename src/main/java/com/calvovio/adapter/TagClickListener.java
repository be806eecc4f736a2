/*
 * On tap, creates a progress dialog from the AddressAdapter and passes it, with the bound address
 * and position, to setDefaultAddress.
 */
package com.calvovio.adapter;

import android.app.ProgressDialog;
import android.view.View;

import com.calvovio.model.ShippingAddress;

class TagClickListener implements View.OnClickListener {
	final AddressAdapter holder;
	final ShippingAddress item;
	final int position;

	TagClickListener(AddressAdapter adapter, ShippingAddress item2, int position) {
		this.holder = adapter;
		this.item = item2;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ProgressDialog pDialog = holder.createProgressDialog();
		holder.setDefaultAddress(item, pDialog, position);
	}
}
