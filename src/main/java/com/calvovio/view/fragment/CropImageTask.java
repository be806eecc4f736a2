/*
 * Crops in the background through the fragment's ImageCropView, handing it the output path. On
 * success it opens ImageUploadFragment with that path placed first in the custom image list; on
 * failure it shows a save-failed toast.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.calvovio.R;
import com.hike.libary.task.BaseTask;
import com.hike.libary.util.BitmapUtils;

/**
 * 裁剪图片任务
 **/
 class CropImageTask extends BaseTask<Void, Void, Bitmap> {
   final String imagePath;
   final CropSelectClickListener clickListener;
   CropImageTask(CropSelectClickListener clickListener,String imagePath){
       this.clickListener=clickListener;
       this.imagePath=imagePath;
   }
   @Override
   protected Bitmap doInBackground(Void... params) {
      Bitmap result = null;
      try {
         result = clickListener.fragment.cropImageView.decodeBitmap(imagePath,Bitmap.Config.ARGB_8888);
      } catch (OutOfMemoryError e) {
         System.gc();
         try {
            result= clickListener.fragment.cropImageView.decodeBitmap(imagePath,Bitmap.Config.RGB_565);
         }catch (Exception e1){
            e1.printStackTrace();
         }
      }catch (Exception e){
        e.printStackTrace();
      }
      return result;
   }

   @Override
   protected void onPostExecute(Bitmap bitmap) {

      if (BitmapUtils.isValid(bitmap)) {
         ImageUploadFragment customImageFragment = new ImageUploadFragment();
         Bundle bundle = new Bundle();
         // The path is added only if absent, so repeated crops to the same file keep one entry.
         if (!clickListener.fragment.customImages.contains(imagePath)) {
            clickListener.fragment.customImages.add(0, imagePath);
         }
         bundle.putStringArrayList("custom_images", clickListener.fragment.customImages);
         customImageFragment.g(bundle);
         clickListener.fragment.getMainActivity().replaceFragment(customImageFragment, R.id.main_root);
      } else {
         Toast.makeText(clickListener.fragment.context, "保存失败...", Toast.LENGTH_SHORT).show();
      }
      super.onPostExecute(bitmap);
   }
}
