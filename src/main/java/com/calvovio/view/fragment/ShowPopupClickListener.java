/*
 * Opens the search home category popup over the dimming mask when the category control is clicked.
 */
package com.calvovio.view.fragment;

import android.view.Gravity;
import android.view.View;

import com.calvovio.R;

class ShowPopupClickListener implements View.OnClickListener{

		final SearchHomeFragment fragment;

		ShowPopupClickListener(SearchHomeFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// The mask is shown first; PopupDismissListener2 hides it again when the popup closes.
			fragment.maskLayout.setVisibility(View.VISIBLE);
			// The clicked control carries this id itself, so it is the anchor; the popup goes to
			// the top with a horizontal offset of -300 px.
			fragment.popupWindow.showAtLocation((View) v.findViewById(R.id.youxuan_pinlei), 
					Gravity.TOP, -300, 0);
			
		}
		
	}
