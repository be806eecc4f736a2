/*
 * On a click of the hint text, hides the search field's keyboard and then calls the fragment's
 * a().
 */
package com.calvovio.view.fragment;

import android.view.View;

class SearchHintClickListener implements View.OnClickListener {
	final SearchInputFragment owner;

	 SearchHintClickListener(SearchInputFragment searchFragment) {
		this.owner = searchFragment;
	}

	@Override
	public void onClick(View v) {
		this.owner.hideKeyboard();
		this.owner.a();
	}
}
