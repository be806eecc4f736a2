/*
 * Opens the purchase popup, anchored to the detail page's shop button, when a user is logged in;
 * otherwise shows the login page.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.view.ui.BuyInformationPopwind;

class BuyClickListener implements View.OnClickListener {

	final ImageDetailFragment fragment;

	BuyClickListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.getMainActivity().getApp()
				.getCurrentUser() != null) {
			new BuyInformationPopwind().show(fragment.context,
					fragment.shopButton, fragment.detail);
		} else {
			UserLoginFragment.show(fragment.getMainActivity());
		}
	}

}
