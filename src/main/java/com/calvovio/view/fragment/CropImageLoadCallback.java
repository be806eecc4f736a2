/*
 * Puts the bitmap from a finished local image load into the crop view, but only for the fragment's
 * own request.
 */
package com.calvovio.view.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.hike.libary.cache.ImageWorker;
import com.hike.libary.model.ImageFile;

 class CropImageLoadCallback implements ImageWorker.OnImageLoadedListener {
   final CropImageFragment fragment;
   CropImageLoadCallback(CropImageFragment fragment){
      this.fragment=fragment;
   }

   @Override
   public void onImageLoaded(ImageFile request, Drawable drawable) {
      // Compared by reference, so completions of other requests on the same loader are ignored.
      if(fragment.imageRequest==request){
          BitmapDrawable bitmapDrawable=((BitmapDrawable) drawable);
          bitmapDrawable.getBitmap();
          fragment.cropImageView.setImageBitmap(bitmapDrawable.getBitmap());
      }
   }
}
