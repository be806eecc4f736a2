/*
 * Runs once a delivers a Uri, and puts the camera screen back in order before closing it. It
 * deletes the temporary photo file, restarts the camera preview and sets the GL surface back to
 * continuous rendering. It then finishes the hosting activity with RESULT_OK.
 */
package com.calvovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;

import java.io.File;

class CapturePhotoCallback implements jp.co.cyberagent.android.gpuimage.a_2.d {

    final CaptureActivity cameraActivity;
    final File photoFile;
    final Camera camera;
    final GLSurfaceView surfaceView;
    CapturePhotoCallback(CaptureActivity cameraActivity, File photoFile, Camera camera, GLSurfaceView surfaceView) {
        this.cameraActivity = cameraActivity;
        this.photoFile = photoFile;
        this.camera = camera;
        this.surfaceView = surfaceView;
    }

    @Override
    public void a(Uri uri) {
        // A false return from delete is not checked, so a file that could not be removed does not
        // stop the rest of the steps.
        photoFile.delete();
        camera.startPreview();
        // Continuous mode makes the surface redraw every frame again, instead of only when a
        // render is requested.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // The result intent carries no extras, so the caller receives only the RESULT_OK code.
        Intent intent = new Intent();
        cameraActivity.activity.setResult(Activity.RESULT_OK, intent);
        cameraActivity.activity.finish();
    }
}
