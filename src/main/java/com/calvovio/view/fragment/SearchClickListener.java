/*
 * Search button handler for SearchInputFragment. Non-blank input starts a search, hides the
 * keyboard and calls a(). Blank input only shows a toast.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {
	 SearchClickListener(SearchInputFragment searchFragment) {
		this.owner = searchFragment;
	}
	final SearchInputFragment owner;

	@Override
	public void onClick(View v) {
		String text = this.owner.searchInput.getText().toString().trim();
		// The blank check uses the trimmed text, but search receives the untrimmed text. For
		// example, "  shoes " passes and is searched with its spaces, while "   " trims to empty
		// and shows the toast.
		if (!text.equals("")) {
		this.owner.search(this.owner.searchInput.getText().toString(), true);
		this.owner.hideKeyboard();
		this.owner.a();}
		else{
			Toast.makeText(this.owner.appContext, "请输入关键字哦！", Toast.LENGTH_SHORT).show();
		}
	}
}
