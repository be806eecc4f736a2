/*
 * Displays six images in a square grid inflated from a layout resource, in three cell sizes that
 * are all fractions of one width. setLayoutW stores the width and applyLayout sets the grid and
 * cell sizes. setImageFiles then copies each cell's size onto the matching image. bindImages loads
 * each image through the activity's loader and attaches a per-index click listener.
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

public class SixImageBoxView9 extends InterfaceGridlayout{
    public SixImageBoxView9(Context context) {
        this(context,null);
    }

    public SixImageBoxView9(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageViews = new ArrayList<>();
        // Casting requires a MainActivity context, otherwise ClassCastException is thrown;
        // bindImages uses its image loader.
        activity = (MainActivity)context;
        View view = LayoutInflater.from(context).inflate(R.layout.six_imageview_box_view9,this,true);
        gridLayout = (GridLayout)view.findViewById(R.id.my_gridlayout);

        // Expects consecutive ids from image1 to image6; the last is appended after the loop so
        // the list holds six views.
        for(int i = R.id.image1; i<R.id.image6;i++){
            imageViews.add((TopCropImageView) view.findViewById(i));
        }
        imageViews.add((TopCropImageView) view.findViewById(R.id.image6));
    }

    @Override
    public void bindImages() {
        // The image list is read at every image-view index, so it needs at least as many entries
        // as there are views.
        for (int i = 0; i < imageViews.size(); i++) {
            activity.getImageLoader().displayImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new SixImageBoxView9ClickListener(this,i));
        }
    }

    @Override
    public ArrayList<ImageFile> getImageFiles() {
        return imageFiles;
    }

    @Override
    public void setImageFiles(ArrayList<ImageFile> imageFiles) {
        // Each image receives the current width and height of the grid child at its index; the
        // list must have at least getChildCount() entries, and applyLayout should have run first.
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            android.view.ViewGroup.LayoutParams lp = gridLayout.getChildAt(i).getLayoutParams();
            imageFiles.get(i).setSize(lp.width,lp.height);
        }
        this.imageFiles = imageFiles;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLayoutW(int layoutWidth) {
        // Stores the width for the next applyLayout call.
        this.layoutWidth = layoutWidth;
    }

    @Override
    public void applyLayout() {
        // The grid is sized as a square of the full width.
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams)gridLayout.getLayoutParams();
        layoutParams.width =layoutWidth;
        layoutParams.height = layoutWidth;
        gridLayout.setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(0).getLayoutParams();
        // Two thirds wide and three fifths tall, multiplied before dividing: a width of 900 gives
        // 600 by 540.
        layoutParams.width = layoutWidth*2/3;
        layoutParams.height = layoutWidth*3/5;
        imageViews.get(0).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(1).getLayoutParams();
        // Entries 1 to 3 are a third wide and a fifth tall, e.g. 300 by 180 for 900.
        layoutParams.width = layoutWidth/3;
        layoutParams.height = layoutWidth/5;
        imageViews.get(1).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(2).getLayoutParams();
        layoutParams.width = layoutWidth/3;
        layoutParams.height = layoutWidth/5;
        imageViews.get(2).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(3).getLayoutParams();
        layoutParams.width = layoutWidth/3;
        layoutParams.height = layoutWidth/5;
        imageViews.get(3).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(4).getLayoutParams();
        // Entries 4 and 5 are half wide and two fifths tall: 450 by 360 for 900, and 1001 gives
        // 500 by 400 after integer division.
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth*2/5;
        imageViews.get(4).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(5).getLayoutParams();
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth*2/5;
        imageViews.get(5).setLayoutParams(layoutParams);
    }
}
