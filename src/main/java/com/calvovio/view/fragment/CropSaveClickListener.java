/*
 * Select-button handler that starts a SaveCropTask targeting a fixed file in the app's picture
 * directory.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.util.StorageDirs;

import java.io.File;

class CropSaveClickListener implements View.OnClickListener{
	final CropImageFragment2 fragment;

	CropSaveClickListener(CropImageFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// The file name is fixed, so every save goes to the same path.
		String savePath=StorageDirs.getPicDir().getAbsolutePath()+File.separator+"croptemp.jpg";
		new SaveCropTask(this,savePath).execute();
	}

}
