/*
 * Shows three images in a square grid inflated from a layout resource. Entry 0 is half the width
 * wide and the full width tall; entries 1 and 2 are half-width squares. setLayoutW stores the
 * width and applyLayout sizes the views. setImageFiles stamps each image with its cell's size.
 * bindImages loads the images through the activity's image loader and adds one click listener per
 * cell.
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

public class ThreeImageBoxView1 extends InterfaceGridlayout{
    public ThreeImageBoxView1(Context context) {
        this(context,null);
    }

    public ThreeImageBoxView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageViews = new ArrayList<>();
        // A context that is not a MainActivity makes this cast throw ClassCastException; the
        // activity provides the image loader for bindImages.
        activity = (MainActivity) context;
        View view =  LayoutInflater.from(context).inflate(R.layout.three_imageview_box_view1, this, true);
        gridLayout = (GridLayout)view.findViewById(R.id.my_gridlayout);
        view.findViewById(R.id.image1);
        view.findViewById(R.id.image2);

        // 2131624381 is the exclusive upper bound of the image view ids
        for(int i=R.id.image1;i<2131624381;i++){
            // Adds one view per id in ascending order starting at image1, so the cell ids must be
            // consecutive; applyLayout then reads entries 0 to 2 and throws
            // IndexOutOfBoundsException if fewer were found.
            imageViews.add((TopCropImageView) view.findViewById(i));
        }
    }

    @Override
    public void bindImages() {
        // Reads the image list at every image-view index, so setImageFiles must already have
        // supplied at least that many images.
        for (int i = 0; i < imageViews.size(); i++) {
            activity.getImageLoader().displayImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new ThreeImageBoxView1ClickListener(this,i));
        }
    }

    @Override
    public ArrayList<ImageFile> getImageFiles() {
        return imageFiles;
    }

    @Override
    public void setImageFiles(ArrayList<ImageFile> imageFiles) {
        // Copies each grid child's current size onto the image at the same index; the list must be
        // at least as long as the child count, and applyLayout should run first.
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
        // Only stores the width; applyLayout uses it.
        this.layoutWidth = layoutWidth;
    }

    @Override
    public void applyLayout() {
        // The grid becomes a square of the full width.
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams)gridLayout.getLayoutParams();
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutWidth;
        gridLayout.setLayoutParams(layoutParams);

        layoutParams =(GridLayout.LayoutParams)imageViews.get(0).getLayoutParams();
        // Half the width wide and the full width tall: a width of 800 gives 400 by 800.
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth;
        imageViews.get(0).setLayoutParams(layoutParams);

        layoutParams =(GridLayout.LayoutParams)imageViews.get(1).getLayoutParams();
        // Entries 1 and 2 are half-width squares, 400 by 400 for 800, and 801 gives 400 by 400
        // after integer division.
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth/2;
        imageViews.get(1).setLayoutParams(layoutParams);

        layoutParams =(GridLayout.LayoutParams)imageViews.get(2).getLayoutParams();
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth/2;
        imageViews.get(2).setLayoutParams(layoutParams);
    }
}
