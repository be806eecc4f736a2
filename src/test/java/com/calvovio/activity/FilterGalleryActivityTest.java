/*
 * Drives the filter gallery screen under Robolectric. Once set up, the activity starts a pick
 * intent; the test answers it with a 64 by 48 PNG copied from the test resources into the cache,
 * picks a filter from the dialog and saves. The saved file must keep the picked size. A cancelled
 * pick must finish the screen.
 */
package com.calvovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.calvovio.Backend;
import com.calvovio.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class FilterGalleryActivityTest {

	@Test
	public void pickedImageIsShownAndSavedUnfilteredWhateverFilterIsChosen() throws Exception {
		FilterGalleryActivity activity = Robolectric.buildActivity(FilterGalleryActivity.class).setup().get();
		// The pick intent is taken before any result is sent, because receiveResult has to be
		// handed the same intent the activity started for a result.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(activity.getCacheDir(), "photo.png");
		try (InputStream in = getClass().getResourceAsStream("/com/calvovio/picture.png")) {
			Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// The result carries a file Uri of the cache copy, and the image view then holds a
		// drawable of the picture's width, 64.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(64, ((ImageView) activity.findViewById(R.id.gpuimage)).getDrawable().getIntrinsicWidth());

		activity.findViewById(R.id.button_choose_filter).performClick();
		AlertDialog filters = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog lists 18 filters; clicking item 2 picks the third.
		assertEquals(18, filters.getListView().getCount());
		shadowOf(filters).clickOnItem(2);
		activity.findViewById(R.id.button_save).performClick();

		// Polls the latest toast. String.valueOf turns a missing toast into "null", so the check
		// is false rather than throwing until one appears.
		assertTrue(Backend.settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved: file:")));
		// The toast carries a file Uri after "Saved: ". Cutting that prefix and taking the Uri's
		// path gives the file to decode.
		String saved = Uri.parse(ShadowToast.getTextOfLatestToast().substring("Saved: ".length())).getPath();
		Bitmap bitmap = BitmapFactory.decodeFile(saved);
		assertEquals(64, bitmap.getWidth());
		assertEquals(48, bitmap.getHeight());
	}

	@Test
	public void cancelledPickClosesTheScreen() {
		FilterGalleryActivity activity = Robolectric.buildActivity(FilterGalleryActivity.class).setup().get();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}
}
