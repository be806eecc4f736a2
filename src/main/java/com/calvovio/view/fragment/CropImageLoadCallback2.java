/*
 * Image-load listener for the crop fragment. It puts a loaded bitmap into the fragment's crop view
 * only when the result belongs to the fragment's current imageRequest.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.hike.libary.cache.ImageLoader;
import com.hike.libary.model.ImageFile;

class CropImageLoadCallback2 implements ImageLoader.OnImageLoadedListener
{
	final CropImageFragment2 fragment;

	CropImageLoadCallback2(CropImageFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onImageLoaded ( ImageFile request, Drawable image )
	{
		// Reference comparison, so any result for an older or different ImageFile is dropped.
		if ( fragment.imageRequest == request )
		{
			BitmapDrawable drawable=(BitmapDrawable) image;
			Bitmap bitmap=drawable.getBitmap();
			// Assumes the drawable is a BitmapDrawable. Any other Drawable type would throw
			// ClassCastException here.
			fragment.imageCropView.setImageBitmap(((BitmapDrawable)image).getBitmap());
		}
	}
};
