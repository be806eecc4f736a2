/*
 * Contract for image grids that take a layout width, size their tiles from it, receive image
 * files, bind them, and report a clicked image's index to one registered listener.
 */
package com.calvovio.view.ui.imagebox;

import android.view.View;

import com.hike.libary.model.ImageFile;

import java.util.ArrayList;

public interface ImageBox {

    public void bindImages();

    public ArrayList<ImageFile> getImageFiles();

    public void setImageFiles(ArrayList<ImageFile> imageFiles);

    public View getView();

    public void setLayoutW(final int layoutWidth);

    public void applyLayout();

    public interface OnImageClickListener {
        public void onImageClick(int position);
    }

    public void setoClickListener(OnImageClickListener listener);
}
