/*
 * Reloads the address list after AddAddressFragment reports back; the position is ignored, and
 * initContent rebuilds the adapter and refetches from page 1.
 */
package com.calvovio.view.fragment;

class AddAddressResultListener implements AddAddressFragment.OnAddressSelectListener {
		final AddAddressClickListener clickListener;
		AddAddressResultListener(AddAddressClickListener clickListener){
			this.clickListener = clickListener;
		}
		@Override
		public void onAddressSelected(int position) {
			clickListener.fragment.initContent();
			clickListener.fragment.adapter.notifyDataSetChanged();
		}
	}
