/*
 * Opens a BrandDetailFragment for the tapped label and records that label in the history store.
 */
package com.calvovio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.view.View;

import com.calvovio.R;
import com.calvovio.labcache.HistoryStore;
import com.calvovio.model.Label;
import com.calvovio.view.fragment.BrandDetailFragment;

class CoverClickListener implements View.OnClickListener {
	final CoverAdapter adapter;
	final Label item;

	CoverClickListener(CoverAdapter coverAdapter, Label label) {
		this.adapter = coverAdapter;
		this.item = label;
	}

	@Override
	public void onClick(View v) {
		Fragment f = new BrandDetailFragment();
		Bundle bundle = new Bundle();
		// The whole Label goes under "key" and its name under "title_name" in the bundle handed to
		// the fragment through f.g.
		bundle.putSerializable("key", item);
		bundle.putString("title_name", item.name);
		f.g(bundle);

		adapter.activity.addFragment(f, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
		af t = adapter.activity.i().a();
		t.c(f);
		t.h();

		HistoryStore store = new HistoryStore(adapter.activity);
		// The store is opened only when it is not already open; it then receives the label with a
		// value of 1 and is closed on each tap.
		if (!store.isOpen()) {
			store.open();
		}
		store.insert(item, 1);
		store.close();
	}
}
