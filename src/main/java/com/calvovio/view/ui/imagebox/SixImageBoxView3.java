/*
 * Lays out six images in a square grid inflated from a layout resource, in two sizes. Entries 0
 * and 3 are three quarters of the width wide and half of it tall; the other four are quarter-width
 * squares. setLayoutW stores the width and applyLayout applies the sizes. setImageFiles then
 * copies each cell's size onto the image at the same index. Finally, bindImages loads the images
 * and attaches one click listener per cell.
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

public class SixImageBoxView3 extends InterfaceGridlayout{
    public SixImageBoxView3(Context context) {
        this(context,null);
    }

    public SixImageBoxView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageViews = new ArrayList<>();
        // Requires a MainActivity context, otherwise the cast throws ClassCastException;
        // bindImages later calls its image loader.
        activity = (MainActivity)context;
        View view = LayoutInflater.from(context).inflate(R.layout.six_imageview_box_view3,this,true);
        gridLayout = (GridLayout)view.findViewById(R.id.my_gridlayout);

        // Assumes the ids from image1 to image6 are consecutive integers; the loop stops before
        // image6, which is added separately so the list ends with six entries.
        for(int i = R.id.image1;i<R.id.image6;i++){
            imageViews.add((TopCropImageView) view.findViewById(i));
        }
        imageViews.add((TopCropImageView) view.findViewById(R.id.image6));
    }

    @Override
    public void bindImages() {
        // Each cell gets the image at its own index, so the image list must hold at least one
        // entry per image view.
        for (int i = 0; i < imageViews.size(); i++) {
            activity.getImageLoader().displayImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new SixImageBoxView3ClickListener(this,i));
        }
    }

    @Override
    public ArrayList<ImageFile> getImageFiles() {
        return imageFiles;
    }

    @Override
    public void setImageFiles(ArrayList<ImageFile> imageFiles) {
        // Copies each grid child's current width and height onto the image at the same index; the
        // list needs at least getChildCount() entries, and calling applyLayout first makes these
        // the computed sizes.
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
        // Stores the width only; applyLayout does the resizing.
        this.layoutWidth = layoutWidth;
    }

    @Override
    public void applyLayout() {
        // The grid becomes a square of the full width.
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams)gridLayout.getLayoutParams();
        layoutParams.width =layoutWidth;
        layoutParams.height = layoutWidth;
        gridLayout.setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(0).getLayoutParams();
        // Multiplying before dividing keeps precision: 1002 * 3 / 4 gives 751, whereas dividing
        // first would give 750; with 800 this cell is 600 by 400.
        layoutParams.width = layoutWidth*3/4;
        layoutParams.height = layoutWidth/2;
        imageViews.get(0).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(1).getLayoutParams();
        // Quarter-width square, e.g. 200 by 200 for a width of 800.
        layoutParams.width = layoutWidth/4;
        layoutParams.height = layoutWidth/4;
        imageViews.get(1).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(2).getLayoutParams();
        layoutParams.width = layoutWidth/4;
        layoutParams.height = layoutWidth/4;
        imageViews.get(2).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(3).getLayoutParams();
        // Same size as entry 0: 600 by 400 for 800.
        layoutParams.width = layoutWidth*3/4;
        layoutParams.height = layoutWidth/2;
        imageViews.get(3).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(4).getLayoutParams();
        // Entries 4 and 5 repeat the quarter-width square of entries 1 and 2.
        layoutParams.width = layoutWidth/4;
        layoutParams.height = layoutWidth/4;
        imageViews.get(4).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams)imageViews.get(5).getLayoutParams();
        layoutParams.width = layoutWidth/4;
        layoutParams.height = layoutWidth/4;
        imageViews.get(5).setLayoutParams(layoutParams);
    }
}
