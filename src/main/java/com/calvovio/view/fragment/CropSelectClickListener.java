/*
 * Starts a CropImageTask that crops into croptemp.jpg in the picture directory; every crop reuses
 * this single file path.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.util.StorageDirs;

import java.io.File;

 class CropSelectClickListener implements View.OnClickListener {
   final CropImageFragment fragment;
   CropSelectClickListener(CropImageFragment fragment){
      this.fragment=fragment;
   }
   @Override
   public void onClick(View v) {
      String path=StorageDirs.getPicDir().getAbsolutePath()+File.separator+"croptemp"+".jpg";
      CropImageTask task=new CropImageTask(this,path);
      task.execute();
   }
}
