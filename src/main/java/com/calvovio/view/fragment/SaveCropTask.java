/*
 * Background task that gets a bitmap from the crop view for a fixed file path and then opens the
 * upload screen. On success, onPostExecute adds the path to the crop fragment's pathList and
 * passes the list to a new ImageUploadFragment under "custom_images". On failure it shows a short
 * toast.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.calvovio.R;
import com.hike.libary.task.BaseTask;
import com.hike.libary.util.BitmapUtils;

class SaveCropTask extends BaseTask<Void, Void, Bitmap>{
	final CropSaveClickListener outer;
	final String path;

	SaveCropTask(CropSaveClickListener outer, String path)
	{
		super();
		this.outer = outer;
		this.path = path;
	}

	/**
	 * Tries ARGB_8888 first, at 4 bytes per pixel. After an OutOfMemoryError it calls System.gc()
	 * and retries with RGB_565, at 2 bytes per pixel. Any other exception, or a failed retry,
	 * leaves bitmap null.
	 */
	@Override protected Bitmap doInBackground ( Void... params )
	{
		Bitmap bitmap = null;
		try
		{
			bitmap = outer.fragment.imageCropView.a(path, Bitmap.Config.ARGB_8888);
		}
		catch ( OutOfMemoryError e )
		{
			// retry with a smaller pixel format
			System.gc();
			try
			{
				bitmap = outer.fragment.imageCropView.a(path, Bitmap.Config.RGB_565);
			}
			catch ( Exception e1 )
			{
				e1.printStackTrace();
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		return bitmap;
	};

	@Override protected void onPostExecute ( Bitmap bitmap )
	{
		if ( BitmapUtils.isValid(bitmap) )
		{
			final ImageUploadFragment fragment=new ImageUploadFragment();
			final Bundle mBundle=new Bundle();
			// The save path is the same croptemp.jpg every time, so this check keeps repeated
			// saves from listing it twice.
			if(!outer.fragment.pathList.contains(path)){
			outer.fragment.pathList.add(path);
			}
			mBundle.putStringArrayList("custom_images",outer.fragment.pathList);
			fragment.g(mBundle);
			// Only file paths go to the upload fragment; the decoded bitmap is not passed on.
			outer.fragment.getMainActivity().replaceFragment(fragment, R.id.main_root);
		}
		else
		{
			Toast.makeText(outer.fragment.context, "保存失败...", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(bitmap);
	};
}
