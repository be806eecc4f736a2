/*
 * Treats a tap near the right edge of the search input, where the clear icon sits, as a search for
 * the current text.
 */
package com.calvovio.view.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class DrawableTouchListener implements View.OnTouchListener{

		final SearchInputFragment fragment;

		DrawableTouchListener(SearchInputFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			 switch (event.getAction())
			    {
			        // Only the finger lifting is checked, so a tap triggers at most one search.
			        case MotionEvent.ACTION_UP:
			           // touch on the drawable at the right edge with some text entered
			           if ((int) event.getX()>v.getWidth()-60 && !TextUtils.isEmpty(fragment.searchInput.getText())){
			        	   //hide soft-keyboard
			        	   fragment.hideKeyboard();
			        	   String keyword = fragment.searchInput.getText().toString();
			        	   // Passes true so the results start over from the first page instead of
			        	   // being appended.
			        	   fragment.search(keyword, true);
			        	   // forward the touch without bringing up the soft keyboard
			        	   int inType = fragment.searchInput.getInputType(); 
			        	   fragment.searchInput.setInputType(InputType.TYPE_NULL); 
			        	   fragment.searchInput.onTouchEvent(event);
			        	   fragment.searchInput.setInputType(inType); 
			        	   // Consumes the event so the input does not handle the same touch again.
			        	   return true;
			           }
			            break;
			        default:
			            break;
			     }
			     // Any other touch, or a tap while the text is empty, is left to the input's
			     // normal handling.
			     return false;
			}
	}
