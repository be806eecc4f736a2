/*
 * Applies each filter chosen in a FilterSample to FilterGalleryActivity, then asks the activity's
 * gpuImageView to render again.
 */
package com.calvovio.activity;

import com.calvovio.filter.sample.FilterSample;

class FilterGalleryCallback implements FilterSample.FilterSampleListener{

    final FilterGalleryActivity activity;
    FilterGalleryCallback(FilterGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(jp.co.cyberagent.android.gpuimage.w filter) {
        activity.applyFilter(filter);
        // The render is requested after applyFilter, so the new filter is already set when the
        // next frame is drawn.
        activity.gpuImageView.requestRender();
    }
}
