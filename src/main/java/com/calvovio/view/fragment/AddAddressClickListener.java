/*
 * Handles a tap on the address list's add button by opening AddAddressFragment in R.id.main_root
 * with slide animations, and gives it a result listener that reloads the list afterwards.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.calvovio.R;

class AddAddressClickListener implements View.OnClickListener {
		final AddressListFragment fragment;
		AddAddressClickListener(AddressListFragment addressListFragment) {
			this.fragment = addressListFragment;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putInt("clickTag",1);
			
			AddAddressFragment fragment1 = new AddAddressFragment();
			fragment1.setArguments(bundle);
			// The result listener reaches the list fragment through this object's fragment field.
			fragment1.setListener(new AddAddressResultListener(this));
			fragment.getMainActivity().showFragment(fragment1, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out
	                 , R.anim.in_righttoleft,R.anim.out_lefttoright);
			}
		
	}
