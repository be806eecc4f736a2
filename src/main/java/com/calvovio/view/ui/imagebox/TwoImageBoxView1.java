/*
 * Shows two images as equal squares in a grid as wide as the given width and half as tall. Callers
 * set the width, apply the layout, hand over files, then bind. setImageFiles stores each cell's
 * size on its file, and bindImages loads each file through the activity's image loader and
 * attaches a listener for that position.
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

public class TwoImageBoxView1 extends InterfaceGridlayout {
    public TwoImageBoxView1(Context context) {
        this(context, null);
    }

    /**
     * The context must be a MainActivity, or the cast throws. Inflating with attachToRoot true
     * adds the layout under this box and returns this box.
     */
    public TwoImageBoxView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageViews = new ArrayList<>();
        this.activity = ((MainActivity) context);
        View view = LayoutInflater.from(context).inflate(R.layout.two_imageview_box_view1, this, true);
        gridLayout = (GridLayout) view.findViewById(R.id.my_gridlayout);
        // the image view ids are consecutive, starting at image1
        for (int i = R.id.image1; i < 2131624380; i++) {
            imageViews.add((TopCropImageView) view.findViewById(i));
        }
    }

    @Override
    public ArrayList<ImageFile> getImageFiles() {
        return imageFiles;
    }

    @Override
    public void setImageFiles(ArrayList<ImageFile> imageFiles) {
        // Writes each grid cell's current layout-param size onto the file at the same index, so
        // the sizes follow layoutWidth only after applyLayout. Fewer files than grid children
        // throws.
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            imageFiles.get(i).setSize(gridLayout.getChildAt(i).getLayoutParams().width, gridLayout.getChildAt(i).getLayoutParams().height);
        }
        this.imageFiles = imageFiles;
    }

    @Override
    public void bindImages() {
        // Needs setImageFiles first, with at least as many files as image views. Index i picks the
        // file and is the position a click reports.
        for (int i = 0; i < imageViews.size(); i++) {
            activity.getImageLoader().displayImage(getImageFiles().get(i), imageViews.get(i));
            imageViews.get(i).setOnClickListener(new TwoImageBoxView1ClickListener(this, i));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLayoutW(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    @Override
    public void applyLayout() {
        // With layoutWidth 300 the grid is 300 by 150 and each tile is 150 by 150. With 301,
        // integer division gives 150 for the grid height and both tile sides.
        GridLayout.LayoutParams gridLayoutLayoutParams = (GridLayout.LayoutParams) gridLayout.getLayoutParams();
        gridLayoutLayoutParams.width = layoutWidth;
        gridLayoutLayoutParams.height = layoutWidth / 2;
        gridLayout.setLayoutParams(gridLayoutLayoutParams);

        GridLayout.LayoutParams L1 = (GridLayout.LayoutParams) (imageViews.get(0).getLayoutParams());
        L1.height = layoutWidth / 2;
        L1.width = layoutWidth / 2;
        imageViews.get(0).setLayoutParams(L1);

        GridLayout.LayoutParams L2 = (GridLayout.LayoutParams) (imageViews.get(1).getLayoutParams());
        L2.height = layoutWidth / 2;
        L2.width = layoutWidth / 2;
        imageViews.get(1).setLayoutParams(L2);
    }


}
