/*
 * Touch listener that records on the home fragment whether a finger is currently down on its view.
 */
package com.calvovio.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener{
	final HomeFragment fragment;

	HomeTouchListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override public boolean onTouch(View v, MotionEvent event)
	{
		switch ( event.getAction() )
		{
		// Down and move set isContinue to false. Up and every other action, including cancel, set
		// it to true.
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			fragment.isContinue = false;
			break;
		case MotionEvent.ACTION_UP:
			fragment.isContinue = true;
			break;
		default:
			fragment.isContinue = true;
			break;
		}
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	};
}
