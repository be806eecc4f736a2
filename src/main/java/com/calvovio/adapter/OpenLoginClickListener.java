/*
 * Tapping the bound view calls VipFragment.show5 on the owning adapter's activity, whatever view
 * was tapped.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.view.fragment.VipFragment;

class OpenLoginClickListener implements View.OnClickListener {
	final PinnedItemAdapter owner;
	OpenLoginClickListener(PinnedItemAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		VipFragment.show5(owner.activity);
	}

}
