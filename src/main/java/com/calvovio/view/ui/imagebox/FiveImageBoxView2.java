/*
 * Lays out five image tiles in a square grid whose sizes all come from a single width, then shows
 * one image file per tile and attaches a click listener that knows the tile's index. State flows
 * through layoutWidth, the tiles' layout params and imageFiles, so setLayoutW, applyLayout,
 * setImageFiles and bindImages are meant to be called in that order.
 */
package com.calvovio.view.ui.imagebox;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.view.ui.TopCropImageView;
import com.hike.libary.model.ImageFile;

import java.util.ArrayList;

/**
 * 五张图片
 */
public class FiveImageBoxView2 extends InterfaceGridlayout {

    public FiveImageBoxView2(Context context) {
        this(context, null);
    }

    public FiveImageBoxView2(Context context, AttributeSet attrs) {
        // Casting the context to MainActivity throws ClassCastException for any other context; the
        // activity supplies the image loader.
        super(context, attrs);
        activity = ((MainActivity) context);
        imageViews = new ArrayList<TopCropImageView>();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.five_imageview_box_view2, this, true);
        gridLayout =  (GridLayout)itemView.findViewById(R.id.my_gridlayout);
        // The numeric walk from image1 to image5 inclusive assumes those ids are consecutive and
        // ascending, so index 0 is image1 and index 4 is image5.
        for (int i = R.id.image1; i <R.id.image5+1; i++) {
            imageViews.add((TopCropImageView)itemView.findViewById(i));
        }
    }




    @Override
    public void bindImages() {
        // Uses the same index i for the tile, its image file and its listener, so imageFiles must
        // be set beforehand and hold at least five entries.
        for (int i = 0; i < imageViews.size(); i++) {
            activity.getImageLoader().loadSingleImg(getImageFiles().get(i), imageViews.get(i));
            activity.getImageLoader().loadSingleImg(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new FiveImageBoxView2ClickListener(this,i));
        }
    }


    @Override
    public ArrayList<ImageFile> getImageFiles() {
        return imageFiles;
    }

    /**
     * 更新图片数组的size
     */
    @Override
    public void setImageFiles(ArrayList<ImageFile> imageFiles) {
        // Each file at index i receives the width and height of grid child i as they stand now, so
        // calling this after applyLayout stores the sizes applyLayout computed; fewer files than
        // children throws IndexOutOfBoundsException.
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            imageFiles.get(i).setSize(gridLayout.getChildAt(i). getLayoutParams().width, gridLayout.getChildAt(i). getLayoutParams().height);
        }
        this.imageFiles = imageFiles;
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void setLayoutW(int width) {
        // Stores the width only; applyLayout applies it.
        layoutWidth = width;

    }

    @Override
    public void applyLayout() {
        GridLayout.LayoutParams glp = (GridLayout.LayoutParams) gridLayout.getLayoutParams();
        glp.width = layoutWidth;
        glp.height = layoutWidth;
        gridLayout.setLayoutParams(glp);

        GridLayout.LayoutParams params1 = (GridLayout.LayoutParams) imageViews.get(0).getLayoutParams();
        params1.width= layoutWidth/2;
        params1.height= layoutWidth/3;
        imageViews.get(0).setLayoutParams(params1);
        GridLayout.LayoutParams params2 = (GridLayout.LayoutParams) imageViews.get(1).getLayoutParams();
        params2.width= layoutWidth/2;
        params2.height= layoutWidth/3;
        imageViews.get(1).setLayoutParams(params2);
        GridLayout.LayoutParams params3 = (GridLayout.LayoutParams) imageViews.get(2).getLayoutParams();
        params3.width= layoutWidth/2;
        params3.height= layoutWidth/3;
        imageViews.get(2).setLayoutParams(params3);
        GridLayout.LayoutParams params4 = (GridLayout.LayoutParams) imageViews.get(3).getLayoutParams();
        params4.width= layoutWidth/2;
        params4.height= layoutWidth/2;
        imageViews.get(3).setLayoutParams(params4);
        GridLayout.LayoutParams params5 = (GridLayout.LayoutParams) imageViews.get(4).getLayoutParams();
        params5.width= layoutWidth/2;
        params5.height= layoutWidth/2;
        imageViews.get(4).setLayoutParams(params5);

    }
}
