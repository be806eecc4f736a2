package com.calvovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvovio.R;

/**
 * The upload screen's title bar: back closes the screen; next hands the images and the text back
 * to the screen that opened it.
 */
class UpImageClickListener implements View.OnClickListener {

	final UpImageActivity activity;

	UpImageClickListener(UpImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			activity.finish();
			break;
		case R.id.title_right:
			Intent data = new Intent();
			data.putStringArrayListExtra(UpImageActivity.KEY_CUSTOM_IMAGES, activity.imagePaths);
			data.putExtra("text", activity.editText.getText().toString());
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			break;
		}
	}
}
