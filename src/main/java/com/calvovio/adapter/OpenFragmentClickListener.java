/*
 * Opens the brand detail page for a Label. The click puts the label under "key" and its name under
 * "title_name" in the fragment's arguments, then shows a BrandDetailFragment over the main root
 * with slide-in and slide-out animations.
 */
package com.calvovio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calvovio.R;
import com.calvovio.model.Label;
import com.calvovio.view.fragment.BrandDetailFragment;

class OpenFragmentClickListener implements View.OnClickListener {
	final Label item;
	final PinnedItemAdapter owner;
	OpenFragmentClickListener(PinnedItemAdapter owner, Label item) {
		this.owner = owner;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		Fragment fragment = new BrandDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("key", item);
		bundle.putString("title_name", item.name);
		fragment.setArguments(bundle);
		owner.activity.showFragment(fragment, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
				R.anim.out_lefttoright);
	}
}
