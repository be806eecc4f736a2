/*
 * Handles a click, such as on a title bar's back button, by asking the host main activity to go
 * back.
 */
package com.calvovio.view.fragment;

import android.view.View;

class BackClickListener7 implements View.OnClickListener {

		final BrandDetailFragment fragment;

		BackClickListener7(BrandDetailFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.getMainActivity().goBack();

		}
	}
