/*
 * Any click calls VipFragment.show5 with the adapter's activity; the clicked view is ignored.
 */
package com.calvovio.adapter;

import android.view.View;

import com.calvovio.view.fragment.VipFragment;

class OpenHomeClickListener implements View.OnClickListener {
	final PinnedItemAdapter owner;
	OpenHomeClickListener(PinnedItemAdapter owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		VipFragment.show5(owner.activity);
	}
	
}
