/*
 * Shows three images in a square grid inflated from a layout resource. Entries 0 and 1 are
 * half-width squares, and entry 2 is half the width wide and the full width tall. setLayoutW feeds
 * applyLayout, which sets the sizes. setImageFiles then records them on the images by index.
 * bindImages displays the images and attaches a click listener carrying each cell's index.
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

public class ThreeImageBoxView2 extends InterfaceGridlayout{
    public ThreeImageBoxView2(Context context) {
        this(context,null);
    }

    public ThreeImageBoxView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageViews = new ArrayList<>();
        // Requires a MainActivity context, or the cast throws ClassCastException; bindImages uses
        // its image loader.
        activity = (MainActivity)context;
        View view = LayoutInflater.from(context).inflate(R.layout.three_imageview_box_view2, this, true);
        gridLayout = (GridLayout)view.findViewById(R.id.my_gridlayout);

        // 2131624381 is the exclusive upper bound of the image view ids
        for(int i=R.id.image1;i<2131624381;i++){
            // Ids are visited in ascending order from image1, so the cell ids must be consecutive;
            // applyLayout reads entries 0 to 2 and throws IndexOutOfBoundsException if fewer are
            // present.
            imageViews.add((TopCropImageView) view.findViewById(i));
        }
    }

    @Override
    public void bindImages() {
        // Each image-view index also indexes the image list, which must therefore be at least as
        // long.
        for (int i = 0; i < imageViews.size(); i++) {
            activity.getImageLoader().displayImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new ThreeImageBoxView2ClickListener(this,i));
        }
    }

    @Override
    public ArrayList<ImageFile> getImageFiles() {
        return imageFiles;
    }

    @Override
    public void setImageFiles(ArrayList<ImageFile> imageFiles) {
        // Records each grid child's current width and height on the image at the same index; the
        // list needs at least getChildCount() entries, and applyLayout should precede this call.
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
        // Stores the width for applyLayout.
        this.layoutWidth = layoutWidth;
    }

    @Override
    public void applyLayout() {
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams)gridLayout.getLayoutParams();
        layoutParams.width =layoutWidth;
        layoutParams.height = layoutWidth;
        gridLayout.setLayoutParams(layoutParams);

        layoutParams =(GridLayout.LayoutParams)imageViews.get(0).getLayoutParams();
        // Entries 0 and 1 are half-width squares, e.g. 400 by 400 for 800.
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth/2;
        imageViews.get(0).setLayoutParams(layoutParams);

        layoutParams =(GridLayout.LayoutParams)imageViews.get(1).getLayoutParams();
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth/2;
        imageViews.get(1).setLayoutParams(layoutParams);

        layoutParams =(GridLayout.LayoutParams)imageViews.get(2).getLayoutParams();
        // Entry 2 is half wide and full height: 400 by 800 for a width of 800.
        layoutParams.width = layoutWidth/2;
        layoutParams.height = layoutWidth;
        imageViews.get(2).setLayoutParams(layoutParams);
    }
}
