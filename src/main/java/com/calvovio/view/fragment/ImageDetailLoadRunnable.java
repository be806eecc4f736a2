package com.calvovio.view.fragment;

import com.calvovio.util.AppConstants;

/**
 * Requests the image detail list with "?limit=6" and hands the response to
 * ImageDetailListResponseHandler, only when the fragment has a MainActivity.
 */
class ImageDetailLoadRunnable implements Runnable {
	final ImageDetailFragment fragment;

    ImageDetailLoadRunnable(ImageDetailFragment fragment) {
    	this.fragment = fragment;
    }
    
    @Override
    public void run() {
		if (fragment.getMainActivity() != null) {
			fragment.getMainActivity().getHttpApi()
					.get(fragment.getMainActivity(),
							AppConstants.ApiUrls.imageDetailListUrl() + "?limit=6",
							new ImageDetailListResponseHandler(this));
		}
	}
}
