/*
 * Sends the main activity back a step through goBack when the list screen's back button is tapped.
 */
package com.calvovio.view.fragment;

import android.view.View;

class BackClickListener9 implements View.OnClickListener {
		final AddressListFragment fragment;
		BackClickListener9(AddressListFragment addressListFragment) {
			this.fragment = addressListFragment;
		}

		@Override
		public void onClick(View v) {
			fragment.getMainActivity().goBack();
		}
	}
