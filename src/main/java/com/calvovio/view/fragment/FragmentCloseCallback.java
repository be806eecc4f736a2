/*
 * Reloads the host fragment's data, through the opening listener, when the edit fragment calls
 * onBack.
 */
package com.calvovio.view.fragment;

class FragmentCloseCallback implements EditProfileFragment2.BackListener {

	final OpenFragmentClickListener3 parent;

	FragmentCloseCallback(OpenFragmentClickListener3 parent) {
		this.parent = parent;
	}

	@Override
	public void onBack() {
		parent.host.loadData();
	}

}
