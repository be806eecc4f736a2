package com.calvovio.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.calvovio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Takes the camera screen's picture: keeps the shot in a temporary file, saves the picture at the
 * path that the screen was asked for (as the renderer here draws unfiltered, the shot as it is),
 * then {@link CapturePhotoCallback} ends the screen.
 */
class CaptureActivity implements Camera.PictureCallback {

	final Activity activity;

	CaptureActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(final byte[] data, final Camera camera) {
		final GLSurfaceView surfaceView = (GLSurfaceView) activity.findViewById(R.id.surfaceView);
		surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		final File photoFile = new File(activity.getCacheDir(), "capture.jpg");
		String path = activity.getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT);
		final File output = path != null ? new File(path)
				: new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean saved = false;
				try {
					try (OutputStream out = new FileOutputStream(photoFile)) {
						out.write(data);
					}
					output.getParentFile().mkdirs();
					Files.copy(photoFile.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
					saved = true;
				} catch (IOException e) {
					Log.e("CaptureActivity", "cannot save the picture at " + output, e);
				}
				final boolean done = saved;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (done) {
							new CapturePhotoCallback(CaptureActivity.this, photoFile, camera, surfaceView).a(Uri.fromFile(output));
						} else {
							// The preview comes back, for another try.
							camera.startPreview();
							surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
						}
					}
				});
			}
		}).start();
	}
}
