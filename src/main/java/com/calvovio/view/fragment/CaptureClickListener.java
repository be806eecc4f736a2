/*
 * Forwards a tap on the capture button to FilterPreviewFragment.captureImage, which does the work.
 */
package com.calvovio.view.fragment;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {

	final FilterPreviewFragment fragment;
	
	CaptureClickListener(FilterPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.captureImage();
	}
}
