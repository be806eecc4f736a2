/*
 * Lets the user pick an image, preview it through a GPU filter chosen from a sample dialog, tune
 * the filter with a seek bar and save the rendered result as a JPEG. The image picker opens as
 * soon as the screen is created. Its result either loads the picture into the GPU view or, if the
 * user cancels, closes the screen. The current filter and its adjuster are shared state:
 * applyFilter replaces both together, and each seek bar move drives the adjuster and then asks the
 * view to redraw.
 */
package com.calvovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.filter.sample.FilterSample;
import com.calvovio.filter.sample.FilterSample.FilterAdjuster;
import com.calvovio.util.StorageDirs;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * 滤镜图集
 */
public class FilterGalleryActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		jp.co.cyberagent.android.gpuimage.a_2.d {

	/**
	 * Matched in onActivityResult to recognise the picker's reply; any other request code goes to
	 * the superclass.
	 */
	private static final int REQUEST_PICK_IMAGE = 1;

	GPUImageView gpuImageView;

	private GPUImageFilter currentFilter;

	private FilterAdjuster adjuster;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(this);
		findViewById(R.id.button_choose_filter).setOnClickListener(this);
		findViewById(R.id.button_save).setOnClickListener(this);

		gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);

		// The screen has no image until the picker returns, and backing out of the picker finishes
		// the activity.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_PICK_IMAGE:
			if (resultCode == RESULT_OK) {
				loadImage(data.getData());
			} else {
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_choose_filter:
			FilterSample.showDialog(this, new FilterGalleryCallback(this));
			break;
		case R.id.button_save:
			saveImage();
			break;
		}
	}

	private void loadImage(Uri data) {
		gpuImageView.setImage(data);
	}

	private void saveImage() {
		// A millisecond timestamp names the file, so separate saves get different names unless two
		// happen in the same millisecond.
		final String fileName = System.currentTimeMillis() + ".jpg";
		gpuImageView.a(new File(StorageDirs.getPicDir(), fileName).getAbsolutePath(), this);
	}

	void applyFilter(GPUImageFilter filter) {
		// The filter is swapped only when none is set yet or the new one is of a different class.
		// Picking another instance of the same class, or null once a filter exists, keeps the
		// current filter and adjuster.
		if (currentFilter == null || (filter != null && !currentFilter.getClass().equals(filter.getClass()))) {
			currentFilter = filter;
			gpuImageView.setFilter(currentFilter);
			adjuster = new FilterAdjuster(currentFilter);
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The adjuster stays null until the first filter is applied, so earlier seek bar moves
		// only trigger a redraw.
		if (adjuster != null) {
			adjuster.adjust(progress);
		}
		gpuImageView.requestRender();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void a(Uri uri) {
		Toast.makeText(this, "Saved: " + uri.toString(), Toast.LENGTH_SHORT).show();
	}

}
