/*
 * Puzzle progress listener that toasts the reported position as plain text, e.g. 3 shows "3",
 * passing fragment.q() as the toast's context.
 */
package com.calvovio.activity;

import android.widget.Toast;

import com.calvovio.view.ui.PuzzleView;

class ToastProgressListener implements PuzzleView.OnProgressListener {
	
	final MainTestActivity.PuzzleFragment fragment;
	
	ToastProgressListener(MainTestActivity.PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgress(int pos) {
		Toast.makeText(fragment.q(), pos + "", Toast.LENGTH_SHORT).show();
	}

}
