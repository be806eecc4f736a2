/*
 * Opens an address editor when a row is tapped: the click packs the tapped ShippingAddress into a
 * Bundle, builds an EditAddressFragment with it, attaches a refresh listener, and asks the owning
 * adapter's activity to show it over the main root with slide animations.
 */
package com.calvovio.adapter;

import android.os.Bundle;
import android.view.View;

import com.calvovio.R;
import com.calvovio.model.ShippingAddress;
import com.calvovio.view.fragment.EditAddressFragment;

class AddressClickListener implements View.OnClickListener {
	final AddressAdapter owner;
	final ShippingAddress address;
	AddressClickListener(AddressAdapter owner, ShippingAddress address) {
		this.owner = owner;
		this.address = address;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("adress", address);
		EditAddressFragment editFragment = new EditAddressFragment();
		editFragment.setArguments(bundle);
		editFragment.setListener(new OrderChangeRefreshListener(this));
		owner.activity.showFragment(editFragment, R.id.main_root, 
				R.anim.push_left_in, R.anim.push_left_out,
				R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
