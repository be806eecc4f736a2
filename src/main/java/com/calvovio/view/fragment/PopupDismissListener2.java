/*
 * Hides the dimming mask on the search home screen when its category popup closes.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener{

		final SearchHomeFragment fragment;

		PopupDismissListener2(SearchHomeFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public void onDismiss() {
			fragment.maskLayout.setVisibility(View.GONE);
			
		}
		
	}
