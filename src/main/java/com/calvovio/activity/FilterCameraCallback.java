/*
 * Passes each filter chosen in a FilterSample straight to FilterCameraActivity.switchFilter. It
 * adds no work of its own, so all switching logic stays in the activity.
 */
package com.calvovio.activity;

import com.calvovio.filter.sample.FilterSample;

class FilterCameraCallback implements FilterSample.FilterSampleListener {

    final FilterCameraActivity activity;
    FilterCameraCallback(FilterCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(jp.co.cyberagent.android.gpuimage.w filter) {
        activity.switchFilter(filter);
    }
}
