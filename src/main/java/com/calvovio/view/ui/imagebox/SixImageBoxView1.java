/*
 * Shows six images in a grid inflated from a layout resource, with the grid and each cell sized
 * from one width value. A caller stores the width with setLayoutW and sizes the views with
 * applyLayout. It then passes the images to setImageFiles, which stamps each image with its cell's
 * size. Finally bindImages loads each image into its cell and attaches a click listener for that
 * cell. Index i of the image-view list pairs with index i of the image list throughout.
 */
package com.calvovio.view.ui.imagebox;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.calvovio.R;
import com.calvovio.view.ui.TopCropImageView;
import com.hike.libary.model.ImageFile;

import java.util.ArrayList;

public class SixImageBoxView1 extends InterfaceGridlayout {
    public SixImageBoxView1(Context context) {
        this(context, null);
    }

    public SixImageBoxView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageViews = new ArrayList<TopCropImageView>();
        // With attachToRoot set to true, inflate adds the layout's views under this view and
        // returns this view, so the lookups below search those inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.six_imageview_box_view1, this, true);
        gridLayout = (GridLayout) view.findViewById(R.id.my_gridlayout);

        // Walks the generated ids from image1 up to but not including image6, so it relies on
        // those ids being consecutive integers; image6 is added after the loop, giving entries 0
        // to 5 in id order.
        for (int i = R.id.image1; i < R.id.image6; i++) {
            imageViews.add((TopCropImageView) view.findViewById(i));
        }
        imageViews.add((TopCropImageView) view.findViewById(R.id.image6));
    }

    @Override
    public void bindImages() {
        // Indexes the image list with each image-view index, so setImageFiles must already have
        // run with at least as many images as there are image views; each listener gets the same
        // index as its image.
        for (int i = 0; i < imageViews.size(); i++) {
            activity.getImageLoader().displayImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new SixImageBoxView1ClickListener(this, i));
        }
    }

    @Override
    public ArrayList<ImageFile> getImageFiles() {
        return imageFiles;
    }

    @Override
    public void setImageFiles(ArrayList<ImageFile> imageFiles) {
        // Copies each grid child's current width and height onto the image at the same index, so
        // the list needs at least getChildCount() entries; running applyLayout first makes these
        // the computed pixel sizes.
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            android.view.ViewGroup.LayoutParams lp = gridLayout.getChildAt(i).getLayoutParams();
            imageFiles.get(i).setSize(lp.width, lp.height);
        }
        // Keeps a reference to the caller's list, whose entries were just resized in place.
        this.imageFiles = imageFiles;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLayoutW(int layoutWidth) {
        // Only stores the width; nothing is resized until applyLayout runs.
        this.layoutWidth = layoutWidth;
    }

    @Override
    public void applyLayout() {
        // The grid gets the full width and two thirds of it as height: 900 gives 900 by 600, and
        // 1000 gives 1000 by 666 because of integer division.
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) gridLayout.getLayoutParams();
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutWidth * 2 / 3;
        gridLayout.setLayoutParams(layoutParams);

        // Every cell is a square a third of the width wide, e.g. 300 by 300 for 900; each cast
        // throws ClassCastException unless the params are GridLayout parameters.
        layoutParams = (GridLayout.LayoutParams) imageViews.get(0).getLayoutParams();
        layoutParams.width = layoutWidth / 3;
        layoutParams.height = layoutWidth / 3;
        imageViews.get(0).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams) imageViews.get(1).getLayoutParams();
        layoutParams.width = layoutWidth / 3;
        layoutParams.height = layoutWidth / 3;
        imageViews.get(1).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams) imageViews.get(2).getLayoutParams();
        layoutParams.width = layoutWidth / 3;
        layoutParams.height = layoutWidth / 3;
        imageViews.get(2).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams) imageViews.get(3).getLayoutParams();
        layoutParams.width = layoutWidth / 3;
        layoutParams.height = layoutWidth / 3;
        imageViews.get(3).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams) imageViews.get(4).getLayoutParams();
        layoutParams.width = layoutWidth / 3;
        layoutParams.height = layoutWidth / 3;
        imageViews.get(4).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams) imageViews.get(5).getLayoutParams();
        layoutParams.width = layoutWidth / 3;
        layoutParams.height = layoutWidth / 3;
        imageViews.get(5).setLayoutParams(layoutParams);
    }
}
