/*
 * Checks that the preview gallery's capture button writes the picked photo as a JPEG at its
 * original 64x48 size even after a filter is selected. The test shows ImageGalleryFragment
 * directly, with the photo's path in its "camerapath" argument. It waits for the capture button,
 * selects the third of the eighteen filters and captures. It then polls the pictures directory
 * until exactly one non-empty .jpg is there, and decodes that file.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.AdapterView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.util.StorageDirs;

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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class FilterPreviewFragmentTest {

	@Test
	public void capturedPreviewIsSavedUnfilteredWhateverFilterIsChosen() throws Exception {
		Backend.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		File photo = new File(activity.getCacheDir(), "photo.png");
		try (InputStream in = getClass().getResourceAsStream("/com/calvovio/picture.png")) {
			Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// Nothing in the app opens the gallery of previews; it is shown here as the other screens are.
		ImageGalleryFragment gallery = new ImageGalleryFragment();
		Bundle args = new Bundle();
		// The fragment takes its image list from this argument, so the path must name the real
		// file copied above.
		args.putStringArrayList("camerapath", new ArrayList<String>(Arrays.asList(photo.getAbsolutePath())));
		gallery.setArguments(args);
		activity.showFragment(gallery, R.id.main_root);
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.button_capture) != null));
		AdapterView<?> filters = (AdapterView<?>) activity.findViewById(R.id.filter_list);
		// performItemClick takes the child view, the position and the id; position 2 selects the
		// third filter.
		assertEquals(18, filters.getAdapter().getCount());
		filters.performItemClick(filters.getChildAt(2), 2, 2);
		activity.findViewById(R.id.button_capture).performClick();

		// The preview tells nothing when the file is written; it is the one JPEG in the pictures folder.
		assertTrue(Backend.settle(() -> {
			File[] saved = StorageDirs.getPicDir().listFiles((dir, name) -> name.endsWith(".jpg"));
			// Requiring a non-zero length as well as a single file also waits for the bytes to be
			// written, not just for the file to be created.
			return saved.length == 1 && saved[0].length() > 0;
		}));
		File saved = StorageDirs.getPicDir().listFiles((dir, name) -> name.endsWith(".jpg"))[0];
		Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
		// The saved size equals the source's 64x48, neither cropped nor scaled.
		assertEquals(64, bitmap.getWidth());
		assertEquals(48, bitmap.getHeight());
	}
}
