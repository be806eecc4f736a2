/*
 * Drives the app under Robolectric against the test Backend, from a signed-in profile tab through
 * the image picker and the crop screen to the upload screen. The test first stores the installed
 * version code under "guidefirst" and signs in. It then answers the picker's activity-for-result
 * with one copied image file, waits until the crop view holds a drawable, and confirms the crop.
 * Finally it decodes the written crop file and counts the upload grid's cells.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.MyShowApplication;
import com.calvovio.util.AppUtil;
import com.calvovio.util.StorageDirs;
import com.calvovio.view.ui.ImageCropView;
import com.hike.libary.config.PreferenceHelper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class CropImageFragmentTest {

	@Test
	public void onePickedImageIsCroppedToAFileThatTheUploadScreenTakes() throws Exception {
		Backend.start();
		Backend.register("cai", "Cai", "secret1");
		MyShowApplication app = (MyShowApplication) RuntimeEnvironment.getApplication();
		// ImageUploadFragmentTest's signIn describes this same step as the guide already seen, so
		// both tests start the profile tab in the same state.
		PreferenceHelper.getInstance().putInt(app, "guidefirst", AppUtil.getVersionCode(app));
		Backend.signIn("cai", "secret1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.right_item_text).performClick();
		// Each Backend.settle result is wrapped in assertTrue, so a condition that never holds
		// fails at this step instead of as a null view on the next click.
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.camera_btn_layout) != null));
		activity.findViewById(R.id.camera_btn_layout).performClick();

		// The picker answers with one image (64x48), which opens the crop screen.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A real file is needed because the picker's answer carries absolute paths in the
		// "custom_images" extra, not image data.
		File photo = new File(activity.getCacheDir(), "photo.png");
		try (InputStream in = getClass().getResourceAsStream("/com/calvovio/picture.png")) {
			Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("custom_images", new ArrayList<String>(Arrays.asList(photo.getAbsolutePath()))));
		// The crop button is tapped only once the image has reached the crop view, so both the
		// view and its drawable are awaited.
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.cropImg) != null
				&& ((ImageCropView) activity.findViewById(R.id.cropImg)).getImageView().getDrawable() != null));
		activity.findViewById(R.id.select_crop).performClick();

		assertTrue(Backend.settle(() -> activity.findViewById(R.id.au_root) != null));
		// The crop is read back from the pictures directory under the name "croptemp.jpg", once
		// the upload screen's root has appeared.
		Bitmap crop = BitmapFactory.decodeFile(new File(StorageDirs.getPicDir(), "croptemp.jpg").getPath());
		// From the 64x48 source the test expects a 48x48 square, a side as long as the shorter
		// edge.
		assertEquals(48, crop.getWidth());
		assertEquals(48, crop.getHeight());
		// The cropped image and the cell that adds more.
		assertEquals(2, ((GridView) activity.findViewById(R.id.au_grid)).getAdapter().getCount());
	}
}
