package com.calvovio.activity;

import android.hardware.Camera;

/**
 * Ignores the focus result and camera; it takes the activity's picture each time focus completes.
 */
class CameraAutoFocusCallback implements Camera.AutoFocusCallback {

    final FilterCameraActivity activity;
    CameraAutoFocusCallback(FilterCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Runs whether focus succeeded or failed.
        activity.takePicture();
    }
}
