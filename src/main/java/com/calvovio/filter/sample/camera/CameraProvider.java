package com.calvovio.filter.sample.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.Surface;

/**
 * The device's cameras: how many, which way they face, opening one and turning its preview to the
 * screen.
 */
public class CameraProvider {

	private final Context context;

	public CameraProvider(Context context) {
		this.context = context;
	}

	public int getCameraCount() {
		return Camera.getNumberOfCameras();
	}

	public boolean hasFrontCamera() {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
	}

	public boolean hasBackCamera() {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	public Camera getCamera(int id) {
		return Camera.open(id);
	}

	public void getCameraInfo(int id, CameraInfo info) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(id, cameraInfo);
		info.facing = cameraInfo.facing;
		info.orientation = cameraInfo.orientation;
	}

	/** The degrees that camera id's preview turns to stand upright on activity's screen. */
	public int getDisplayOrientation(Activity activity, int id) {
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		CameraInfo info = new CameraInfo();
		getCameraInfo(id, info);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// The front camera's preview is mirrored.
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	public static class CameraInfo {
		/** Camera.CameraInfo's CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1). */
		public int facing;
		/** The degrees that the camera's image is turned from the device's natural orientation. */
		public int orientation;
	}
}
