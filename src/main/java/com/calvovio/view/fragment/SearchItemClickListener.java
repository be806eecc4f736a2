/*
 * Item-click listener for the search field's drop-down that keeps the owning SearchInputFragment.
 * onItemClick has an empty body.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
     SearchItemClickListener(SearchInputFragment fragment){
		this.owner = fragment;
	}

	 final SearchInputFragment owner;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
