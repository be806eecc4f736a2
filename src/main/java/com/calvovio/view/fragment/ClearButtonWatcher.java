/*
 * Watches a search input and switches the fragment's hint, search button and clear icon only when
 * the text changes between empty and non-empty.
 */
package com.calvovio.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonWatcher implements TextWatcher{
		final SearchInputFragment fragment;
		/**
		 * Tracks whether the text was empty at the last change, so the views are touched only on a
		 * transition and not on every keystroke.
		 */
		private boolean empty;

        ClearButtonWatcher(SearchInputFragment fragment){
        	this.fragment = fragment;
        	// Starts as empty, so the first non-empty text shows the clear icon and search button
        	// and hides the hint.
        	empty=true;
        }
        
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(TextUtils.isEmpty(s)){
				if(!empty){
					fragment.hintText.setVisibility(View.VISIBLE);
					fragment.searchButton.setVisibility(View.GONE);
					empty=true;
				}
				
			}else if(empty){
				// The clear icon goes on the right edge, where DrawableTouchListener checks for
				// taps.
				fragment.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null,fragment.clearIcon, null);
				fragment.hintText.setVisibility(View.GONE);
				fragment.searchButton.setVisibility(View.VISIBLE);
				empty=false;
			}
		}
	}
