/*
 * Opens a BrandDetailFragment for a label when its cover is clicked.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calvovio.R;
import com.calvovio.model.Label;

class LabelClickListener implements View.OnClickListener{

			final LabelListHandler handler;
			final Label item;
			
			LabelClickListener(LabelListHandler handler, Label label){
				this.handler = handler;
				this.item = label;
			}
			
			@Override
			public void onClick(View v) {
				
				
				Fragment f = new BrandDetailFragment();
				Bundle bundle = new Bundle();
				// The label goes under "key" and its name under "title_name", which
				// BrandDetailFragment reads for its title.
				bundle.putSerializable("key", item);
				bundle.putString("title_name", item.name);
				f.setArguments(bundle);
				// The detail is shown over the main root with slide animations for entering,
				// leaving and going back.
				handler.fragment.getMainActivity().showFragment(f,
						R.id.main_root,
						R.anim.push_left_in, R.anim.push_left_out,
						R.anim.in_righttoleft, R.anim.out_lefttoright);
				
			}
			
		}
